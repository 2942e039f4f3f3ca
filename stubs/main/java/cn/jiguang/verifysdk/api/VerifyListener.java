/*
 * Stands in for the JVerification (JiGuang one-tap sign-in) SDK's VerifyListener; see JVerificationInterface.
 */
package cn.jiguang.verifysdk.api;

/** The sign-in result: code 6000 with the loginToken as content, any other code with the reason. */
public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
