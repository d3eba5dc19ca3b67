package com.google.extra;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

// The one JavaScript interface of the SDK's pages: a page calls
// window.JsBridge.onAction("giveReward", rewards) or window.JsBridge.onAction("jumpTo", target).
public class JsBridge {
    /**
     * The window property pages call through; renaming it breaks pages and tests.
     */
    public static final String NAME = "JsBridge";

    private final WebDialog.LoadListener listener;

    public JsBridge(WebDialog.LoadListener listener) {
        this.listener = listener;
    }

    /**
     * Without this annotation the method can't be reached from JavaScript.
     */
    @JavascriptInterface
    public void onAction(String action, String objectId) {
        // Null when a WebDialog is built without setLoadListener; page actions are then dropped.
        if (listener != null) {
            listener.onAction(action, objectId);
        }
    }

    // a WebView with JavaScript on, whose page reaches the listener through this interface
    public static WebView newWebView(Context context, WebDialog.LoadListener listener) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // Added before any page loads, so the first page already sees it.
        webView.addJavascriptInterface(new JsBridge(listener), NAME);
        return webView;
    }
}
