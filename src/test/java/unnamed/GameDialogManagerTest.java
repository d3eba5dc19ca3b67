/*
 * Robolectric tests for GameDialogManager bound to a bare Activity. Each test calls one manager
 * method and checks what Android saw, such as started intents, dialogs, toasts and WebView loads.
 * Where the manager calls toward native code, the tests read those calls as log lines under the
 * CoreManagerNative tag. Helpers find a view by type in a window's tree and play a page's
 * JavaScript action through the JsBridge registered on a WebView.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.google.dmservice.Defender;
import com.google.extra.JsBridge;
import com.google.extra.WebDialog;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameDialogManagerTest {
    private Activity activity;
    private GameDialogManager manager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = GameDialogManager.getInstance();
        manager.activityOnCreate(activity);
    }

    /**
     * Messages in logging order; Robolectric resets ShadowLog between tests, so each test sees
     * only its own calls.
     */
    static List<String> nativeCalls() {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CoreManagerNative")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /**
     * Depth-first, returning the first match in child order, or null when none exists; in a
     * WebDialog the close Button comes before the WebView.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    // what the page does through its JavaScript interface
    static void pageAction(WebView webView, String action, String objectId) {
        ((JsBridge) shadowOf(webView).getJavascriptInterface(JsBridge.NAME)).onAction(action, objectId);
    }

    private void click(AlertDialog dialog, int button) {
        // Dialog button clicks are dispatched through a message on the main looper, so idling it
        // runs the listener before the test asserts.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageResultReachesNativeCoreByResultCode() {
        // Four results, but only request code 1 with result 2 or 3 reaches native code. The
        // RESULT_OK on request 1 and the result 2 on request 2 add nothing, so exactly two calls
        // are expected.
        manager.activityOnActivityResult(activity, 1, 2, new Intent().putExtra("rewards", "gold:100"));
        manager.activityOnActivityResult(activity, 1, 3, new Intent().putExtra("jumpTo", "shop"));
        manager.activityOnActivityResult(activity, 1, Activity.RESULT_OK, new Intent().putExtra("rewards", "gem:1"));
        manager.activityOnActivityResult(activity, 2, 2, new Intent().putExtra("rewards", "gem:2"));
        assertEquals(Arrays.asList("nativeRewardFunc gold:100", "nativeJumpFunc shop"), nativeCalls());
    }

    @Test
    public void networkDialogOpensWirelessSettings() {
        manager.setNetworkMethod();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络设置提示", shadowOf(dialog).getTitle());
        // The positive button of the network dialog should open the system's wireless settings.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void openUrlShowsPageInBrowser() {
        manager.openUrl("https://example.com/news");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news", intent.getDataString());
    }

    @Test
    public void innerPageLoadsAndJumpEndsItWithResult3() {
        manager.openInnerUrl("https://example.com/offer");
        // The page is built from the very intent the manager started, so its onCreate reads the
        // same Defender and loads the URL.
        PsWebView page = Robolectric.buildActivity(PsWebView.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView webView = find(page.getWindow().getDecorView(), WebView.class);
        assertEquals("https://example.com/offer", shadowOf(webView).getLastLoadedUrl());
        // A jumpTo action should finish the page with code 3 and the target as extra "jumpTo".
        pageAction(webView, "jumpTo", "shop");
        assertTrue(page.isFinishing());
        assertEquals(3, shadowOf(page).getResultCode());
        assertEquals("shop", shadowOf(page).getResultIntent().getStringExtra("jumpTo"));
    }

    @Test
    public void makeTextShowsToast() {
        manager.makeText("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rankAndActivityPagesNeedUrlAndNetwork() {
        // An empty or null URL is refused with false before anything starts.
        assertFalse(manager.openRank(""));
        assertFalse(manager.openActivity(null));
        assertTrue(manager.openRank("https://example.com/rank"));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 1 is the one under which the manager's activityOnActivityResult accepts
        // page results.
        assertEquals(1, started.requestCode);
        assertEquals(PsWebView.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("https://example.com/rank", ((Defender) started.intent.getSerializableExtra("info")).linkUrl);

        // With no active network, openActivity still returns true, but it shows the network dialog
        // instead of starting the page.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(manager.openActivity("https://example.com/activity"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("网络设置提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void userAgreementShowsShippedPage() {
        // The user agreement should open the bundled asset page in a showing dialog.
        assertTrue(manager.openUserAgreement());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView webView = find(dialog.getWindow().getDecorView(), WebView.class);
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void webDialogActionsReachNativeCoreAndCloseDismisses() {
        // An empty URL is refused without a dialog.
        assertFalse(manager.openWebDialog("", "活动"));
        assertTrue(manager.openWebDialog("https://example.com/event", "活动"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView webView = find(dialog.getWindow().getDecorView(), WebView.class);
        assertEquals("https://example.com/event", shadowOf(webView).getLastLoadedUrl());
        // Three actions go in; only giveReward and jumpTo should reach native code, and "other" is
        // dropped.
        pageAction(webView, "giveReward", "gold:100");
        pageAction(webView, "jumpTo", "shop");
        pageAction(webView, "other", "x");
        assertEquals(Arrays.asList("nativeRewardFunc gold:100", "nativeJumpFunc shop"), nativeCalls());
        // The first Button in the tree is the close button, and clicking it should dismiss the
        // dialog.
        find(dialog.getWindow().getDecorView(), Button.class).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateOpensDownloadAndForcedOneCannotBePutOff() {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("version", "1.2");
        args.put("downurl", "https://example.com/game.apk");
        args.put("tips", "修复问题");
        args.put("flag", "1");
        manager.doUpdate(args);
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本1.2", shadowOf(forced).getTitle());
        assertEquals("修复问题", shadowOf(forced).getMessage());
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(forced, DialogInterface.BUTTON_POSITIVE);
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://example.com/game.apk", download.getDataString());

        args.remove("flag");
        manager.doUpdate(args);
        AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(optional).isCancelable());
        assertEquals("取消", optional.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void preloadedPageLoadsHiddenAndShowsLater() throws Exception {
        manager.preloadWebDialog("https://example.com/preload");
        Field field = GameDialogManager.class.getDeclaredField("webDialog");
        field.setAccessible(true);
        // The preloaded dialog sits in the manager's private field webDialog, read here by
        // reflection.
        WebDialog dialog = (WebDialog) field.get(manager);
        assertFalse(dialog.isShowing());
        WebView webView = find(dialog.getWindow().getDecorView(), WebView.class);
        assertEquals("https://example.com/preload", shadowOf(webView).getLastLoadedUrl());
        // Robolectric's WebView only records the URL, so the test fires the client's page-finished
        // callback itself and expects one native load-finish call with true.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.com/preload");
        assertEquals(Arrays.asList("nativeWebDialogLoadFinish true"), nativeCalls());

        // Showing later reuses the WebView built during preload, since WebDialog builds its layout
        // only once.
        manager.showWebDialog();
        assertTrue(dialog.isShowing());
        assertSame(webView, find(dialog.getWindow().getDecorView(), WebView.class));
    }
}
