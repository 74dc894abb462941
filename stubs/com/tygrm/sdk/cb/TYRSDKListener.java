package com.tygrm.sdk.cb;

import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;

/**
 * Stand-in for the channel SDK's callback interface: init, login, pay and account changes.
 */
public interface TYRSDKListener {

    void onSwitchAccount(TYRLoginBean bean);

    void onInitChange(int status, String errMsg);

    void onLoginChange(int status, TYRLoginBean bean);

    void onPayResult(int status, TYRPayBean payInfo);

    void onLogout();
}
