package com.valvalio.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView without the JavaScript bridges older systems add on their own, and that ignores an
 * empty url instead of loading it.
 */
public class SafeWebView extends WebView {

    public SafeWebView(Context context) {
        super(context);
        // Every constructor removes the bridges, so however the view is created they are gone.
        removeUnsafeBridges();
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeUnsafeBridges();
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        removeUnsafeBridges();
    }

    @Override
    public void loadUrl(String url) {
        // Null or "" returns without loading, so the current page stays as it is.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        super.loadUrl(url);
    }

    private void removeUnsafeBridges() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }
}
