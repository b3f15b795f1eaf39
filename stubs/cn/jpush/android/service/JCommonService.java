/*
 * Plain stand-in for the JPush SDK (cn.jpush.android), which no registry serves: the service the
 * app subclasses (service/JPushService) so the SDK has a process to run in. This stand-in has no
 * push connection to keep, so the service does nothing and allows no binding.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
