/*
 * Saves a successful login: it flags the user data for refresh, stores the user JSON, the IM
 * signature and the bearer token through SpHelper, then updates the customer-service user info.
 * When a push registration ID is known, it also reports that ID to the server and ignores the
 * result.
 */
package com.example.zhicui.ui.login;

import android.text.TextUtils;

import com.demo.libdataprovider.http.base.NetworkResultBean;
import com.demo.libdataprovider.http.base.ObserverResultStr;
import com.demo.libdataprovider.zhicui.api.Repository;
import com.demo.libdataprovider.zhicui.bean.LoginSuccessBean;
import com.example.MyApplication;
import com.example.util.GsonUtil;
import com.example.util.SpHelper;

public class LoginHelpUtil {

    public static void successSave(LoginSuccessBean loginSuccessBean) {
        MyApplication.getInstance().setUpdateUserBean(true);
        // A token "abc" is stored as "Bearer abc", ready to use as an Authorization header value.
        String access_token = "Bearer " + loginSuccessBean.getAccessToken();
        SpHelper.setData("SP_USERBEAN", GsonUtil.objectToJson(loginSuccessBean.getUser()));
        SpHelper.setData("SP_USERIM", loginSuccessBean.getUser().getUser_sig());
        SpHelper.setData("SP_TOKEN", access_token);
        try {
            // Any exception here is swallowed, so a failure still leaves the three values already
            // saved above in place.
            MyApplication.getInstance().setQIYUUserInfo();
        } catch (Exception e) {
        }

        // 上报推送注册ID
        if (!TextUtils.isEmpty(MyApplication.registrationId)) {
            // Every callback is empty, so neither success nor failure of the report changes any
            // state.
            Repository.getInstance().pushMessage_updateRegistrationID(MyApplication.registrationId, new ObserverResultStr() {
                @Override
                public void complete() {

                }

                @Override
                public void onFailure(int errorCode, String message) {

                }

                @Override
                public void onSuccess(NetworkResultBean networkResultBean) {

                }
            });
        }
    }
}
