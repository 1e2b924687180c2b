package com.valvitor.guoko.shared.util;

import android.webkit.WebView;

/**
 * Shows server HTML in a WebView.
 */
public class WebViewUtil {

    /** JavaScript stays off; the text is UTF-8. */
    public static void configWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
    }

    public static void loadDataToWebView(WebView webView, String html) {
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
