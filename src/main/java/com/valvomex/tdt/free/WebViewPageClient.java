/*
 * WebViewClient that dismisses the owning WebViewActivity's loadingDialog each time a page
 * finishes loading.
 */
package com.valvomex.tdt.free;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewPageClient extends WebViewClient {
    final WebViewActivity webViewActivity;

    WebViewPageClient(WebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    /**
     * When webview finish loading
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // This can run more than once per load, for example after a redirect.
        webViewActivity.loadingDialog.dismiss();
    }
}
