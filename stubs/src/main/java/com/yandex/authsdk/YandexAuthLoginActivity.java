// Stand-in for the sign-in SDK (not rebuilt): there is no account, and every login is cancelled.
package com.yandex.authsdk;

import android.app.Activity;
import android.os.Bundle;

/** The login screen: with no sign-in service it returns at once, cancelled. */
public class YandexAuthLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
