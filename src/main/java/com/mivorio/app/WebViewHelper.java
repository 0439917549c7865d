package com.mivorio.app;

import android.os.Build;
import android.webkit.WebView;

public class WebViewHelper {
    private static final String TAG = "WebViewHelper";

    /**
     * WebView::evaluateJavascript is new in API level 19 (Kitkat 4.4). If targeting lower APIs
     * then we fall back to the legacy method of loadUrl("javascript:..."). In either case your
     * javascript should be an expression, i.e. without "return" because we're not putting it in
     * a function. Treat the below as a drop-in replacement for the WebView method.
     */
    public static void runJavascript(WebView wv, String javascript) {
        // Below API 19 the script runs through a javascript: URL and its result is dropped; from
        // API 19 evaluateJavascript runs it with no result callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            wv.loadUrl("javascript:" + javascript);
        } else {
            wv.evaluateJavascript(javascript, null);
        }
    }

}
