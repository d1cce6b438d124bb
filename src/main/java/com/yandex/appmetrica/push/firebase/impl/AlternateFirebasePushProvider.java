/*
 * Supplies the base push provider with the default FirebaseApp, and uses an
 * AlternateFirebaseInstanceProvider unless a test passes in its own instance provider.
 */
package com.yandex.appmetrica.push.firebase.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

public class AlternateFirebasePushProvider extends BaseFirebasePushProvider {

    public AlternateFirebasePushProvider(@NonNull final Context context) {
        this(context, new AlternateFirebaseInstanceProvider(context));
    }

    @VisibleForTesting
    AlternateFirebasePushProvider(@NonNull final Context context,
                                  @NonNull final FirebaseInstanceProvider instanceProvider) {
        super(context, instanceProvider);
    }

    @Override
    @NonNull
    public FirebaseApp createFirebaseApp(@NonNull final FirebaseOptions options) {
        try {
            // Without a name, initializeApp creates the default app. If that throws, for instance
            // because the default app already exists, the existing default instance is returned
            // instead. Any exception from getInstance propagates to the caller.
            return FirebaseApp.initializeApp(getContext(), options);
        } catch (Throwable throwable) {
            return FirebaseApp.getInstance();
        }
    }
}
