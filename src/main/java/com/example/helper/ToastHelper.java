/*
 * Shows short, centered or long toasts through one static Toast that every call reuses, so a new
 * message replaces the one on screen rather than queueing behind it. Each call switches to the
 * application context before use, and most calls also write the text to Logcat when iflog is true.
 */
package com.example.helper;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {
    public static Toast mToast;
    public  static  Boolean iflog=false;

    /**
     * This is an instance method, unlike the others; the string resource is looked up before the
     * shared Toast is created or updated.
     */
    public void ShowToast(int id, Context context) {
        if( null == context) return;
        context = context.getApplicationContext();
        String text = context.getString(id);
        if(null == mToast) {
            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        }else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
        ifShowLog(text);
    }

    public static void ShowToast(String textString, Context context) {
        if( null == context || null == textString) return;
        context = context.getApplicationContext();
        if(null == mToast){
            mToast=Toast.makeText(context.getApplicationContext(),textString,Toast.LENGTH_SHORT);
        }else{
            mToast.setText(textString);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }

        mToast.show();
        ifShowLog(textString);
    }

    /**
     * Center gravity is set only when this call creates the Toast; an existing Toast keeps its
     * gravity, and a Toast created here stays centered for later calls.
     */
    public static void ShowToastCenter(String textString, Context context) {
        if(null == context || null == textString) return;
        context = context.getApplicationContext();
        if(null == mToast){
            mToast=Toast.makeText(context.getApplicationContext(),textString,Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER,0,0);
        }else{
            mToast.setText(textString);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
        ifShowLog(textString);

    }


    /**
     * Unlike the other calls, this one never passes its text to ifShowLog.
     */
    public static void ShowToastLong(String textString, Context context) {
        if( null == context || null == textString) return;
        context = context.getApplicationContext();
        if(null == mToast){
            mToast=Toast.makeText(context.getApplicationContext(),textString,Toast.LENGTH_LONG);
        }else{
            mToast.setText(textString);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }
    public static void ifShowLog(String log ){
        if(iflog)Log.i("ToastHelper",log);
    }

}
