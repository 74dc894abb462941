/*
 * Adapts the TYRSDK channel SDK to the AbsSDKPlugin bridge. login initializes the SDK on first
 * use, and the listener registered there turns the SDK's numeric status callbacks into notifyLogin
 * and notifyPay events. A successful channel login is verified off the main thread through
 * tokenVerify before that user becomes current. Role and server fields are shared state:
 * onSubmitGameInfo and pay update them, and pay reads them to fill the order, so the defaults are
 * sent if no role info was submitted first.
 */
package com.zenvoza.usdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zenvoza.usdk.api.GameInfo;
import com.zenvoza.usdk.api.IExitGameListener;
import com.zenvoza.usdk.api.PayParams;
import com.zenvoza.usdk.api.UserInfo;
import com.zenvoza.usdk.bridge.AbsSDKPlugin;
import com.sdk.tysdk.TYFactory;
import com.sdk.tysdk.interfaces.UserLoginOutFinishCallBack;
import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.TYRSDKListener;
import com.tygrm.sdk.constan.UserUploadType;
import com.tygrm.sdk.core.TYRSDK;

import java.util.Hashtable;

import org.json.JSONObject;

public class ManBaSDKPlugin extends AbsSDKPlugin {

    /**
     * Set only by the init success callback. While it is false, login runs initialization instead,
     * and that callback then starts the login itself.
     */
    private boolean isInited;

    /**
     * Fallback role and server values, used in payments and role reports until onSubmitGameInfo or
     * pay replaces them. An empty serverName makes pay use serverId as the name.
     */
    private String serverId = "1";
    private String roleLevel = "1";
    private String roleId = "1";
    private String roleName = "角色1";
    private String serverName = "";

    public ManBaSDKPlugin(Context context){
        super(context);
    }

    @Override
    public void onApplicationCreate(Application application) {

    }

    /**
     * The first call initializes the SDK and logs in through the status-1 init callback. An init
     * failure leaves isInited false, so the next call retries init.
     */
    @Override
    public void login(final Activity activity) {
        if (isInited) {
            TYRSDK.getInstance().login();
        } else {
            doSDKinit(activity);
        }
    }

    /**
     * Registers one listener for every SDK event. Switch-account and logout both restart the app
     * through mContext rather than the passed activity.
     */
    private void doSDKinit(Activity activity) {
        TYRSDK.getInstance().TYRInit(activity, new TYRSDKListener() {

            @Override
            public void onSwitchAccount(TYRLoginBean bean) {
                restartApp(mContext);
            }

            @Override
            public void onInitChange(int status, String errMsg) {
                // Status 0 only logs, so a failed init gives the game no login callback. Status 1
                // marks the plugin as inited and goes straight on to login.
                switch (status) {   //状态码
                    case 0:
                        Log.i("cgxsdk", "初始化失败" + errMsg);
                        break;

                    case 1:
                        Log.i("cgxsdk", "初始化成功" + errMsg);
                        isInited = true;
                        TYRSDK.getInstance().login();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoginChange(int status, TYRLoginBean tyrLoginBean) {
                Log.i("cgxsdk", "code = " + status + "," + tyrLoginBean.toString());
                // Only statuses 2 and 3 are handled; any other login status is logged and ignored.
                switch (status) {
                    // The channel login succeeded, but the id and token must still pass server
                    // verification before the game is told.
                    case 2:
                        String userid = tyrLoginBean.getsID();
                        String token = tyrLoginBean.getToken();
                        Log.i("cgxsdk", "登录成功：userid = " + userid);
                        tokenCheck(userid, token);
                        break;
                    case 3:
                        Log.i("cgxsdk", "登录失败");
                        notifyLoginFailed("登录失败");
                        break;
                }
            }

            @Override
            public void onPayResult(int status, TYRPayBean payInfo) {
                // info stays empty when payInfo is null, so the success log still works. Status 5
                // reads the message under the same null check.
                String info = "";
                if (payInfo != null) {
                    info = payInfo.getPayID() + "," + payInfo.getMoney();
                }
                switch (status) {
                    case 4:
                        Log.i("cgxsdk", "支付成功" + info);
                        notifyPaySuccess();
                        break;
                    case 5:
                        String msg = payInfo != null ? payInfo.getMsg() : null;
                        Log.i("cgxsdk", "支付失败" + msg);
                        notifyPayFailed(msg);
                        break;
                    case 6:
                        Log.i("cgxsdk", "支付取消");
                        notifyPayCancel();
                        break;
                    // Status 7 is reported to the game as a plain payment failure.
                    case 7:
                        Log.i("cgxsdk", "未知错误");
                        notifyPayFailed("支付失败.");
                        break;
                }
            }

            @Override
            public void onLogout() {
                restartApp(mContext);
            }
        });
    }

    /**
     * Verification runs on a new background thread, so notifyLoginSuccess and notifyLoginFailed
     * are called off the main thread.
     */
    private void tokenCheck(final String uid, final String token) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Derives the bridge-side user id from the channel uid. It becomes the user's
                    // identity when the server returns no unique key.
                    String usdkUserId = createUSDKUserId(uid);
                    Hashtable<String, Object> params = new Hashtable<>();
                    params.put("release_user_id", uid);//渠道用户ID
                    params.put("release_token", token);//渠道Token
                    Activity activity = getCurrentActivity();
                    TokenVerifyResponse result = tokenVerify(activity, usdkUserId, params);
                    if (result != null) {
                        if (result.isSuccess()) {
                            UserInfo loginResultData = null;
                            // The server's unique key is preferred as the user id. For example, an
                            // empty uSdkUniqueKey yields UserInfo(usdkUserId, uSdkToken).
                            if (TextUtils.isEmpty(result.uSdkUniqueKey)) {
                                loginResultData = new UserInfo(usdkUserId,result.uSdkToken);
                            } else {
                                loginResultData = new UserInfo(result.uSdkUniqueKey,result.uSdkToken);
                            }
                            // The user is stored before the game is notified, so the current user
                            // is already set when the success notification runs.
                            setCurrentUser(loginResultData);
                            notifyLoginSuccess(loginResultData);
                        } else {
                            notifyLoginFailed(result.getRespMsg());
                        }
                    } else {
                        // A null response and any thrown exception both end in notifyLoginFailed,
                        // each with its own message.
                        notifyLoginFailed("登录失败...");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyLoginFailed("登录失败..");
                }
            }
        }).start();
    }

    /**
     * Builds the channel order from the JSON in getServerPayData. Product name, role level and
     * role name are replaced by values from payParams when those are non-empty.
     */
    @Override
    public void pay(Activity activity, PayParams payParams) {
        String data = payParams.getServerPayData();
        // Without order JSON no payment can start, so failure is reported at once without calling
        // the SDK.
        if (TextUtils.isEmpty(data)) {
            notifyPayFailed("支付失败.");
        } else {
            try {
                JSONObject obj = new JSONObject(data);
                String orderSn = obj.optString("cporder_sn", "");
                // optDouble yields NaN and optInt yields 0 for a missing key, and these values are
                // passed on as they are.
                Double amount = obj.optDouble("amount");
                String productName = obj.optString("product_name");
                productName = TextUtils.isEmpty(payParams.getProductName())?productName:payParams.getProductName();
                Integer buyNum = obj.optInt("buynum");
                String productId = obj.optString("product_id");
                String productDesc = obj.optString("product_des");
                TYRPayGameParams gameParams = new TYRPayGameParams();//支付接口参数
                gameParams.setRoleid(roleId);//角色ID
                gameParams.setCporder_sn(orderSn);//订单号
                gameParams.setAmount(amount); //金额
                gameParams.setProduct_name(productName);//商品名
                gameParams.setBuyNum(buyNum);//购买数量
                gameParams.setCoinNum("");//虚拟币数量
                gameParams.setProduct_id(productId);//商品ID
                gameParams.setProduct_des(productDesc);//商品描述
                // These lines also update the shared fields, so a level or name given here is
                // reused by later payments and role reports.
                roleLevel = TextUtils.isEmpty(payParams.getRoleLevel())? roleLevel : payParams.getRoleLevel();
                gameParams.setRoleLevel(roleLevel); //角色等级
                roleName = TextUtils.isEmpty(payParams.getRoleName())? roleName : payParams.getRoleName();
                gameParams.setRolename(roleName);//角色名
                gameParams.setServerId(serverId);//区服ID
                // Example: before any role submission serverName is empty, so the order shows
                // serverId "1" as the server name.
                gameParams.setServerName(TextUtils.isEmpty(serverName)? serverId : serverName);//区服名
                gameParams.setVip("");//角色VIP等级
                // The result arrives later through onPayResult in the init listener. A JSON parse
                // error is caught and reported as a failure instead.
                TYRSDK.getInstance().pay(gameParams);//开始支付
            } catch (Exception e) {
                e.printStackTrace();
                notifyPayFailed("支付失败.");
            }
        }
    }

    /**
     * Logs out from the channel SDK, clears the current user, then tells the game through
     * sendEvent. The role and server fields are kept.
     */
    @Override
    public void logout(Activity activity) {
        TYRSDK.getInstance().setGameLogOut(null);
        setCurrentUser(null);
        //通知游戏注销
        sendEvent(23, null);
        showMsg("账号已注销，请重新登录.");
    }

    /**
     * 上报游戏信息
     */
    @Override
    public void onSubmitGameInfo(GameInfo gameInfo) {
        // Each value replaces the stored one only when non-empty, except serverId, which takes
        // whatever getServerId returns. Exceptions from the server id and level getters are
        // ignored, so the old value stays.
        try{
            serverId = gameInfo.getServerId();
        } catch (Exception e){
            //ignore
        }
        try{
            roleLevel = TextUtils.isEmpty(gameInfo.getRoleLevel())? roleLevel : gameInfo.getRoleLevel();
        } catch (Exception e){
            //ignore
        }
        roleId = TextUtils.isEmpty(gameInfo.getRoleId())? roleId : gameInfo.getRoleId();
        // An empty name keeps the previous name, or uses roleId if the stored name is empty.
        roleName = TextUtils.isEmpty(gameInfo.getRoldName())?
                (TextUtils.isEmpty(roleName)?roleId:roleName) : gameInfo.getRoldName();
        // The server name falls back the same way: to the stored name if set, otherwise to
        // serverId as text. For example, a first submission with server id "7" and no name gives
        // "7".
        serverName = TextUtils.isEmpty(gameInfo.getServerName())?
                (TextUtils.isEmpty(serverName)? ""+serverId: serverName) :
                gameInfo.getServerName();

        Log.i("cgxsdk", "提交角色信息：serverId = " + serverId
                + ",roleId = " + roleId + ",roleName=" + roleName
                + ",serverName=" + serverName + ",roleLevel=" + roleLevel);
        TYRUploadInfo uploadInfo = new TYRUploadInfo();        //用户数据上报接口参数
        uploadInfo.setRoleid(roleId);     //角色ID
        uploadInfo.setRolename(roleName);    //角色名
        uploadInfo.setRolelevel(roleLevel);  //角色等级
        uploadInfo.setZoneid(serverId);     //区服ID
        uploadInfo.setZonename(serverName);   //区服名
        uploadInfo.setBalance("");    //角色余额
        uploadInfo.setVip(""); //角色VIP等级
        uploadInfo.setPartyname("无帮派"); //帮派信息
        uploadInfo.setAttach("原始数据");//透传数据
        // Every submission is reported as CREATE_ROLE, since gameInfo supplies no report type
        // here.
        uploadInfo.setType(UserUploadType.CREATE_ROLE);//上报类型
        TYRSDK.getInstance().reportedRoleInfo(uploadInfo); //用户数据上报
    }

    /**
     * 退出游戏
     */
    @Override
    public void exit(final Activity activity, GameInfo gameInfo, final IExitGameListener listener) {
        // Exits through the channel's logout flow. When that finishes, all activities are closed,
        // the game listener is told, and the process is killed, so nothing placed after
        // killProcess can be relied on.
        TYFactory.getTYApi().LogOut(activity, new UserLoginOutFinishCallBack() {
            @Override
            public Activity LoginOut() {
                finishAllActivitys();
                if(listener!=null){
                    listener.onSdkExit();
                }
                killProcess();
                return activity;
            }
        });
    }

    /**
     * Each lifecycle hook lets TYRSDK handle the event before the bridge superclass does.
     */
    @Override
    public void onResume(Activity activity) {
        TYRSDK.getInstance().onResume(activity);
        super.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        TYRSDK.getInstance().onPause(activity);
        super.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        TYRSDK.getInstance().onStop(activity);
        super.onStop(activity);
    }

    @Override
    public void onStart(Activity activity) {
        TYRSDK.getInstance().onStart(activity);
        super.onStart(activity);
    }

    @Override
    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
        TYRSDK.getInstance().onActivityResult(requestCode, resultCode, data, activity);
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity,Intent intent) {
        TYRSDK.getInstance().onNewIntent(intent, activity);
        super.onNewIntent(activity, intent);
    }

    @Override
    public void onDestroy(Activity activity) {
        TYRSDK.getInstance().onDestroy(activity);
        super.onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        TYRSDK.getInstance().onRestart(activity);
        super.onRestart(activity);
    }
}
