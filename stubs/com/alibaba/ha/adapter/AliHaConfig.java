/*
 * Plain stand-in for the Alibaba HA SDK (com.alibaba.ha), which no registry serves: the settings
 * given to AliHaAdapter.start.
 */
package com.alibaba.ha.adapter;

import android.app.Application;
import android.content.Context;

public class AliHaConfig {
    public String appKey;
    public String appSecret;
    public String appVersion;
    public String channel;
    public String userNick;
    public Application application;
    public Context context;
    public boolean isAliyunos;
}
