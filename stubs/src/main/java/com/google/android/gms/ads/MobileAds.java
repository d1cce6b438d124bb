// Stand-in for Google's mobile ads SDK (its served version lacks this call): ads are not rebuilt,
// so a web view registered for ads is left as it is.
package com.google.android.gms.ads;

import android.webkit.WebView;

public final class MobileAds {
    private MobileAds() {
    }

    public static void registerWebView(WebView webView) {
    }
}
