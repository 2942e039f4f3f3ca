/*
 * Handles the delivered intent the same way as the general entry activity but is aimed at payment
 * results. The intent goes to IWXAPI.handleIntent, which calls onReq or onResp, and each callback
 * finishes the activity. onResp logs the whole response and posts its errCode on
 * event_wechat_pay_state only for a payment result.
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
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.i("onCreate");

        // Uses the same app id as WxUtil and WXEntryActivity.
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

        // Keeps getIntent current; handleIntent here runs outside a try block, unlike in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.i("onReq:" + GsonUtil.objectToJson(baseReq));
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

        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The response is serialized to JSON only for this log line.
        LogUtil.i("onResp:" + GsonUtil.objectToJson(baseResp));
        LogUtil.i("errCode:" + baseResp.errCode);

        // Subscribers to event_wechat_pay_state get the same errCode whether it arrives here or
        // through WXEntryActivity.
        if(baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LiveEventBus.get("event_wechat_pay_state").post(baseResp.errCode);
        }


        // Runs for every response type, so results other than payment close the activity without
        // posting anything.
        finish();
    }

    private void goToGetMsg() {
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
    }
}
