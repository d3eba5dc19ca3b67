/*
 * Analytics plugin whose every hook only calls log, so each call becomes one info line under the
 * ExamplePlugin tag: the method name, a space, and the arguments as a bracketed list. init also
 * returns true. PluginManagerTest reads these lines back through ShadowLog and compares them as
 * exact text, so changing the format in log or the argument order of any override breaks its
 * expected strings.
 */
package unnamed.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import unnamed.AnalyticsPlugin;

// A game's analytics plugin, named in assets/wbTJFiles/example.xml; it logs each call with its arguments.
public class ExampleAnalyticsPlugin extends AnalyticsPlugin {
    /**
     * Public because PluginManagerTest filters the log by it; ExampleApplicationPlugin writes
     * through log as well, so its line carries the same tag.
     */
    public static final String TAG = "ExamplePlugin";

    /**
     * Package-private so ExampleApplicationPlugin can share it. Arrays.toString renders the
     * varargs: pay(6.0, 60, 1) arrives as doubles and an int and prints "pay [6.0, 60.0, 1]", and
     * a call with no arguments prints "profileSignOff []".
     */
    static void log(String method, Object... args) {
        Log.i(TAG, method + " " + Arrays.toString(args));
    }

    @Override
    public boolean init(Activity activity) {
        log("init", activity);
        return true;
    }

    @Override
    public void onCreate(Activity activity) {
        log("onCreate", activity);
    }

    @Override
    public void onResume(Activity activity) {
        log("onResume", activity);
    }

    @Override
    public void onPause(Activity activity) {
        log("onPause", activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    @Override
    public void profileSignIn(String accountId) {
        log("profileSignIn", accountId);
    }

    @Override
    public void profileSignIn(String provider, String accountId) {
        // Each value is labelled, so the two-argument sign-in logs as "profileSignIn [provider=…,
        // accountId=…]" and stays distinct from the one-argument form.
        log("profileSignIn", "provider=" + provider, "accountId=" + accountId);
    }

    @Override
    public void profileSignOff() {
        log("profileSignOff");
    }

    @Override
    public void setPlayerLevel(int level) {
        log("setPlayerLevel", level);
    }

    @Override
    public void startLevel(String level) {
        log("startLevel", level);
    }

    @Override
    public void failLevel(String level, String reason) {
        log("failLevel", level, reason);
    }

    @Override
    public void finishLevel(String level, String reason) {
        log("finishLevel", level, reason);
    }

    @Override
    public void pay(double cash, double coin, int source) {
        log("pay", cash, coin, source);
    }

    /**
     * Logged in parameter order, so an int amount prints bare and a double price with a decimal,
     * e.g. "pay [6.0, gem, 60, 0.1, 2]".
     */
    @Override
    public void pay(double cash, String item, int amount, double price, int source) {
        log("pay", cash, item, amount, price, source);
    }

    @Override
    public void bonus(double coin, int source) {
        log("bonus", coin, source);
    }

    @Override
    public void bonus(String item, int amount, double price, int source) {
        log("bonus", item, amount, price, source);
    }

    @Override
    public void use(String item, int amount, double price) {
        log("use", item, amount, price);
    }

    @Override
    public void buy(String item, int amount, double price) {
        log("buy", item, amount, price);
    }

    @Override
    public void event(Context context, String label) {
        // The context is logged as received; PluginManagerTest passes null here yet expects the
        // activity's text in this position.
        log("event", context, label);
    }

    @Override
    public void event(Context context, String key, String label) {
        log("event", context, key, label);
    }

    @Override
    public void event(Context context, String label, HashMap<String, String> map) {
        log("event", context, label, map);
    }

    @Override
    public void eventValue(Context context, String label, HashMap<String, String> map, int value) {
        log("eventValue", context, label, map, value);
    }

    @Override
    public void setDebugMode(boolean isDebugMode) {
        log("setDebugMode", isDebugMode);
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> ids) {
        log("setFirstLaunchEvent", context, ids);
    }

    @Override
    public void adShowTJ(String placement_id, String ad_type, String state, String ad_operator) {
        log("adShowTJ", placement_id, ad_type, state, ad_operator);
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
        // A null gl prints as "setOpenGLContext [null]", the line PluginManagerTest expects.
        log("setOpenGLContext", gl);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The Intent prints through its own toString, so PluginManagerTest matches this line only
        // up to the start of the Intent.
        log("onActivityResult", activity, requestCode, resultCode, data);
    }
}
