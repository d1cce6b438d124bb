package com.yandex.passport.internal.provider;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Utility class to convert exception to bundle.
 */

public class ExceptionBundles {

    @NonNull
    public static Bundle toBundle(@NonNull Exception e) {
        Bundle data = new Bundle();
        // The exception is stored under the key "exception", and readers must use the same key.
        data.putSerializable("exception", e);
        return data;
    }

}
