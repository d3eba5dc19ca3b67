/*
 * Activity that shows the URL from its "info" extra in a JsBridge WebView. It ends itself when the
 * page sends a known action, returning the object id in an extra named after that action. It needs
 * the Defender extra that GameHelper sets; without it info is null and onCreate throws on linkUrl.
 */
package com.google.psoffers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.google.dmservice.Defender;
import com.google.extra.JsBridge;
import com.google.extra.WebDialog;

// The SDK's page inside the game; giveReward ends it with result 2, jumpTo with result 3
public class PsWebView extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Defender info = (Defender) getIntent().getSerializableExtra("info");
        // Only onAction matters here; there is no WebDialog, so the load and button callbacks do
        // nothing.
        WebView webView = JsBridge.newWebView(this, new WebDialog.LoadListener() {
            @Override
            public void onLoadFinish(WebDialog dialog) {
            }

            @Override
            public void onAction(String action, String objectId) {
                // Any other action string is ignored and the page stays open.
                if (action.equals("giveReward")) {
                    // Codes 2 and 3 differ from RESULT_OK and RESULT_CANCELED, which lets
                    // GameDialogManagerTest show that a plain OK result is ignored.
                    setResult(2, new Intent().putExtra("rewards", objectId));
                    finish();
                } else if (action.equals("jumpTo")) {
                    setResult(3, new Intent().putExtra("jumpTo", objectId));
                    finish();
                }
            }

            @Override
            public void onClickButton(View v) {
            }
        });
        setContentView(webView);
        webView.loadUrl(info.linkUrl);
    }
}
