/*
 * Builds WeChat Open SDK requests and hands each one to IWXAPI.sendReq. The requests share text,
 * images, a video or mini-program cards, or ask for login authorization. Every public method
 * creates its own IWXAPI from the application instance and Constance.WECHAT_APPID, so no state is
 * kept between calls. The share methods wrap a media object in a WXMediaMessage, then in a
 * SendMessageToWX.Req whose transaction id comes from buildTransaction. Only
 * sendMiniProgramByFriend is asynchronous: it sends from inside image-load callbacks once a cover
 * bitmap is ready.
 */
package com.example.zhicui.wx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;

import com.example.Constance;
import com.example.MyApplication;
import com.example.zhicui.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public class WxUtil {

    /**
     * Scene codes that the text and image methods pass unchanged into req.scene; sendVideo and
     * both mini-program methods always use WXSceneSession instead.
     */
    public static final int WXSceneSession  = 0;  //聊天界面
    public static final int WXSceneTimeline  = 1;  //朋友圈
    public static final int WXSceneFavorite = 2;  //收藏

    //发送文字到微信
    public static void sendText(String text, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getInstance().getApplicationContext(), Constance.WECHAT_APPID, false);

        //初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        //用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg2 = new WXMediaMessage();
        // The message description repeats the same text that forms the text object's body.
        msg2.description = text;
        msg2.mediaObject = textObj;

        //构造一个Req
        SendMessageToWX.Req req2 = new SendMessageToWX.Req();
        req2.transaction = buildTransaction("text");
        req2.message = msg2;
        req2.scene = scene;

        //调用api接口，发送数据到微信
        api.sendReq(req2);
    }

    //分享图片到微信
    public static void sendImageBitmap(Bitmap bmp, int scene) {
        // Takes ownership of bmp: it is recycled further down, so the caller must not draw or
        // reuse it after this call returns.
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getInstance().getApplicationContext(), Constance.WECHAT_APPID, false);

        //初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject(bmp);

        //用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg3 = new WXMediaMessage();
        msg3.mediaObject = imgObj;

        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
        // Recycling comes only after both the image object and the 100x100 thumbnail have been
        // built from bmp; the scaled copy is what feeds thumbData.
        bmp.recycle();
        msg3.thumbData = Util.bmpToByteArray(thumbBmp, true);

        //构造一个Req
        SendMessageToWX.Req req3 = new SendMessageToWX.Req();
        req3.transaction = buildTransaction("img");
        req3.message = msg3;
        req3.scene = scene;

        //调用api接口，发送数据到微信
        api.sendReq(req3);
    }

    //分享图片到微信
    public static void sharePicture(Bitmap bmp,int scene) {
        // Same flow as sendImageBitmap except that the thumbnail is 150x150; bmp is likewise
        // recycled and must not be used by the caller afterwards.
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getInstance().getApplicationContext(), Constance.WECHAT_APPID, false);

        //初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject(bmp);

        //用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg3 = new WXMediaMessage();
        msg3.mediaObject = imgObj;

        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg3.thumbData = Util.bmpToByteArray(thumbBmp, true);

        //构造一个Req
        SendMessageToWX.Req req3 = new SendMessageToWX.Req();
        req3.transaction = buildTransaction("img");
        req3.message = msg3;
        req3.scene = scene;

        //调用api接口，发送数据到微信
        api.sendReq(req3);
    }

    //分享图片到微信
    public static void sendImagePath(String path, int scene) {
        // The image object references the file by path rather than holding bitmap data; the file
        // is decoded here only to build the 150x150 thumbnail.
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), Constance.WECHAT_APPID, false);

        //初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(path);

        //用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg3 = new WXMediaMessage();
        msg3.mediaObject = imgObj;

        //设置缩略图
        Bitmap bmp = BitmapFactory.decodeFile(path);
        // decodeFile returns null for an unreadable path, and createScaledBitmap then throws.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        // 尺寸不变时返回的是同一个对象，不能回收
        if (thumbBmp != bmp) {
            bmp.recycle();
        }
        msg3.thumbData = Util.bmpToByteArray(thumbBmp, true);

        //构造一个Req
        SendMessageToWX.Req req3 = new SendMessageToWX.Req();
        req3.transaction = buildTransaction("img");
        req3.message = msg3;
        req3.scene = scene;

        //调用api接口，发送数据到微信
        api.sendReq(req3);
    }

    public static void sendAuth() {
        // Login request with no transaction id: the result comes back through
        // WXEntryActivity.onResp as COMMAND_SENDAUTH, which posts the returned code on the
        // event_wechat_SendAuth key.
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), Constance.WECHAT_APPID, false);
        //构造一个Req
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";  //获取用户信息
        req.state = "none";

        //调用api接口，发送数据到微信
        api.sendReq(req);
    }

    //分享视频到微信
    public static void sendVideo(){
        // Takes no arguments: the URL, title and description are fixed strings and the scene is
        // always chat.
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), Constance.WECHAT_APPID, false);
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = "视频url";

        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = "视频标题";
        msg.description = "视频描述";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = msg;
        req.scene = WXSceneSession;
        api.sendReq(req);
    }

    //分享小程序消息到微信
    public static void sendMiniProgramObject() {
        // Card contents are all fixed: release type, program id, page path, title and description,
        // sent to the chat scene.
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), Constance.WECHAT_APPID, false);
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版
        miniProgramObj.userName = "YOUR_DEMO_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObj.path = "/pages/media";            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "小程序消息Title";                    // 小程序消息title
        msg.description = "小程序消息Desc";               // 小程序消息desc

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = WXSceneSession;
        api.sendReq(req);
    }

    /**
     * url is the cover image to load, path the mini-program page and title the card title; the web
     * page link and program id are fixed, and the API is created with true as its third argument,
     * unlike the other methods.
     */
    public static void sendMiniProgramByFriend(String url , String path,String title) {
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), Constance.WECHAT_APPID, true);
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = "";               // 小程序消息desc

        // The request is fully built here but sent only from a load callback below, so this method
        // returns before anything reaches WeChat.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = WXSceneSession;

        //获取图片作为封面
        Glide.with(MyApplication.getInstance())
                .asBitmap()
                .load(url)
                .listener(new RequestListener<Bitmap>(){

                    // On load failure the card falls back to the bundled head image scaled to
                    // 200x200; if any step throws, the exception is dropped and no request is
                    // sent.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        try {
                            // 小程序消息封面图片
                            Bitmap bitmap = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.icon_zhicui_headimg);
                            Bitmap output = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
                            bitmap.recycle();
                            msg.setThumbImage(output);

                            api.sendReq(req);
                        }catch (Exception ex){

                        }

                        // Returning false lets Glide carry on with its own failure handling after
                        // this listener.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            // A null resource takes the same bundled-image fallback as a failed
                            // load.
                            if(resource != null) {

                                // The loaded bitmap belongs to the loader, which recycles it.
                                Bitmap output = Bitmap.createScaledBitmap(resource, 200, 200, true);
                                msg.setThumbImage(output);
                            }else{
                                // 小程序消息封面图片
                                Bitmap bitmap = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.icon_zhicui_headimg);
                                Bitmap output = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
                                bitmap.recycle();
                                msg.setThumbImage(output);

                            }

                            // Sent only after the thumbnail is set on msg, which req already
                            // references, so the card goes out with its cover.
                            api.sendReq(req);

                        }catch (Exception ex){

                        }

                        // Returning false leaves delivery to Glide; submit() loads into a future
                        // target rather than a view.
                        return false;
                    }

                }).submit();

    }

    /**
     * Joins the type and the current milliseconds: type img at millis 1234 gives img1234, and a
     * null type gives just 1234. Two calls with the same type in the same millisecond get the same
     * id.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
