package com.sdk.tysdk.interfaces;

import android.app.Activity;

/**
 * Stand-in for the channel SDK's exit callback, called once the player confirms leaving.
 */
public interface UserLoginOutFinishCallBack {

    Activity LoginOut();
}
