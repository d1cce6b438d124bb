// Stand-in for the mobile ads SDK (not rebuilt): no ad is ever served; loaders answer that no ad was loaded.
package com.yandex.mobile.ads.common;

import android.app.Activity;
import android.os.Bundle;

/** The activity that full-screen ads are shown in; with no ads it closes at once. */
public class AdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
