/*
 * Runs a first-launch intro: three local drawables shown in a manually paged banner with a dot
 * indicator, plus a finish button that appears only on the last page. onCreate must call initView
 * before setBannerData, because setBannerData uses the banner and indicator views found there. A
 * non-cancelable consent dialog is shown on top at every creation: agreeing stores AGREE_MAGREE as
 * "1" and calls initSdk, while declining closes the activity. The finish button starts
 * MainActivity, stores FIRST_OPEN as "1" and closes the intro.
 */
package com.example.zhicui.ui.intro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.example.MyApplication;
import com.example.base.BaseActivity;
import com.example.util.ImageUtils;
import com.example.util.SpHelper;
import com.example.util.glide.GlideUtil;
import com.example.zhicui.MainActivity;
import com.example.zhicui.R;
import com.example.zhicui.ui.tab.my.association.ExplainWebViewActivity;
import com.example.zhicui.ui.view.IndicatorView;
import com.example.zhicui.ui.view.MagreeView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

import com.jaeger.library.StatusBarUtil;

public class IntroActivity extends BaseActivity implements View.OnClickListener {

    private Button btnFinish;

    /**
     * Raw list of image strings whose size sets both the page count and the last-page index used
     * to show btnFinish.
     */
    ArrayList list = null;

    private Banner banner;
    private IndicatorView indicatorView;
    /**
     * Assigned in showMagreeDialog before the dialog is shown, so the button handlers that read it
     * find it set.
     */
    AlertDialog mAlertDialog = null;

    public static void start(Context context) {
        Intent starter = new Intent(context, IntroActivity.class);
        // A non-Activity context has no task to launch into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        btnFinish = findViewById(R.id.btnFinish);
        btnFinish.setOnClickListener(this);
        // A status bar alpha of 0 lets the intro images draw behind the status bar, and light mode
        // switches its icons to a dark colour.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        initView();
        list = new ArrayList();
        list.add(ImageUtils.getLocalImageStr(getPackageName(), R.drawable.ic_bg_intro2));
        list.add(ImageUtils.getLocalImageStr(getPackageName(), R.drawable.ic_bg_intro3));
        list.add(ImageUtils.getLocalImageStr(getPackageName(), R.drawable.ic_bg_intro1));
        setBannerData();

        showMagreeDialog();
    }

    private void initView() {
        banner = findViewById(com.example.zhicui_android.R.id.banner);
        indicatorView = findViewById(com.example.zhicui_android.R.id.indicatorView);
        // The four sizes are given in dp and converted to pixels for the current screen before
        // reaching the indicator.
        indicatorView.setParam(AutoSizeUtils.dp2px(this, 20), AutoSizeUtils.dp2px(this, 4), AutoSizeUtils.dp2px(this, 4), AutoSizeUtils.dp2px(this, 4));
        // With looping off, swiping stops at the last page, which is where btnFinish becomes
        // reachable.
        banner.isAutoLoop(false);
    }

    private void setBannerData() {
        if (list == null) {
            list = new ArrayList();
        }
        // One indicator dot per list entry, drawn with the normal drawable and the selected one
        // for the current page.
        indicatorView.setViewNum(list.size(), R.drawable.shape_intro_style_pointer, R.drawable.shape_intro_style_pointer_sel);
        banner.setAdapter(new BannerImageAdapter<String>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                //图片加载自己实现
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideUtil.with(MyApplication.getInstance()).displayImage(data, holder.imageView);

            }
        });
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                indicatorView.setViewSelPosition(position);
                // With the three images loaded in onCreate, position 2 shows the button and
                // positions 0 and 1 hide it again.
                if (position == list.size() - 1) {
                    btnFinish.setVisibility(View.VISIBLE);
                } else {
                    btnFinish.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void gotoLogin() {
        // The next screen is started before the flag is saved and the intro is finished.
        MainActivity.Companion.start(this);
//        只要设置是1，就是已经打开过了
        SpHelper.setData("FIRST_OPEN", "1");
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnFinish) {
            gotoLogin();
        }
    }

    //    显示用户隐私权限dialog
    public void showMagreeDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("用户协议、隐私政策和买卖须知");
        View magreeContentView = getLayoutInflater().inflate(R.layout.dialog_magree, null);
        alertBuilder.setView(magreeContentView);
        Button btnCancel = magreeContentView.findViewById(R.id.btn_cancel);
        Button btnSubmit = magreeContentView.findViewById(R.id.btn_submit);
        MagreeView magreeView = magreeContentView.findViewById(com.example.zhicui_android.R.id.magreeView);
        magreeView.setDialogText();
        // Each link opens ExplainWebViewActivity with a page title and a string id for its
        // content.
        magreeView.setOnMClickListener(new MagreeView.OnMClickListener() {
            @Override
            public void clickDeal() {
                ExplainWebViewActivity.Companion.start(IntroActivity.this, "买卖须知", "", false, "9",false);
            }

            @Override
            public void clickPrivacy() {
                ExplainWebViewActivity.Companion.start(IntroActivity.this, "隐私政策", "", false, "23",false);
            }

            @Override
            public void clickAgreement() {
                ExplainWebViewActivity.Companion.start(IntroActivity.this, "用户协议", "", false, "8",false);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                // Declining closes the intro without storing AGREE_MAGREE, so the consent flag
                // stays unset.
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After agreeing, the intro stays open so the user can page through it to the
                // finish button.
                mAlertDialog.dismiss();
                SpHelper.setData("AGREE_MAGREE", "1");
                MyApplication.getInstance().initSdk();
            }
        });

        // Non-cancelable means back presses and outside taps cannot close it; only the two buttons
        // dismiss it.
        alertBuilder.setCancelable(false);
        mAlertDialog = alertBuilder.create();
        mAlertDialog.show();
    }
}
