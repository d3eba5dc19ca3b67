package unnamed.example;

import android.app.Application;

import unnamed.ApplicationPlugin;

// A game's application plugin, named in assets/wbTJFiles/example.xml; it logs each call.
public class ExampleApplicationPlugin extends ApplicationPlugin {
    @Override
    public boolean init(Application application) {
        // Logged under the analytics plugin's tag so one log filter shows both; the test expects
        // this line before any other plugin call.
        ExampleAnalyticsPlugin.log("ExampleApplicationPlugin.init", application);
        return true;
    }
}
