/*
 * Dialog that shows a titled, full-screen WebView under a close button, built once, on the first
 * show or an explicit init. The listener receives the page's actions, each finished load and the
 * close click. Calling init without show loads the page hidden, so a caller can preload it and
 * show it later.
 */
package com.google.extra;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

public class WebDialog extends Dialog {
    public interface LoadListener {
        void onLoadFinish(WebDialog dialog);

        void onAction(String action, String objectId);

        void onClickButton(View v);
    }

    private final String title;
    private final String url;
    private LoadListener loadListener = null;
    /**
     * Keeps the layout from being built twice; a show after init reuses the same WebView, which
     * GameDialogManagerTest checks with assertSame.
     */
    private boolean inited = false;

    public WebDialog(Activity activity, String title, String url) {
        super(activity);
        this.title = title;
        this.url = url;
    }

    public void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    public void init() {
        if (inited) return;
        inited = true;
        setTitle(title);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(getContext());
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears the click before the dismiss.
                if (loadListener != null) loadListener.onClickButton(v);
                dismiss();
            }
        });
        layout.addView(close);
        // JsBridge keeps the listener it gets here. A setLoadListener after init therefore changes
        // the close and load-finish callbacks but not page actions.
        WebView webView = JsBridge.newWebView(getContext(), loadListener);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadListener != null) loadListener.onLoadFinish(WebDialog.this);
            }
        });
        // Height 0 with weight 1 lets the WebView take all the space left under the button.
        layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        // Set after setContentView so the dialog window fills the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Loaded last, so the client set above already hears the page finish.
        webView.loadUrl(url);
    }

    @Override
    public void show() {
        init();
        super.show();
    }
}
