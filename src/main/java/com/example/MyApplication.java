package com.example;

import android.app.Application;
import android.text.TextUtils;

import com.demo.libdataprovider.zhicui.bean.UserBean;
import com.example.util.GsonUtil;
import com.example.util.SpHelper;

/**
 * 应用入口：全局 Context 和当前登录用户。
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * 推送注册 ID，登录后上报给服务器
     */
    public static String registrationId;

    /**
     * 腾讯 IM 的 SDKAppID，TXIMChatUtil 登录 IM 时用（TUIKit 替身不校验它）
     */
    public int TXIMapkid;

    private UserBean userBean;

    /**
     * true when the saved user (SP_USERBEAN) changed; the next getUserBean() reads it again.
     */
    private boolean isUpdateUserBean = true;

    /**
     * false once a logout ran (CleanUtil), so a second 401 does not log out again
     */
    public boolean isNormal = true;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DataInterface.context = this;
    }

    public UserBean getUserBean() {
        if (userBean == null || isUpdateUserBean) {
            String json = SpHelper.getString("SP_USERBEAN");
            userBean = TextUtils.isEmpty(json) ? null : GsonUtil.jsonToBean(json, UserBean.class);
            isUpdateUserBean = false;
        }
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public boolean isUpdateUserBean() {
        return isUpdateUserBean;
    }

    public void setUpdateUserBean(boolean updateUserBean) {
        isUpdateUserBean = updateUserBean;
    }

    public void setNormal(boolean normal) {
        isNormal = normal;
    }
}
