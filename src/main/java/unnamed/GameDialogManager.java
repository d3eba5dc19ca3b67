/*
 * Singleton that performs UI actions: web pages, in-app web dialogs, toasts, an update check and a
 * network-settings prompt. applicationOnCreate and activityOnCreate store the application and
 * activity. Several methods use activity without a null check, so activityOnCreate must run before
 * them. Most UI work is posted with runOnUiThread, so those methods return before anything is
 * shown. Results coming back from web content, through activityOnActivityResult or a WebDialog
 * listener, go to CoreManagerNative's reward or jump entry points.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.google.dmservice.Defender;
import com.google.extra.GameHelper;
import com.google.extra.WebDialog;
import com.google.extra.platform.Utils;
import com.google.psoffers.PsWebView;
import com.libVigame.CoreManagerNative;

import java.util.HashMap;

public class GameDialogManager {
	/**
	 * Created on the first getInstance call and shared by every caller after that.
	 */
	private static GameDialogManager instance = null;
	
	public static GameDialogManager getInstance() {
		if (instance == null) {
			instance = new GameDialogManager();
		}
		return instance;
	}
	
	private Application application = null;
    private Activity activity = null;
    private boolean inited = false;
    /**
     * Prefers the activity once activityOnCreate has stored one; before that it returns the
     * application, or null if neither was set.
     */
    public Context getContext() {
    	if (activity != null)  return activity;
    	else return application;
    }
    
	public void applicationOnCreate(Application app){
	    application = app;
    }
    
	/**
	 * The activity is stored before init so that later calls have a UI thread to post to and a
	 * context to start activities from.
	 */
	public void activityOnCreate(Activity activity){
        this.activity = activity;
		init();
    }
	
	 // resultCode 2 carries rewards, 3 carries a jump target
	 public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	    	// Only request code 1 is handled. Other request codes, other result codes and a
	    	// missing extra are all ignored.
	    	if (requestCode == 1) {
		        if (resultCode == 2) {
		            String rewards = data.getStringExtra("rewards");
		            if (rewards != null) {
		                CoreManagerNative.nativeRewardFunc(rewards);
		            }
		        } else if (resultCode == 3) {
		            String jumpTo = data.getStringExtra("jumpTo");
		            if (jumpTo != null) {
		                CoreManagerNative.nativeJumpFunc(jumpTo);
		            }
		        }
	        }
	 }
	 
    /**
     * Safe to call from any thread because the dialog is built inside runOnUiThread. It needs a
     * non-null activity, which supplies both the thread and the dialog's context.
     */
    public void setNetworkMethod(){  
    	activity.runOnUiThread(new Runnable() {
		     @Override
		     public void run() {
		    	 AlertDialog.Builder builder = new AlertDialog.Builder(activity);  	 
		    	 builder.setTitle("网络设置提示").setMessage("网络连接不可用,是否进行设置?")
		    	 				.setPositiveButton("设置", new DialogInterface.OnClickListener() {        
		    	 						@Override
		    	 						public void onClick(DialogInterface dialog, int which) {
		    	 	                        Intent intent = null;
		    	 	                        // GINGERBREAD_MR1 is API 10. Newer systems get the
		    	 	                        // standard wireless-settings action; older ones get an
		    	 	                        // explicit component in the settings package, opened
		    	 	                        // with ACTION_VIEW.
		    	 	                        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ){
		    	 	                               intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		    	 	                        }else {
		    	 	                               intent = new Intent();
		    	 	                               ComponentName   component   =   new   ComponentName(   
		    	 	                                "com.android.settings",   
		    	 	                                "com.android.settings.WirelessSettings");   
		    	 	                               intent.setComponent(component);
		    	 	                               intent.setAction(Intent.ACTION_VIEW);
		    	 	                        }   	 	                       
		    	 	                        activity.startActivity(intent);
		    	 						}
		    	 				})
		    	 				.setNegativeButton("取消", new DialogInterface.OnClickListener() {					
		    	 						@Override
		    	 						public void onClick(DialogInterface dialog, int which) {
		    	 							dialog.dismiss();								
		    	 						}
		    	 				}).show();
		     }
		});  	 	
	}
    
	/**
	 * Unlike most methods here, this neither posts to the UI thread nor checks activity, so
	 * activityOnCreate must have run. The URL goes to whichever app handles ACTION_VIEW for it.
	 */
	public void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        activity.startActivity(intent);
	}
    
	/**
	 * Does nothing until an activity is set. Otherwise it starts PsWebView with a Defender whose
	 * linkUrl is the url, passed under the extra key info.
	 */
	public void openInnerUrl(final String url) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         Intent intent = new Intent(getContext(), PsWebView.class);
                         Defender info = new Defender();
                         info.linkUrl = url;
                         intent.putExtra("info", info);
                         getContext().startActivity(intent);
                     }
                });
        }
	}
	
	/**
	 * Drops the text when no activity is set; otherwise it shows a short toast on the UI thread.
	 */
	public void makeText(final String text) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getContext(),text,Toast.LENGTH_SHORT).show();
				}
            });
		}	
	}
	
	/**
	 * A null or empty url returns false and posts nothing. Otherwise it returns true as soon as
	 * the work is posted, not when a page opens. On the UI thread, a net state of 0 shows the
	 * settings prompt instead of the page.
	 */
	public boolean openRank(final String url) {
		if(url != null && url.length() > 0) {
			activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(Utils.get_net_state() == 0) {
                        setNetworkMethod();
                    } else {
                        GameHelper.getInstance().openBonusWeb(url);
                    }
                }
            });
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Same flow and return values as openRank, but the page opens through
	 * GameHelper.openActivityWeb.
	 */
	public boolean openActivity(final String url) {
		if(url != null && url.length() > 0) {
			activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(Utils.get_net_state() == 0) {
                        setNetworkMethod();
                    } else {
                        GameHelper.getInstance().openActivityWeb(url);
                    }
                }
            });
			return true;
		} else {
			return false;
		}
	}
    
    /**
     * Always returns true; there is no url or network check here.
     */
    public boolean openUserAgreement() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameHelper.getInstance().openUserAgreement();
            }
        });
        return true;
    }
	
	/**
	 * Builds a new WebDialog with the given title on each call. A null or empty url returns false
	 * without posting anything.
	 */
	public boolean openWebDialog(final String url, final String title) {
		if(url != null && url.length() > 0) {
			activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebDialog webDialog = new WebDialog(activity, title, url);
                    webDialog.setLoadListener(new WebDialog.LoadListener() {

                        @Override
						public void onLoadFinish(WebDialog dialog) {
						}

						@Override
						public void onAction(String action, String objectId) {
							// Only giveReward and jumpTo are forwarded, each passing objectId to
							// CoreManagerNative. Any other action is ignored.
							if (action.equals("giveReward")) {
								CoreManagerNative.nativeRewardFunc(objectId);
							} else if (action.equals("jumpTo")) {
								CoreManagerNative.nativeJumpFunc(objectId);
							}
						}

						@Override
						public void onClickButton(View v) {
						}

                    });
                    webDialog.show();
                }
            });
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * args is read inside the posted runnable, so it is read when the UI thread runs it, not at
	 * call time.
	 */
	public void doUpdate(final HashMap<String, String> args) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each missing key becomes an empty string, so checkUpdate never receives null.
				String version = args.get("version");
				if(version == null) version = "";
				String downurl = args.get("downurl");
				if(downurl == null) downurl = "";
				String flag = args.get("flag");
				if(flag == null) flag = "";
				String tips = args.get("tips");
				if(tips == null) tips = "";
				String progressType = args.get("progressType");
				if(progressType == null) progressType = "";
				// checkUpdate takes tips before flag, which differs from the order the keys are
				// read above.
				GameHelper.getInstance().checkUpdate(version, downurl, tips, flag, progressType);
			}
		});
	}
	
	//预加载web页面
	private WebDialog webDialog = null;
	/**
	 * Calls init and not show, so the dialog is loaded without being displayed; showWebDialog
	 * displays it later. Each call replaces any dialog already held in the field.
	 */
	public void preloadWebDialog(final String url) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webDialog = new WebDialog(activity, "", url);
				webDialog.setLoadListener(new WebDialog.LoadListener() {
					@Override
					public void onAction(String action, String objectId) {
						// Routes actions the same way as openWebDialog.
						if (action.equals("giveReward")) {
							CoreManagerNative.nativeRewardFunc(objectId);
						} else if (action.equals("jumpTo")) {
							CoreManagerNative.nativeJumpFunc(objectId);
						}
					}

					@Override
					public void onClickButton(View v) {
					}

					@Override
					public void onLoadFinish(WebDialog dialog) {
						// Only this preloaded dialog reports load completion to the native side;
						// the dialog from openWebDialog leaves onLoadFinish empty.
						CoreManagerNative.nativeWebDialogLoadFinish(true);
					}
				});
				webDialog.init();
			}
		});
	}
	
	public void showWebDialog() {
		// The field is assigned inside preloadWebDialog's UI-thread runnable, so a call made
		// before that runnable has run finds null and shows nothing. The field is not cleared
		// afterwards, so repeated calls show the same instance.
		if(webDialog != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webDialog.show();
				}
			});
		}
	}

	public void init(){
		
	}
}
