/*
 * Forwards the proxy application lifecycle callbacks (attach, create, configuration change) first
 * to the Android Application superclass and then to the TYRSDK singleton, logging each one under
 * the "cgxsdk" tag. The superclass runs first in each case, so the application already has its
 * base context before the SDK receives it. onApplicationPluginCreate only logs, and onTerminate is
 * not passed to the SDK.
 */
package com.zenvoza.usdk.plugin;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.zenvoza.usdk.bridge.ISDKApplication;
import com.tygrm.sdk.core.TYRSDK;

public class ManBaApplication extends Application implements ISDKApplication {

    @Override
    public void onProxyAttachBaseContext(Context base) {
        super.attachBaseContext(base);
        TYRSDK.getInstance().onAppAttachBaseContext(this, base);
        Log.i("cgxsdk", "onProxyAttachBaseContext");
    }

    @Override
    public void onProxyCreate() {
        super.onCreate();
        TYRSDK.getInstance().onAppCreate(this);
        Log.i("cgxsdk", "onProxyCreate");
    }

    @Override
    public void onApplicationPluginCreate(String pId) {
        Log.i("cgxsdk", "onApplicationPluginCreate");
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TYRSDK.getInstance().onAppConfigurationChanged(this, newConfig);
        Log.i("cgxsdk", "onProxyConfigurationChanged");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.i("cgxsdk", "onTerminate");
    }
}
