/*
 * Robolectric test that drives the example game end to end and prints what happens instead of
 * asserting. It builds ExampleActivity, which loads the plugins, then sends a few analytics calls
 * and opens the rank page. Finally it feeds a reward result back before tearing the activity down.
 */
package unnamed.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import unnamed.GameDialogManager;
import unnamed.PluginManager;

// Runs the example under Robolectric and prints the log: mvn test -Dtest=ExampleRun
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() {
        // Every Log call, the plugin lines included, now goes to standard output, which is the
        // run's only result.
        ShadowLog.stream = System.out;
        ActivityController<ExampleActivity> game = Robolectric.buildActivity(ExampleActivity.class).setup();
        PluginManager plugins = PluginManager.getInstance();
        plugins.profileSignIn("player-1", "wechat");
        plugins.startLevel("1-1");
        plugins.finishLevel("1-1", "3 stars");
        plugins.pay(6.0, 60, 1);
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("item", "sword");
        plugins.event(null, "open_shop", extras);
        GameDialogManager.getInstance().openRank("https://example.com/rank");
        // The rank page is not run; the test returns result code 2 with a rewards extra, as the
        // page's giveReward would, so both managers' onActivityResult see it.
        Intent page = shadowOf(game.get()).getNextStartedActivityForResult().intent;
        shadowOf(game.get()).receiveResult(page, 2, new Intent().putExtra("rewards", "gold:100"));
        game.pause().stop().destroy();
    }
}
