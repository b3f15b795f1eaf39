/*
 * Plain stand-in for the JVerification one-key login SDK (cn.jiguang.verifysdk), which no
 * registry serves: told about events of the authorization page. The stand-in shows no such page,
 * so it sends none.
 */
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {

    public abstract void onEvent(int cmd, String msg);
}
