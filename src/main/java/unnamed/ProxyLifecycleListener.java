/*
 * Callback contract mirroring application lifecycle steps: base-context attach, create, low memory
 * and configuration change.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

public interface ProxyLifecycleListener {
    public void onProxyAttachBaseContext(Context context);
	public void onProxyCreate();
	public void onProxyLowMemory();
	public void onProxyConfigurationChanged(Configuration newConfig);
}
