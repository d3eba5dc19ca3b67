/*
 * Robolectric tests that start ExampleActivity as a game would and check the plugin log lines
 * written by ExampleAnalyticsPlugin and ExampleApplicationPlugin. Before each test the
 * PluginManager singleton is cleared by reflection, so building the activity loads the plugins
 * afresh. Expected lines are built from the activity's and application's toString, the same text
 * Arrays.toString puts in the log.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.google.psoffers.PsWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import unnamed.example.ExampleActivity;
import unnamed.example.ExampleAnalyticsPlugin;

// The game as the example joins it: assets/wbTJFiles holds example.xml and the test's skipped.xml and ignored.txt
@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {
    private ActivityController<ExampleActivity> game;
    private ExampleActivity activity;

    @Before
    public void startGame() throws Exception {
        Field instance = PluginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Without this reset, getInstance would return the first test's manager, and the plugin
        // loading and init lines would appear only once per run.
        instance.set(null, null);
        game = Robolectric.buildActivity(ExampleActivity.class).setup();
        activity = game.get();
    }

    /**
     * Both example plugins log under this tag, so the list holds the application plugin's init
     * line too.
     */
    private static List<String> pluginCalls() {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ExampleAnalyticsPlugin.TAG)) {
            calls.add(item.msg);
        }
        return calls;
    }

    @Test
    public void namedPluginsLoadOnceAndFollowTheLifecycle() {
        PluginManager.getInstance().setOpenGLContext(null);
        // Expected order: application init, init, onCreate, onResume from setup, setOpenGLContext,
        // onPause and onDestroy. stop adds nothing because ExampleActivity forwards no onStop, and
        // only the plugins named in example.xml contribute lines.
        game.pause().stop().destroy();
        String a = "[" + activity + "]";
        assertEquals(Arrays.asList("ExampleApplicationPlugin.init [" + activity.getApplication() + "]",
                "init " + a, "onCreate " + a, "onResume " + a, "setOpenGLContext [null]", "onPause " + a, "onDestroy " + a),
                pluginCalls());
    }

    @Test
    public void analyticsCallsReachPluginsWithTheirArguments() {
        // Drops the startup lifecycle lines so the list holds only the calls below.
        ShadowLog.clear();
        PluginManager plugins = PluginManager.getInstance();
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("item", "sword");
        plugins.profileSignIn("u1");
        plugins.profileSignIn("u1", "wechat");
        plugins.profileSignOff();
        // The int 60 passes as the double coin and prints as 60.0.
        plugins.pay(6.0, 60, 1);
        plugins.pay(6.0, "gem", 60, 0.1, 2);
        plugins.buy("sword", 1, 100);
        plugins.use("potion", 2, 5);
        plugins.bonus(10, 3);
        plugins.bonus("key", 1, 0, 4);
        plugins.startLevel("1-1");
        plugins.finishLevel("1-1", "win");
        plugins.failLevel("1-2", "timeout");
        plugins.setPlayerLevel(7);
        plugins.event(null, "open");
        plugins.event(activity.getApplication(), "tap", "shop");
        plugins.event(null, "buy", extras);
        plugins.eventValue(null, "spend", extras, 5);
        plugins.setFirstLaunchEvent(null, Arrays.asList("a", "b"));
        plugins.adShowTJ("p1", "video", "show", "net");
        // Where a test call passes a null context, the expected line shows the activity; the
        // application passed to the tap event comes through unchanged.
        String a = activity.toString();
        assertEquals(Arrays.asList("profileSignIn [u1]", "profileSignIn [provider=wechat, accountId=u1]", "profileSignOff []",
                "pay [6.0, 60.0, 1]", "pay [6.0, gem, 60, 0.1, 2]", "buy [sword, 1, 100.0]", "use [potion, 2, 5.0]",
                "bonus [10.0, 3]", "bonus [key, 1, 0.0, 4]", "startLevel [1-1]", "finishLevel [1-1, win]",
                "failLevel [1-2, timeout]", "setPlayerLevel [7]", "event [" + a + ", open]",
                "event [" + activity.getApplication() + ", tap, shop]", "event [" + a + ", buy, {item=sword}]",
                "eventValue [" + a + ", spend, {item=sword}, 5]", "setFirstLaunchEvent [" + a + ", [a, b]]",
                "adShowTJ [p1, video, show, net]"), pluginCalls());
    }

    @Test
    public void pageResultComesBackThroughTheActivity() {
        GameDialogManager.getInstance().openRank("https://example.com/rank");
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The page is built from the same request intent, then plays giveReward.
        PsWebView page = Robolectric.buildActivity(PsWebView.class, request).setup().get();
        GameDialogManagerTest.pageAction(GameDialogManagerTest.find(page.getWindow().getDecorView(), WebView.class), "giveReward", "gold:100");
        // Its result code and intent are fed back through the activity, so both managers see
        // request 1 with result 2.
        shadowOf(activity).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(Arrays.asList("nativeRewardFunc gold:100"), GameDialogManagerTest.nativeCalls());
        // The Intent part of the plugin's line is matched only by its start.
        assertTrue(pluginCalls().get(pluginCalls().size() - 1).startsWith("onActivityResult [" + activity + ", 1, 2, Intent"));
    }
}
