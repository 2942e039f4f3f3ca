/*
 * Clears the stored login: the token and saved user in SpHelper, the API token and the in-memory
 * user. It then closes the tracked activities and starts MainActivity from the application
 * context. outLogin does this for any non-null activity. checkToken does it only for error code
 * 401 while the application's isNormal flag is set, and then shows a centered toast. Because
 * isNormal is cleared, any later 401 is ignored until the flag is set again.
 */
package com.example.zhicui.util;

import android.app.Activity;

import com.example.MyApplication;
import com.example.http.CommonApi;
import com.example.util.ActivityManageHelper;
import com.example.util.SpHelper;
import com.example.util.ToastUtils;
import com.example.zhicui.MainActivity;

public class CleanUtil {

    /**
     * baseActivity is only checked for null; nothing is started or finished through it directly.
     */
    public static void outLogin(Activity baseActivity){

        if(baseActivity!=null){
            SpHelper.setData("SP_TOKEN","");
            MyApplication.getInstance().setUpdateUserBean(true);
            SpHelper.setData("SP_USERBEAN","");
            ActivityManageHelper.finishAll();
            MainActivity.Companion.start(MyApplication.getInstance().getApplicationContext());
            CommonApi.setToken("");
            MyApplication.getInstance().setNormal(false);
            MyApplication.getInstance().setUserBean(null);
        }
    }

    public static void checkToken(Activity baseActivity, int errorCode) {

        if(errorCode==401){
            if(baseActivity!=null && MyApplication.getInstance().isNormal){
                SpHelper.setData("SP_TOKEN","");
                MyApplication.getInstance().setUpdateUserBean(true);
                SpHelper.setData("SP_USERBEAN","");
                ActivityManageHelper.finishAll();
                MainActivity.Companion.start(MyApplication.getInstance().getApplicationContext());
                CommonApi.setToken("");
                MyApplication.getInstance().setNormal(false);
                MyApplication.getInstance().setUserBean(null);
                // A failure to show the toast is swallowed, so the logout already done is kept and
                // the caller sees no exception.
                try{
                    ToastUtils.showCenterToast("账号已在其他地方登录！");
                }catch (Exception e){

                }

            }
        }
    }
}
