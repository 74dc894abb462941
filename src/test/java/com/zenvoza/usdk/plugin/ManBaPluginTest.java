/*
 * Checks the channel plug-in against TYRSDK under Robolectric. Each test either makes the game's
 * calls on the plug-in or drives the channel's listener directly, then reads two records:
 * game-listener calls queued as strings, and channel calls read back from log lines under the
 * TYRSDK tag. Every test gets a new plug-in and activity, while TYRSDK is one shared instance.
 */
package com.zenvoza.usdk.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Looper;

import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.cb.TYRSDKListener;
import com.tygrm.sdk.core.TYRSDK;
import com.zenvoza.usdk.api.GameInfo;
import com.zenvoza.usdk.api.ISDKListener;
import com.zenvoza.usdk.api.PayParams;
import com.zenvoza.usdk.api.UserInfo;
import com.zenvoza.usdk.bridge.AbsSDKPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ManBaPluginTest {

    /**
     * Pay data as the game server sends it. The pay tests expect these fields to reach the channel
     * order, with buynum becoming buyNum=2 and amount the number 6.5.
     */
    private static final String ORDER = "{\"cporder_sn\":\"o1\",\"amount\":6.5,\"product_name\":\"gems\","
            + "\"buynum\":2,\"product_id\":\"g6\",\"product_des\":\"six gems\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<String> game = new LinkedBlockingQueue<>();
    private ManBaSDKPlugin plugin;
    private Activity activity;

    @Before
    public void setUp() {
        plugin = new ManBaSDKPlugin(app);
        // Each call becomes the method name, then its first argument (a UserInfo gives its user
        // id), then "@worker" when it ran off the main looper. So onLoginSuccess from a worker
        // gives "onLoginSuccess:usdk_123@worker", onEvent(23, data) gives "onEvent:23", and a null
        // argument gives "null".
        plugin.setSDKListener((ISDKListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ISDKListener.class}, (proxy, method, args) -> game.add(method.getName()
                        + (args == null ? "" : ":" + (args[0] instanceof UserInfo user ? user.getUserId() : args[0]))
                        + (Looper.myLooper() == Looper.getMainLooper() ? "" : "@worker"))));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String next() throws InterruptedException {
        // Waits at most five seconds and gives null on timeout, so a missing callback fails the
        // assertion instead of hanging.
        return game.poll(5, TimeUnit.SECONDS);
    }

    private String channelLog() {
        return ShadowLog.getLogsForTag("TYRSDK").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    private Object field(Class<?> owner, String name, Object of) throws Exception {
        // getDeclaredField sees only fields declared on owner itself, so currentUser must be read
        // through AbsSDKPlugin, not through the plug-in's own class.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }

    /** The listener that the plug-in handed to the channel SDK, driven as the channel would. */
    private TYRSDKListener channel() throws Exception {
        // TYRSDK sets this field only in TYRInit, so it holds the listener of the last init. Tests
        // that drive it call plugin.login first.
        return (TYRSDKListener) field(TYRSDK.class, "listener", TYRSDK.getInstance());
    }

    @Test
    public void appProxyAttachesBaseContextAndReachesTYRSDK() {
        ManBaApplication application = new ManBaApplication();
        application.onProxyAttachBaseContext(app);
        application.onProxyCreate();
        application.onProxyConfigurationChanged(new Configuration());
        application.onApplicationPluginCreate("manba");
        // Neither onApplicationPluginCreate nor onTerminate may add a TYRSDK log line: the
        // expected log holds only the three forwarded calls.
        application.onTerminate();
        assertSame(app, application.getBaseContext());
        assertEquals("onAppAttachBaseContext\nonAppCreate\nonAppConfigurationChanged", channelLog());
    }

    @Test
    public void loginInitsThenVerifiesTokenOnWorkerThread() throws Exception {
        plugin.login(activity);
        // The user id is "usdk_" plus the digits TYRSDK.login derives from its session token, and
        // the answer comes from a worker thread.
        assertTrue(next().matches("onLoginSuccess:usdk_\\d+@worker"));
        assertNotNull(field(AbsSDKPlugin.class, "currentUser", plugin));

        // A second login still succeeds, but the log line counted under the cgxsdk tag must appear
        // only once across both logins.
        plugin.login(activity);
        assertTrue(next().startsWith("onLoginSuccess:"));
        assertEquals(1, ShadowLog.getLogsForTag("cgxsdk").stream().filter(l -> l.msg.startsWith("初始化成功")).count());
    }

    @Test
    public void loginFailures() throws Exception {
        // With no activity nothing reaches the game, yet this call leaves TYRSDK holding the
        // plug-in's listener for the steps below.
        plugin.login(null);
        assertTrue(game.isEmpty());
        // Status 3 must fail with the plug-in's fixed text on the calling thread. Status 2, which
        // TYRSDK.login uses for a session, goes to token checking on a worker and fails with
        // tokenVerify's message when the token is empty.
        channel().onLoginChange(3, new TYRLoginBean("u1", "t1"));
        assertEquals("onLoginFailed:登录失败", next());
        channel().onLoginChange(2, new TYRLoginBean("u1", ""));
        assertEquals("onLoginFailed:release_token is empty@worker", next());
        assertNull(field(AbsSDKPlugin.class, "currentUser", plugin));

        // After these failures, a login with an activity must still succeed.
        plugin.login(activity);
        assertTrue(next().startsWith("onLoginSuccess:"));
    }

    @Test
    public void payOrderGoesToChannelAndUnpaidAnswerReachesGame() throws Exception {
        plugin.login(null);
        plugin.pay(activity, new PayParams(ORDER, "", "", ""));
        assertEquals("onPayFailed:not paid: no billing service here", next());
        // Keys appear in the order the plug-in calls the setters. With no role reported yet,
        // roleid, roleLevel and serverId default to 1, and coinNum and vip are empty.
        assertEquals("pay {roleid=1, cporder_sn=o1, amount=6.5, product_name=gems, buyNum=2, coinNum=, product_id=g6, "
                + "product_des=six gems, roleLevel=1, rolename=角色1, serverId=1, serverName=1, vip=}", channelLog());
    }

    @Test
    public void payWithoutUsableOrderFailsWithoutChannel() throws Exception {
        plugin.login(null);
        // Empty or unparsable pay data must fail with the fixed text before TYRSDK.pay is reached,
        // so no pay line is logged.
        plugin.pay(activity, new PayParams("", "", "", ""));
        assertEquals("onPayFailed:支付失败.", next());
        plugin.pay(activity, new PayParams("{not json", "", "", ""));
        assertEquals("onPayFailed:支付失败.", next());
        assertFalse(channelLog().contains("pay "));
    }

    @Test
    public void payResultsReachGame() throws Exception {
        plugin.login(null);
        // Status 4 means success and 5 failure with the bean's message; a null bean with status 5
        // must not throw. Status 6 means cancel, and any other status (7 here) gives the fixed
        // failure text.
        channel().onPayResult(4, new TYRPayBean("o1", "6.5", "ok"));
        assertEquals("onPaySuccess", next());
        channel().onPayResult(5, new TYRPayBean("o1", "6.5", "declined"));
        assertEquals("onPayFailed:declined", next());
        channel().onPayResult(5, null);
        assertEquals("onPayFailed:null", next());
        channel().onPayResult(6, null);
        assertEquals("onPayCancel", next());
        channel().onPayResult(7, null);
        assertEquals("onPayFailed:支付失败.", next());
        // Each result gives exactly one callback, so nothing is left queued.
        assertTrue(game.isEmpty());
    }

    @Test
    public void roleUploadAsCreateRole() {
        plugin.onSubmitGameInfo(new GameInfo("12", "S12", "r9", "Hero", "30"));
        // GameInfo maps roleId to roleid, serverId to zoneid and serverName to zonename. It adds
        // fixed partyname and attach values and the CREATE_ROLE type.
        assertEquals("reportedRoleInfo {roleid=r9, rolename=Hero, rolelevel=30, zoneid=12, zonename=S12, balance=, vip=, "
                + "partyname=无帮派, attach=原始数据, type=CREATE_ROLE}", channelLog());
        // A fresh plug-in given an empty server name must use the server id, 5, as zonename.
        new ManBaSDKPlugin(app).onSubmitGameInfo(new GameInfo("5", "", "r9", "Hero", "30"));
        assertTrue(channelLog().contains("zoneid=5, zonename=5,"));
    }

    @Test
    public void storedRoleAndServerFeedLaterCalls() throws Exception {
        plugin.login(null);
        plugin.onSubmitGameInfo(new GameInfo("12", "S12", "r9", "Hero", "30"));
        // Empty fields do not overwrite the stored role and server name; only the server id
        // changes, from 12 to 13.
        plugin.onSubmitGameInfo(new GameInfo("13", "", "", "", ""));
        assertTrue(channelLog().contains("roleid=r9, rolename=Hero, rolelevel=30, zoneid=13, zonename=S12"));

        plugin.pay(activity, new PayParams(ORDER, "Big pack", "Knight", "31"));
        plugin.pay(activity, new PayParams(ORDER, "", "", ""));
        // log[0] and log[1] are the two role reports. The first pay's name, role name and level
        // replace the stored ones. The second pay, with them empty, still sends Knight at level 31
        // but takes its product name from the order.
        String[] log = channelLog().split("\n");
        assertTrue(log[2].contains("product_name=Big pack") && log[3].contains("product_name=gems"));
        for (int i = 2; i < 4; i++) {
            assertTrue(log[i].endsWith("roleLevel=31, rolename=Knight, serverId=13, serverName=S12, vip=}"));
        }
    }

    @Test
    public void logoutEndsSessionAndTellsGame() throws Exception {
        plugin.login(activity);
        assertTrue(next().startsWith("onLoginSuccess:"));
        plugin.logout(activity);
        // Logout must send event 23 to the game, clear the current user, reach
        // TYRSDK.setGameLogOut and show the plug-in's logout toast.
        assertEquals("onEvent:23", next());
        assertNull(field(AbsSDKPlugin.class, "currentUser", plugin));
        assertTrue(channelLog().contains("setGameLogOut"));
        assertEquals("账号已注销，请重新登录.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitFinishesActivitiesTellsGameThenKills() {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.onStart(other);
        plugin.onStart(activity);
        int pid = android.os.Process.myPid();
        // The callback runs inside exit, so game.poll() needs no wait. The callback must see both
        // tracked activities finishing and the process not yet killed, and the kill must follow.
        plugin.exit(activity, null, () -> game.add("exit:" + other.isFinishing() + activity.isFinishing() + ShadowProcess.wasKilled(pid)));
        assertEquals("exit:truetruefalse", game.poll());
        assertTrue(ShadowProcess.wasKilled(pid));
    }

    @Test
    public void channelAccountSwitchAndLogoutRestartApp() throws Exception {
        // A launcher activity is registered so that getLaunchIntentForPackage finds one;
        // restartApp starts it before killing the process.
        ComponentName launcher = new ComponentName(app, "com.example.game.MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        plugin.login(null);

        // Switching account and channel logout each restart the app, so two launches are expected.
        channel().onSwitchAccount(null);
        channel().onLogout();
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void lifecycleReachesTYRSDKAndTracksActivities() {
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // onStart(activity) then onResume(second) leaves second as the current activity. Pause,
        // stop and the later calls keep it tracked, and onDestroy(second) removes it, so activity
        // is current again. Each call must also reach TYRSDK in this order.
        plugin.onStart(activity);
        plugin.onResume(second);
        plugin.onPause(second);
        plugin.onStop(second);
        plugin.onRestart(second);
        plugin.onActivityResult(second, 1, 2, null);
        plugin.onNewIntent(second, new Intent());
        assertSame(second, plugin.getCurrentActivity());
        plugin.onDestroy(second);
        assertSame(activity, plugin.getCurrentActivity());
        assertEquals("onStart\nonResume\nonPause\nonStop\nonRestart\nonActivityResult\nonNewIntent\nonDestroy",
                channelLog());
    }
}
