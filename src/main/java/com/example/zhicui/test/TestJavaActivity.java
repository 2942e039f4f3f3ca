/*
 * A test screen that shows the activity_test_java layout and calls WxUtil.sendAuth each time
 * tvTest is tapped. Other code opens it through start(context).
 */
package com.example.zhicui.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.zhicui.R;
import com.example.zhicui.wx.WxUtil;

public class TestJavaActivity extends AppCompatActivity {
    /**
     * Builds an explicit intent for this class and starts it from the caller's context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TestJavaActivity.class));
    }

    private TextView tvTest;

    private void tttt() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_java);
        tvTest = findViewById(com.example.zhicui_android.R.id.tvTest);
        tvTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxUtil.sendAuth();

            }
        });
    }

    private int mTargetScene = 0;

    /**
     * Appends the current time in milliseconds to type. For type "text" at millisecond 1234 it
     * returns "text1234", and for a null type it returns just "1234".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
