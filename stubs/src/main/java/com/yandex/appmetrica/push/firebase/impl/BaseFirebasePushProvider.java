// Stand-in for the push SDK (not rebuilt): no remote push is received; local notifications are built from the message given.
package com.yandex.appmetrica.push.firebase.impl;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

/** Base of the in-tree Firebase push providers: each says how its Firebase app is made. */
public abstract class BaseFirebasePushProvider {
    private final Context context;
    private final FirebaseInstanceProvider instanceProvider;

    protected BaseFirebasePushProvider(Context context, FirebaseInstanceProvider instanceProvider) {
        this.context = context;
        this.instanceProvider = instanceProvider;
    }

    public Context getContext() {
        return context;
    }

    public FirebaseInstanceProvider getInstanceProvider() {
        return instanceProvider;
    }

    public abstract FirebaseApp createFirebaseApp(FirebaseOptions options);
}
