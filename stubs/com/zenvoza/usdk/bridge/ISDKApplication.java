package com.zenvoza.usdk.bridge;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Stand-in for the unified SDK host's application proxy: the host's Application forwards its
 * lifecycle to the channel's application through these calls.
 */
public interface ISDKApplication {

    void onProxyAttachBaseContext(Context base);

    void onProxyCreate();

    void onApplicationPluginCreate(String pId);

    void onProxyConfigurationChanged(Configuration newConfig);
}
