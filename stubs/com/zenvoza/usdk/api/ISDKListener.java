package com.zenvoza.usdk.api;

/**
 * Stand-in for the unified SDK host's game listener: what the game receives from the plug-in.
 */
public interface ISDKListener {

    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(String msg);

    void onPaySuccess();

    void onPayFailed(String msg);

    void onPayCancel();

    void onEvent(int code, String data);
}
