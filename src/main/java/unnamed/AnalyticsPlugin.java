/*
 * Base type for analytics agents that PluginManager creates by class name and forwards calls to.
 * Most methods are abstract and must be implemented; setFirstLaunchEvent and adShowTJ have empty
 * default bodies, so subclasses may leave them out.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnalyticsPlugin{
	/**
	 * PluginManager keeps an instance for forwarding only when this returns true. An agent loaded
	 * during PluginManager.applicationOnCreate receives a null activity here unless one was
	 * already stored.
	 */
	abstract public boolean init(Activity activity);

    abstract public void onCreate(Activity activity);

    abstract public void onResume(Activity activity);

    abstract public void onPause(Activity activity);

    abstract public void onDestroy(Activity activity);
    
    abstract public void profileSignIn(String accountId);

    /**
     * PluginManager.profileSignIn(userId, provider) swaps its arguments into this provider-first
     * order.
     */
    abstract public void profileSignIn(String provider, String accountId);

    abstract public void profileSignOff();
    
    abstract public void setPlayerLevel(int level);

    abstract public void startLevel(String level);

    abstract public void failLevel(String level, String reason);

    abstract public void finishLevel(String level, String reason);

    abstract public void pay(double cash, double coin, int source);

    abstract public void pay(double cash, String item, int amount, double price, int source);

    abstract public void bonus(double coin, int source);

    abstract public void bonus(String item, int amount, double price, int source);

    abstract public void use(String item, int amount, double price);
    
    abstract public void buy(String item, int amount, double price);
    
    /**
     * PluginManager replaces a null context with its stored activity, so context is null here only
     * if that activity is null too.
     */
    abstract public void event(Context context, String label);

    abstract public void event(Context context, String key, String label);

    abstract public void event(Context context, String label, HashMap<String, String> map);

    abstract public void eventValue(Context context, String label, HashMap<String, String> map, int value);
    
    abstract public void setDebugMode(boolean isDebugMode);
    
    public void setFirstLaunchEvent(Context context, List<String> ids) {
        
    }

    public void adShowTJ(String placement_id, String ad_type, String state, String ad_operator) {

    }
    
    abstract public void setOpenGLContext(GL10 gl);

    /**
     * Receives the activity passed to PluginManager.activityOnActivityResult, while onResume,
     * onPause and onDestroy receive PluginManager's stored activity.
     */
    abstract public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
