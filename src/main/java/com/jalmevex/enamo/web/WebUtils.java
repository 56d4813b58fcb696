/*
 * Turns on a broad set of WebView features: JavaScript, DOM storage, a database, geolocation,
 * zoom, file access and wide viewport layout. A separate flag turns on remote contents debugging.
 * A null context or WebView makes it return at once; null settings leave only the debugging flag
 * and the chrome client applied.
 */
package com.jalmevex.enamo.web;

import android.content.Context;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebUtils {

    public static void setFullFunctionForWebView(Context context, WebView webView, boolean isDebugMode) {
        if (webView == null || context == null) {
            return;
        }

        // The application context supplies the database directory; getDir creates it in private
        // storage if it is missing.
        Context appContext = context.getApplicationContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This static switch affects every WebView in the process, not just this one.
            WebView.setWebContentsDebuggingEnabled(isDebugMode);
        }

        webView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = webView.getSettings();
        if (webSettings == null) {
            return;
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);

        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setSupportMultipleWindows(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(appContext.getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationEnabled(true);

        // Fixes page text at 100 percent scale instead of the WebView's default text zoom.
        webSettings.setTextZoom(100);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, this blocks HTTP subresources on HTTPS pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }
}
