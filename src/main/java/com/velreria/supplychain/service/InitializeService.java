/*
 * Starts the push, messaging, verification, patching and crash-reporting SDKs away from the main
 * thread. start sends an intent with the init action to this IntentService. Its onHandleIntent
 * runs on the worker thread and calls initApplication only for that action. initApplication runs
 * initMessage, initSophix and initHa in that fixed order, and each step writes a debug log when it
 * finishes.
 */
package com.velreria.supplychain.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.alibaba.ha.adapter.AliHaAdapter;
import com.alibaba.ha.adapter.AliHaConfig;
import com.alibaba.ha.adapter.Plugin;
import com.taobao.sophix.SophixManager;

/**
 * An {@link IntentService} subclass that initializes the application's SDKs
 * on a separate handler thread.
 */
public class InitializeService extends IntentService {
    private static final String ACTION_INIT = "initApplication";

    public InitializeService() {
        super("InitializeService");
    }

    /**
     * Any Context works here. IntentService handles queued intents one at a time and stops itself
     * once the queue is empty.
     */
    public static void start(Context context) {
        Log.d("TAG", "start: +++++++" + context);
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("TAG", "onHandleIntent: ++++++++++" + intent);
        // A null intent, or an intent with any other action, falls through and no work is done.
        if (intent != null) {
            final String action = intent.getAction();
            Log.d("TAG", "onHandleIntent: ++++++++++" + action);
            if (ACTION_INIT.equals(action)) {
                initApplication();
            }
        }
    }

    private void initApplication() {
        initMessage();
        initSophix();
        initHa();
    }

    private void initMessage() {
        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);            // 初始化 JPush
        JMessageClient.init(this, true);

        JVerificationInterface.setDebugMode(true);
        JVerificationInterface.init(this);
        Log.d("TAG", "initMessage: ++++++++");
    }

    private void initSophix() {
        // Asks the Sophix manager to query for a newer patch and load it.
        SophixManager.getInstance().queryAndLoadNewPatch();
        Log.d("TAG", "initSophix: +++++++++++++");
    }

    private void initHa() {
        AliHaConfig config = new AliHaConfig();
        config.appKey = "YOUR_APP_KEY"; // 应用 key
        try {
            config.appVersion =
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName; // 应用版本
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        config.appSecret = "YOUR_APP_SECRET";

        config.channel = "mqc_test"; // 发布渠道
        config.userNick = null; // 用户昵称
        config.application = getApplication(); // application 上下文

        config.context = getApplicationContext(); // 上下文
        config.isAliyunos = false;
        // The crash reporter plugin is registered before start is called with the filled-in
        // config.
        AliHaAdapter.getInstance().addPlugin(Plugin.crashreporter);
        AliHaAdapter.getInstance().start(config);
        Log.d("TAG", "initHa: +++++++++++");
    }

}
