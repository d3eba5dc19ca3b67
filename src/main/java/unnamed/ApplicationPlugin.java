/*
 * Base type for plugins that PluginManager builds by class name and hands the Application.
 */
package unnamed;

import android.app.Application;

public abstract class ApplicationPlugin {
	public abstract boolean init(Application application);
}
