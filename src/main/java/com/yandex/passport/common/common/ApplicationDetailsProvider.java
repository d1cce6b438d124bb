package com.yandex.passport.common.common;

import androidx.annotation.NonNull;

/**
 * What the backend is told about the host application and the device.
 */
public interface ApplicationDetailsProvider {

    /**
     * The package name the host configured, else its own package.
     */
    @NonNull
    String getApplicationId();

    @NonNull
    String getApplicationVersion();

    @NonNull
    String getDeviceIdentifier();
}
