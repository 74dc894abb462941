/*
 * Runs one whole session the way the host would, under Robolectric: first the application proxy's
 * start-up calls, then the plug-ins, login, role report, pay, logout and exit. Every call the game
 * listener receives is printed. That listener is a dynamic proxy that opens a latch on any login
 * result, so the steps after login wait for it to answer, for at most five seconds.
 */
package com.zenvoza.usdk.plugin;

import android.app.Activity;
import android.app.Application;

import com.zenvoza.usdk.api.GameInfo;
import com.zenvoza.usdk.api.ISDKListener;
import com.zenvoza.usdk.api.PayParams;
import com.zenvoza.usdk.api.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The start: does the unified SDK host's part once, creating the plug-in classes as the host does
 * and driving each job, printing what the game receives. Run: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to stdout, so TYRSDK's log lines appear between the
        // printed game callbacks.
        ShadowLog.stream = System.out;
        Application host = RuntimeEnvironment.getApplication();
        ManBaApplication app = new ManBaApplication();
        app.onProxyAttachBaseContext(host);
        app.onProxyCreate();
        app.onProxyConfigurationChanged(host.getResources().getConfiguration());
        app.onApplicationPluginCreate("manba");

        new ManBaSplashPlugin(app.getApplicationContext());
        ManBaSDKPlugin plugin = new ManBaSDKPlugin(app.getApplicationContext());
        CountDownLatch loggedIn = new CountDownLatch(1);
        plugin.setSDKListener((ISDKListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ISDKListener.class}, (proxy, method, args) -> {
                    // No arguments print nothing and a UserInfo prints its id and token. Anything
                    // else prints the whole argument array, so onPayFailed("x") prints "[x]".
                    Object what = args == null ? "" : args[0] instanceof UserInfo user
                            ? "userId=" + user.getUserId() + ", token=" + user.getToken() : Arrays.toString(args);
                    System.out.println("game: " + method.getName() + " " + what);
                    // Both onLoginSuccess and onLoginFailed match, so a failed login also releases
                    // the wait.
                    if (method.getName().startsWith("onLogin")) loggedIn.countDown();
                    return null;
                }));
        // AbsSDKPlugin's notify methods call the listener without a null check, so it is set
        // before any plug-in call.
        plugin.onApplicationCreate(host);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.onStart(activity);
        plugin.onResume(activity);

        plugin.login(activity);
        // Login answers on a worker thread. The await's result is ignored, so after five seconds
        // the run goes on even without an answer.
        loggedIn.await(5, TimeUnit.SECONDS);
        GameInfo gameInfo = new GameInfo("12", "S12", "r100", "Hero", "30");
        plugin.onSubmitGameInfo(gameInfo);
        // TYRSDK.pay always answers status 5 with its own text, so the game is expected to print a
        // pay failure here.
        plugin.pay(activity, new PayParams("{\"cporder_sn\":\"order-1\",\"amount\":6.0,\"product_name\":\"gems\",\"buynum\":1}", "", "", ""));
        plugin.logout(activity);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // Exit is expected to finish the tracked activity before onSdkExit runs, so this prints
        // finishing=true.
        plugin.exit(activity, gameInfo, () -> System.out.println("game: onSdkExit, activity finishing=" + activity.isFinishing()));
    }
}
