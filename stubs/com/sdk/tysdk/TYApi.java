package com.sdk.tysdk;

import android.app.Activity;
import android.util.Log;

import com.sdk.tysdk.interfaces.UserLoginOutFinishCallBack;

/**
 * Stand-in for the channel SDK's API object. LogOut stands for the channel's exit confirmation,
 * which the player accepts here at once.
 */
public class TYApi {

    public void LogOut(Activity activity, UserLoginOutFinishCallBack callBack) {
        Log.i("TYRSDK", "LogOut " + activity);
        callBack.LoginOut();
    }
}
