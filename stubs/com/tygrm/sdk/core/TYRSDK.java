package com.tygrm.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.TYRSDKListener;

import java.util.UUID;

/**
 * Stand-in for the channel's sign-in and billing SDK. It answers through the listener from its
 * input: init needs an activity, login opens a new session, and pay, as a billing stand-in, always
 * answers unpaid.
 */
public class TYRSDK {

    private static final String TAG = "TYRSDK";
    private static final TYRSDK INSTANCE = new TYRSDK();

    private TYRSDKListener listener;
    private String sessionToken;

    public static TYRSDK getInstance() {
        return INSTANCE;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        Log.i(TAG, "onAppAttachBaseContext");
    }

    public void onAppCreate(Application application) {
        Log.i(TAG, "onAppCreate");
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        Log.i(TAG, "onAppConfigurationChanged");
    }

    public void TYRInit(Activity activity, TYRSDKListener listener) {
        this.listener = listener;
        if (activity == null) {
            listener.onInitChange(0, "no activity to init with");
        } else {
            listener.onInitChange(1, "");
        }
    }

    public void login() {
        sessionToken = UUID.randomUUID().toString();
        String sID = String.valueOf(Math.abs(sessionToken.hashCode()));
        Log.i(TAG, "login " + sID);
        listener.onLoginChange(2, new TYRLoginBean(sID, sessionToken));
    }

    public void setGameLogOut(Object callback) {
        Log.i(TAG, "setGameLogOut");
        sessionToken = null;
    }

    public void pay(TYRPayGameParams params) {
        Log.i(TAG, "pay " + params);
        listener.onPayResult(5, new TYRPayBean(params.getCporder_sn(), String.valueOf(params.getAmount()),
                "not paid: no billing service here"));
    }

    public void reportedRoleInfo(TYRUploadInfo info) {
        Log.i(TAG, "reportedRoleInfo " + info);
    }

    public void onStart(Activity activity) { Log.i(TAG, "onStart"); }

    public void onResume(Activity activity) { Log.i(TAG, "onResume"); }

    public void onPause(Activity activity) { Log.i(TAG, "onPause"); }

    public void onStop(Activity activity) { Log.i(TAG, "onStop"); }

    public void onRestart(Activity activity) { Log.i(TAG, "onRestart"); }

    public void onDestroy(Activity activity) { Log.i(TAG, "onDestroy"); }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) { Log.i(TAG, "onActivityResult"); }

    public void onNewIntent(Intent intent, Activity activity) { Log.i(TAG, "onNewIntent"); }
}
