/*
 * Part of the stand-in for the app's server (see StandInServer): sign-in, market/v1/passport/*.
 * These routes need no token; each successful login answers a LoginSuccessBean with a new token.
 */
package com.example.zhicui.server;

import com.google.gson.JsonObject;

final class PassportApi {

    private PassportApi() {
    }

    static void register(Router r) {
        r.publicPost("market/v1/passport/sendCode", PassportApi::sendCode);
        r.publicPost("market/v1/passport/smsLogin", PassportApi::smsLogin);
        r.publicPost("market/v1/passport/appLogin", PassportApi::appLogin);
        r.publicPost("market/v1/passport/wechatToApp", PassportApi::wechatToApp);
    }

    /** phone: issues a code (logged in place of an SMS); a wrong phone answers errors.phone. */
    static Object sendCode(Call c, State s) {
        String phone = phone(c);
        s.issueSmsCode(phone);
        JsonObject out = new JsonObject();
        out.addProperty("phone", phone);
        out.addProperty("expires_in", State.CODE_TTL_MS / 1000);
        return out;
    }

    /** phone, vcode, login_type: checks the code, creates the user on first login. */
    static Object smsLogin(Call c, State s) {
        String phone = phone(c);
        s.checkSmsCode(phone, c.required("vcode", "请输入验证码"));
        return s.login(s.findOrCreateUser(phone), null);
    }

    /** loginToken, login_type: the carrier's one-tap token, good once, names the phone. */
    static Object appLogin(Call c, State s) {
        String phone = s.oneTapTokens.remove(c.required("loginToken", "一键登录失败"));
        if (phone == null) {
            throw new Router.ApiError(422, 422, "一键登录校验失败，请使用其他方式登录", null);
        }
        return s.login(s.findOrCreateUser(phone), null);
    }

    /**
     * JSON body WechatToAppPostBean. With code (step 1): WeChat names the account; a bound account
     * logs in, an unbound one answers {accessToken:"", unionid} so the app asks for a phone
     * (LoginBindPhoneActivity). With unionid + phone + vcode (step 2): binds that phone and logs in.
     */
    static Object wechatToApp(Call c, State s) {
        String phone = c.param("phone");
        if (phone != null && !phone.isEmpty()) {
            String unionid = c.param("unionid", "");
            if (!s.wechatAccounts.containsKey(unionid)) {
                throw new Router.ApiError(422, 422, "微信授权已失效，请重新登录", null);
            }
            phone = phone(c);
            s.checkSmsCode(phone, c.required("vcode", "请输入验证码"));
            JsonObject user = s.findOrCreateUser(phone);
            for (java.util.Map.Entry<String, Integer> b : s.wechatBindings.entrySet()) {
                if (b.getValue() == State.id(user) && !b.getKey().equals(unionid)) {
                    throw Router.ApiError.invalid("phone", "该手机号已绑定其他微信");
                }
            }
            s.wechatBindings.put(unionid, State.id(user));
            return s.login(user, unionid);
        }
        String[] account = s.wechatCodes.remove(c.required("code", "微信授权失败"));
        if (account == null) {
            throw new Router.ApiError(422, 422, "微信授权失败，请重试", null);
        }
        String unionid = account[1];
        s.wechatAccounts.put(unionid, account[0]);
        Integer userId = s.wechatBindings.get(unionid);
        if (userId != null) {
            return s.login(s.users.get(userId), unionid);
        }
        JsonObject out = new JsonObject();
        out.addProperty("accessToken", "");
        out.addProperty("unionid", unionid);
        return out;
    }

    private static String phone(Call c) {
        String phone = c.required("phone", "请输入11位手机号码");
        if (!phone.matches("1\\d{10}")) {
            throw Router.ApiError.invalid("phone", "请输入11位手机号码");
        }
        return phone;
    }
}
