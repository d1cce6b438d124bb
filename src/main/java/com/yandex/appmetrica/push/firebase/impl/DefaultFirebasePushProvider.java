/*
 * Supplies the base push provider with a FirebaseApp registered under the name METRICA_PUSH,
 * separate from the default app. It uses a DefaultFirebaseInstanceProvider unless a test injects
 * its own.
 */
package com.yandex.appmetrica.push.firebase.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

public class DefaultFirebasePushProvider extends BaseFirebasePushProvider {

    public DefaultFirebasePushProvider(@NonNull final Context context) {
        this(context, new DefaultFirebaseInstanceProvider(context));
    }

    @VisibleForTesting
    DefaultFirebasePushProvider(@NonNull final Context context,
                                @NonNull final FirebaseInstanceProvider instanceProvider) {
        super(context, instanceProvider);
    }

    @Override
    @NonNull
    public FirebaseApp createFirebaseApp(@NonNull final FirebaseOptions options) {
        try {
            // Creating the named app a second time throws, so a failure falls back to the app
            // already registered under that name. Both calls must use the identical name.
            return FirebaseApp.initializeApp(getContext(), options, "METRICA_PUSH");
        } catch (Throwable throwable) {
            return FirebaseApp.getInstance("METRICA_PUSH");
        }
    }
}
