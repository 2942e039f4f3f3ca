/*
 * Handles the intents the WeChat SDK delivers to this app and turns them into callbacks. onCreate
 * and onNewIntent pass the current intent to IWXAPI.handleIntent, which calls onReq for requests
 * from WeChat and onResp for results of earlier calls. Payment and login results are posted on
 * LiveEventBus keys, and every callback ends by finishing the activity.
 */
package com.example.zhicui.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.Constance;
import com.example.util.GsonUtil;
import com.example.util.LogUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Set in onCreate; onNewIntent relies on it already being created.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.i("onCreate");

        api = WXAPIFactory.createWXAPI(this, Constance.WECHAT_APPID, false);

        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtil.i("onNewIntent");

        // setIntent keeps getIntent in step with the intent just delivered; unlike in onCreate, a
        // failure in handleIntent here is not caught.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.i("哈哈onReq:" + GsonUtil.objectToJson(baseReq));
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                goToGetMsg();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                goToShowMsg((ShowMessageFromWX.Req) baseReq);
                break;
            default:
                break;
        }

        // Finishes for every request type, including types that match no case.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int type = baseResp.getType();
        int errCode = baseResp.errCode;

        switch(type) {
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                // Pay results post only the errCode; WXPayEntryActivity posts to the same key.
                LiveEventBus.get("event_wechat_pay_state").post(baseResp.errCode);
                break;
            case ConstantsAPI.COMMAND_SENDAUTH:
                //登录回调
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                // The cast holds because the type is COMMAND_SENDAUTH; the auth code goes to
                // whoever listens after WxUtil.sendAuth.
                LiveEventBus.get("event_wechat_SendAuth").post(resp.code);
                LogUtil.i("code received");
                break;
        }

        // Other response types post nothing but still close the activity.
        finish();
    }

    private void goToGetMsg() {
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
    }
}
