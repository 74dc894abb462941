/*
 * Plugs into the bridge's splash support without adding behavior of its own.
 */
package com.zenvoza.usdk.plugin;

import android.content.Context;

import com.zenvoza.usdk.bridge.AbsSplashPlugin;

public class ManBaSplashPlugin extends AbsSplashPlugin {

    public ManBaSplashPlugin(Context context){
        super(context);
    }
}
