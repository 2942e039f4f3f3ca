/*
 * Stands in for TUIKit's TUICallback (com.tencent.qcloud.tuicore.interfaces), which no registry
 * serves: the result of a TUIKit call such as TUILogin.login.
 */
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUICallback {
    public abstract void onSuccess();

    public abstract void onError(int errorCode, String errorMessage);
}
