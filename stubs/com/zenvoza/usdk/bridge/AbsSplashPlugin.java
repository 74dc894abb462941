package com.zenvoza.usdk.bridge;

import android.content.Context;

/**
 * Stand-in for the unified SDK host's splash plug-in base: it keeps the context.
 */
public abstract class AbsSplashPlugin {

    protected Context mContext;

    public AbsSplashPlugin(Context context) {
        mContext = context;
    }
}
