/*
 * Plain stand-in for the JVerification one-key login SDK (cn.jiguang.verifysdk), which no
 * registry serves: receives the result of getToken / loginAuth (code, token or reason, operator).
 */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {

    void onResult(int code, String content, String operator);
}
