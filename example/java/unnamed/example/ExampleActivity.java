/*
 * Game-side Activity that forwards its lifecycle to the PluginManager and GameDialogManager
 * singletons. On creation both get the Application and then the Activity. Resume, pause and
 * destroy reach only PluginManager, while activity results reach both.
 */
package unnamed.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.GameDialogManager;
import unnamed.PluginManager;

// The game's side: an Activity that hands its Application and Activity lifecycle to both managers.
public class ExampleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both application hooks run before either activity hook. PluginManagerTest checks this
        // order, expecting the application plugin's init line ahead of the analytics plugin's init
        // and onCreate lines.
        PluginManager.getInstance().applicationOnCreate(getApplication());
        GameDialogManager.getInstance().applicationOnCreate(getApplication());
        PluginManager.getInstance().activityOnCreate(this);
        GameDialogManager.getInstance().activityOnCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluginManager.getInstance().activityOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PluginManager.getInstance().activityOnPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PluginManager.getInstance().activityOnDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PluginManager.getInstance().activityOnActivityResult(this, requestCode, resultCode, data);
        // In GameDialogManagerTest, a request-code-1 result with code 2 or 3 becomes a native
        // reward or jump call. PluginManager hands the same result to the plugins'
        // onActivityResult.
        GameDialogManager.getInstance().activityOnActivityResult(this, requestCode, resultCode, data);
    }
}
