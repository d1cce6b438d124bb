// Stand-in for the push SDK (not rebuilt): no remote push is received; local notifications are built from the message given.
package com.yandex.appmetrica.push.firebase;

import android.content.Context;

import com.yandex.metrica.push.common.core.PushServiceControllerProvider;

/** Push tokens and messages from Firebase. */
public class FirebasePushServiceControllerProvider implements PushServiceControllerProvider {
    private final Context context;

    public FirebasePushServiceControllerProvider(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
