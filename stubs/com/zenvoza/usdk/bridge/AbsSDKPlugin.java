package com.zenvoza.usdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvoza.usdk.api.GameInfo;
import com.zenvoza.usdk.api.IExitGameListener;
import com.zenvoza.usdk.api.ISDKListener;
import com.zenvoza.usdk.api.PayParams;
import com.zenvoza.usdk.api.UserInfo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the unified SDK host's channel plug-in base: the game's calls arrive here, the
 * activity lifecycle is tracked, results go on to the game's listener on the calling thread, and
 * tokenVerify stands in for the host's login server.
 */
public abstract class AbsSDKPlugin {

    protected Context mContext;
    private ISDKListener listener;
    private UserInfo currentUser;
    private final List<Activity> activities = new ArrayList<>();

    public AbsSDKPlugin(Context context) {
        mContext = context;
    }

    public void setSDKListener(ISDKListener listener) {
        this.listener = listener;
    }

    public abstract void onApplicationCreate(Application application);

    public abstract void login(Activity activity);

    public abstract void pay(Activity activity, PayParams payParams);

    public abstract void logout(Activity activity);

    public abstract void onSubmitGameInfo(GameInfo gameInfo);

    public abstract void exit(Activity activity, GameInfo gameInfo, IExitGameListener listener);

    public void onStart(Activity activity) { track(activity); }

    public void onResume(Activity activity) { track(activity); }

    public void onPause(Activity activity) {}

    public void onStop(Activity activity) {}

    public void onRestart(Activity activity) {}

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}

    public void onNewIntent(Activity activity, Intent intent) {}

    public synchronized void onDestroy(Activity activity) {
        activities.remove(activity);
    }

    /** The activity last started or resumed is the current one, at the end of the list. */
    private synchronized void track(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized void finishAllActivitys() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    public void setCurrentUser(UserInfo user) {
        currentUser = user;
    }

    public void notifyLoginSuccess(UserInfo user) {
        listener.onLoginSuccess(user);
    }

    public void notifyLoginFailed(String msg) {
        listener.onLoginFailed(msg);
    }

    public void notifyPaySuccess() {
        listener.onPaySuccess();
    }

    public void notifyPayFailed(String msg) {
        listener.onPayFailed(msg);
    }

    public void notifyPayCancel() {
        listener.onPayCancel();
    }

    public void sendEvent(int code, String data) {
        listener.onEvent(code, data);
    }

    public void showMsg(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        killProcess();
    }

    public String createUSDKUserId(String uid) {
        return "usdk_" + uid;
    }

    public TokenVerifyResponse tokenVerify(Activity activity, String usdkUserId, Hashtable<String, Object> params) {
        TokenVerifyResponse response = new TokenVerifyResponse();
        String token = (String) params.get("release_token");
        if (TextUtils.isEmpty(token)) {
            response.respMsg = "release_token is empty";
        } else {
            response.success = true;
            response.uSdkUniqueKey = "";
            response.uSdkToken = UUID.nameUUIDFromBytes((usdkUserId + ":" + token).getBytes()).toString();
        }
        return response;
    }

    public static class TokenVerifyResponse {
        public String uSdkUniqueKey;
        public String uSdkToken;
        private boolean success;
        private String respMsg;

        public boolean isSuccess() { return success; }

        public String getRespMsg() { return respMsg; }
    }
}
