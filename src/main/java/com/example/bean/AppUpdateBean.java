/*
 * Holds the settings for one app update prompt and its APK download: dialog text, colors and
 * images, display and force flags, save location, network and notification options, and the
 * version reported by the server. Every field starts with a default and has a plain getter and
 * setter with no checks, so callers change only what differs from the defaults.
 */
package com.example.bean;

import android.graphics.Color;
import android.os.Environment;

import com.example.libappcommonbase.R;

public class AppUpdateBean {
    private String apkUrl = "";
    private String updateTitle = "应用更新";
    private String updateContent = "修复一些问题";
    private String uiType = "SIMPLE";
    private String cancelBtnText = "下次再说";
    private int updateLogoImgRes = R.drawable.ic_update_logo;
    private int updateBtnBgRes = R.drawable.bg_update_btn;
    private int titleTextColor = Color.BLACK;
    private int contentTextColor = Color.BLACK;
    /**
     * Holds the dimension resource id converted to float, not a size resolved from it.
     */
    private float titleTextSize = R.dimen.font_medium;
    // 是否显示调试信息 默认显示
    private Boolean isDebug = true;
    // 是否一直显示 默认显示
    private Boolean alwaysShow = true;
    // 是否本次显示 默认不显示
    private Boolean thisTimeShow = false;
    // 是否一直显示下载进度框 默认显示
    private Boolean alwaysShowDownLoadDialog = true;
    // 是否强制更新 默认不强制
    private Boolean force = false;
    // APK存放路径
    private String apkSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sampleapp";
    // APK存放名称
    private String apkSaveName = "sampleapp";
    // APK下载的方式
    private int downloadBy = 257;
    // 当Wifi连接的时候才能下载
    private Boolean checkWifi = false;
    // 通知栏是否显示下载信息，请确保通知权限已允许
    private Boolean isShowNotification = true;
    // 可以自定义一个下载图标
    private int notifyImgRes = R.drawable.bg_update_dialog;
    private Boolean needCheckMd5 = false;
    private Boolean showDownloadingToast = true;
    /**
     * These start empty and at 0 until the server's version is stored through the setters.
     */
    private String serverVersionName = "";
    private int serverVersionCode = 0;

    /**
     * Empty by default; nothing here checks that a URL was set.
     */
    public String getApkUrl() {
        return this.apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getUpdateTitle() {
        return this.updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public String getUpdateContent() {
        return this.updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getUiType() {
        return this.uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public String getCancelBtnText() {
        return this.cancelBtnText;
    }

    public void setCancelBtnText(String cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
    }

    public int getUpdateLogoImgRes() {
        return this.updateLogoImgRes;
    }

    public void setUpdateLogoImgRes(int updateLogoImgRes) {
        this.updateLogoImgRes = updateLogoImgRes;
    }

    public int getUpdateBtnBgRes() {
        return this.updateBtnBgRes;
    }

    public void setUpdateBtnBgRes(int updateBtnBgRes) {
        this.updateBtnBgRes = updateBtnBgRes;
    }

    public int getTitleTextColor() {
        return this.titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public int getContentTextColor() {
        return this.contentTextColor;
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

    public float getTitleTextSize() {
        return this.titleTextSize;
    }

    /**
     * Replaces the resource-id default; nothing records whether the new value is an id or a size.
     */
    public void setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    /**
     * The accessors drop the "is" prefix of isDebug and isShowNotification. These Boolean fields
     * can be set to null, and unboxing such a value into a boolean throws NullPointerException.
     */
    public Boolean getDebug() {
        return this.isDebug;
    }

    public void setDebug(Boolean debug) {
        this.isDebug = debug;
    }

    public Boolean getAlwaysShow() {
        return this.alwaysShow;
    }

    public void setAlwaysShow(Boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
    }

    public Boolean getThisTimeShow() {
        return this.thisTimeShow;
    }

    public void setThisTimeShow(Boolean thisTimeShow) {
        this.thisTimeShow = thisTimeShow;
    }

    public Boolean getAlwaysShowDownLoadDialog() {
        return this.alwaysShowDownLoadDialog;
    }

    public void setAlwaysShowDownLoadDialog(Boolean alwaysShowDownLoadDialog) {
        this.alwaysShowDownLoadDialog = alwaysShowDownLoadDialog;
    }

    public Boolean getForce() {
        return this.force;
    }

    public void setForce(Boolean force) {
        this.force = force;
    }

    /**
     * The default is built when each bean is constructed, from
     * Environment.getExternalStorageDirectory() plus "/sampleapp". apkSaveName is stored
     * separately and is not appended here.
     */
    public String getApkSavePath() {
        return this.apkSavePath;
    }

    public void setApkSavePath(String apkSavePath) {
        this.apkSavePath = apkSavePath;
    }

    public String getApkSaveName() {
        return this.apkSaveName;
    }

    public void setApkSaveName(String apkSaveName) {
        this.apkSaveName = apkSaveName;
    }

    /**
     * The default 257 is a bare code with no named constant in this class; nothing here limits
     * which ints are accepted.
     */
    public int getDownloadBy() {
        return this.downloadBy;
    }

    public void setDownloadBy(int downloadBy) {
        this.downloadBy = downloadBy;
    }

    /**
     * Off by default, so the Wi-Fi-only rule applies only once it is set to true.
     */
    public Boolean getCheckWifi() {
        return this.checkWifi;
    }

    public void setCheckWifi(Boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    public Boolean getShowNotification() {
        return this.isShowNotification;
    }

    public void setShowNotification(Boolean showNotification) {
        this.isShowNotification = showNotification;
    }

    /**
     * The default reuses the update dialog background drawable as the notification image.
     */
    public int getNotifyImgRes() {
        return this.notifyImgRes;
    }

    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }

    public Boolean getNeedCheckMd5() {
        return this.needCheckMd5;
    }

    public void setNeedCheckMd5(Boolean needCheckMd5) {
        this.needCheckMd5 = needCheckMd5;
    }

    public Boolean getShowDownloadingToast() {
        return this.showDownloadingToast;
    }

    public void setShowDownloadingToast(Boolean showDownloadingToast) {
        this.showDownloadingToast = showDownloadingToast;
    }

    public String getServerVersionName() {
        return this.serverVersionName;
    }

    public void setServerVersionName(String serverVersionName) {
        this.serverVersionName = serverVersionName;
    }

    public int getServerVersionCode() {
        return this.serverVersionCode;
    }

    /**
     * Stored as given; nothing here compares it with the installed version.
     */
    public void setServerVersionCode(int serverVersionCode) {
        this.serverVersionCode = serverVersionCode;
    }
}
