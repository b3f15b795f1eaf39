/*
 * Plain stand-in for the JPush SDK (cn.jpush.android), which no registry serves: the result of
 * an SDK command, as JPushMessageReceiver.onCommandResult hands it over.
 */
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
