// Stand-in for the push SDK (not rebuilt): no remote push is received; local notifications are built from the message given.
package com.yandex.appmetrica.push.firebase.impl;

import android.content.Context;

class AlternateFirebaseInstanceProvider implements FirebaseInstanceProvider {
    private final Context context;

    AlternateFirebaseInstanceProvider(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }
}
