/*
 * Holds four optional Firebase settings and builds FirebaseOptions from them. Two credential
 * checks let callers inspect the settings before building.
 */
package com.yandex.appmetrica.push.firebase.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.FirebaseOptions;
import com.yandex.metrica.push.common.utils.CoreUtils;

public class FirebaseOptionsData {

    @Nullable
    private final String databaseUrl;
    @Nullable
    private final String applicationId;
    @Nullable
    private final String apiKey;
    @Nullable
    private final String storageBucket;

    FirebaseOptionsData(@Nullable final String databaseUrl,
                        @Nullable final String applicationId,
                        @Nullable final String apiKey,
                        @Nullable final String storageBucket) {
        this.databaseUrl = databaseUrl;
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.storageBucket = storageBucket;
    }

    @NonNull
    FirebaseOptions toFirebaseOptions() {
        FirebaseOptions.Builder builder = new FirebaseOptions.Builder();
        // The application id and API key are passed as given, even when null or empty. Only the
        // database URL and storage bucket are skipped when CoreUtils.isNotEmpty rejects them.
        builder.setApplicationId(applicationId);
        builder.setApiKey(apiKey);

        if (CoreUtils.isNotEmpty(databaseUrl)) {
            builder.setDatabaseUrl(databaseUrl);
        }
        if (CoreUtils.isNotEmpty(storageBucket)) {
            builder.setStorageBucket(storageBucket);
        }

        return builder.build();
    }

    /**
     * This is not the negation of hasCredentials. With an application id but no API key, this
     * method and hasCredentials both return false.
     */
    public boolean hasNoCredentials() {
        return TextUtils.isEmpty(applicationId) && TextUtils.isEmpty(apiKey);
    }

    public boolean hasCredentials() {
        return !TextUtils.isEmpty(applicationId) && !TextUtils.isEmpty(apiKey);
    }
}
