/*
 * Loads analytics and application plugins by class name and fans calls out to the analytics ones.
 * applicationOnCreate reads class names from XML files in the wbTJFiles asset folder and loads the
 * applicationagentname classes immediately. activityOnCreate stores the activity, loads the
 * agentname classes once, and calls onCreate on every kept plugin. Only AnalyticsPlugin instances
 * whose init returns true are kept, and each forwarding method calls them in load order. Plugins
 * receive the stored application or activity at init time, so lifecycle calls must arrive in
 * order: attach, application create, activity create.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class PluginManager{
    private static PluginManager instance = null;
    /**
     * Class names from agentname elements, loaded by the first init call. The list is static and
     * is cleared on each loadAgentNames run.
     */
    private static final List<String> agentNames = new ArrayList<String>();
    /**
     * Class names from applicationagentname elements, loaded right away by applicationOnCreate.
     */
    private static final List<String> applicationAgentNames = new ArrayList<String>();
    public static PluginManager getInstance(){
    	if(null == instance){
    		instance = new PluginManager();
    	}
    	return instance;
    }
    public PluginManager()
	{
    }
    
    boolean initialized = false;   
    Application application = null;
    public Application getApplication() {
    	return application;
    }
    
    Activity activity = null;
    public Activity getActivity() {
    	return activity;
    }
    
    /**
     * Only the application is kept; base is not stored. applicationOnCreate sets the same field
     * again.
     */
    public void applicationAttachBaseContext(Application app, Context base){
    	application = app;
    }

	public void applicationOnCreate(Application app){
	    application = app;
        // Names must be read before the loop below uses them. agentNames is not used until init
        // runs from activityOnCreate.
        loadAgentNames();
        // These load before an activity is normally set, so an AnalyticsPlugin listed here gets
        // init with a null activity.
        for (String name : applicationAgentNames) {
            loadPlugin(name);
        }
    }
	
	public void activityOnCreate(Activity activity){
        this.activity = activity;
		// init runs before the loop so the agentname plugins are in the list and receive onCreate
		// too, along with those loaded in applicationOnCreate.
		init();
		
		//通知所有的插件
		for(AnalyticsPlugin p : plugins){
			p.onCreate(this.activity);
		}		
    }
	
    private void loadAgentNames() {
        // Both lists are cleared first, so calling this again replaces the names rather than
        // adding to them.
        agentNames.clear();
        applicationAgentNames.clear();
        if (null == application) return;
        // One try wraps the whole loop, so an IO or parse error in any file stops the scan. Only
        // names from files read before it are kept.
        try {
            String[] files = application.getAssets().list("wbTJFiles");
            if (files != null && files.length > 0) {
                for (String fileName : files) {
                    // Only names ending in .xml are read; other assets in the folder are skipped.
                    if (!fileName.endsWith(".xml"))
                        continue;
                    InputStream stream = application.getAssets().open("wbTJFiles/" + fileName);
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document document;
                    try {
                        document = builder.parse(stream);
                    } finally {
                        stream.close();
                    }
                    Element element = document.getDocumentElement();
                    if (null != element) {
                        // Only the first agentname element in each file counts, and a name already
                        // collected is not added again. For example, two files naming the same
                        // class yield one entry.
                        Element agentname = (Element) element.getElementsByTagName("agentname").item(0);
                        if (agentname != null && !agentNames.contains(agentname.getTextContent())) {
                            agentNames.add(agentname.getTextContent());
                        }

                        Element applicationagentname = (Element) element.getElementsByTagName("applicationagentname").item(0);
                        if (applicationagentname != null && !applicationAgentNames.contains(applicationagentname.getTextContent())) {
                            applicationAgentNames.add(applicationagentname.getTextContent());
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    
    public void init(){
        synchronized(this){
        	// The flag is set under the lock before loading, so repeated activityOnCreate calls
        	// load the agentname plugins only once.
        	if(!initialized){
                initialized = true;
                for (String name : agentNames) {
                	loadPlugin(name);
                }
        	}
        }
	}
    
    /**
     * Holds only AnalyticsPlugin instances whose init returned true. ApplicationPlugin instances
     * are initialized but never stored.
     */
    private List<AnalyticsPlugin> plugins = new ArrayList<AnalyticsPlugin>();
	private boolean loadPlugin(String agentClassName){
		if(null == agentClassName){
			return false;
		}
		
		// Classes are resolved through the loader that loaded PluginManager. Any load failure
		// returns false.
		ClassLoader loader = this.getClass().getClassLoader();
		Class<?> agentClass=null;
		try {
			agentClass = loader.loadClass(agentClassName);
		}catch(Exception noClassExp){
			return false;
		}
    	// A class that extends neither base type returns false without being instantiated.
    	// newInstance needs a public no-argument constructor, and a failure there or inside init
    	// returns false.
    	if(AnalyticsPlugin.class.isAssignableFrom(agentClass)){
	  		try {
				AnalyticsPlugin pluginHandle = (AnalyticsPlugin) agentClass.newInstance();
				// A false result from init skips adding the plugin, but the method still returns
				// true.
				if(pluginHandle.init(this.activity)){
					plugins.add(pluginHandle);
				}	
			}catch(Exception exp){
				return false;
			}
    	} else if (ApplicationPlugin.class.isAssignableFrom(agentClass)) {
    	    try {
                ApplicationPlugin pluginHandle = (ApplicationPlugin) agentClass.newInstance();
                // The boolean returned by ApplicationPlugin.init is ignored.
                pluginHandle.init(this.application);
            }catch(Exception exp){
                return false;
            }
    	}else{
    	    return false;
    	}
    	return true;
	}
    
    /**
     * The activity argument is not used. Here, in activityOnPause and in activityOnDestroy,
     * plugins get the activity stored by activityOnCreate.
     */
    public void activityOnResume(Activity activity)
    {
    	for(AnalyticsPlugin p : plugins){
    		p.onResume(this.activity);
		}		
    }

    public void activityOnPause(Activity activity)	
    {
    	for(AnalyticsPlugin p : plugins){
    		p.onPause(this.activity);
		}
    }
    
    public void activityOnDestroy(Activity activity)
    {
    	for(AnalyticsPlugin p : plugins){
    		p.onDestroy(this.activity);
		}		
    }
    
    /**
     * Unlike resume, pause and destroy, this passes the caller's activity through unchanged.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        for(AnalyticsPlugin p : plugins){
            p.onActivityResult(activity, requestCode, resultCode, data);
        }       
    }
    
    public void setOpenGLContext(GL10 gl) {
        for(AnalyticsPlugin p : plugins) {
            p.setOpenGLContext(gl);
        }
    }

    public void profileSignIn(final String userId) {
        for(AnalyticsPlugin p : plugins){
            p.profileSignIn(userId);
        }
    }

    /**
     * Parameters arrive as userId then provider, but plugins take provider first, so the order is
     * swapped here.
     */
    public void profileSignIn(final String userId, final String provider) {
        for(AnalyticsPlugin p : plugins){
            p.profileSignIn(provider, userId);
        }
    }

    public void profileSignOff() {
        for(AnalyticsPlugin p : plugins){
            p.profileSignOff();
        }
    }

    public void pay(double money, double coin, int source) {
        for(AnalyticsPlugin p : plugins){
            p.pay(money, coin, source);
        }
    }
    
    public void pay(double money, String item, int count, double price, int source){
    	for(AnalyticsPlugin p : plugins){
            p.pay(money, item, count, price, source);
        }
    }

    public void buy(String item, int count, double price) {
        for(AnalyticsPlugin p : plugins){
            p.buy(item, count, price);
        }
    }

    public void use(String item, int count, double price) {
        for(AnalyticsPlugin p : plugins){
            p.use(item, count, price);
        }
    }

    public void bonus(double coin, int source) {
        for(AnalyticsPlugin p : plugins){
            p.bonus(coin, source);
        }
    }

    public void bonus(String item, int count, double price, int source) {
        for(AnalyticsPlugin p : plugins){
            p.bonus(item, count, price, source);
        }
    }

    public void startLevel(String levelId) {
        for(AnalyticsPlugin p : plugins){
            p.startLevel(levelId);
        }
    }

    public void finishLevel(String levelId, String levelExt) {
        for(AnalyticsPlugin p : plugins){
            p.finishLevel(levelId, levelExt);
        }
    }

    public void failLevel(String levelId, String reason) {
        for(AnalyticsPlugin p : plugins){
            p.failLevel(levelId, reason);
        }
    }

    public void setPlayerLevel(int playerLevel) {
        for(AnalyticsPlugin p : plugins){
            p.setPlayerLevel(playerLevel);
        }
    }

    public void event(Context context, String eventId) {
        // A null context falls back to the stored activity. The same rule applies in the other
        // event methods and in setFirstLaunchEvent.
        if (null == context) context = activity;
        for(AnalyticsPlugin p : plugins){
            p.event(context, eventId);
        }
    }

    public void event(Context context, String eventId, String label) {
        if (null == context) context = activity;
        for(AnalyticsPlugin p : plugins){
            p.event(context, eventId, label);
        }
    }

    public void event(Context context, String eventId, HashMap<String, String> extras) {
        if (null == context) context = activity;
        for(AnalyticsPlugin p : plugins){
            p.event(context, eventId, extras);
        }
    }

    public void eventValue(Context context, String eventId, HashMap<String, String> extras, int value) {
        if (null == context) context = activity;
        for(AnalyticsPlugin p : plugins){
            p.eventValue(context, eventId, extras, value);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> ids) {
        if (null == context) context = activity;
        for (AnalyticsPlugin p : plugins) {
            p.setFirstLaunchEvent(context, ids);
        }
    }

    /**
     * Plugins that don't override adShowTJ or setFirstLaunchEvent use AnalyticsPlugin's empty
     * bodies, so they ignore these calls.
     */
    public void adShowTJ(String placement_id, String ad_type, String state, String ad_operator) {
        for(AnalyticsPlugin p : plugins){
            p.adShowTJ(placement_id, ad_type, state, ad_operator);
        }
    }
}
