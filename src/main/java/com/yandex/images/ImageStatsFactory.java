package com.yandex.images;

import androidx.annotation.NonNull;

/**
 * Builds the listener that load statuses are reported to.
 */
class ImageStatsFactory {

    @NonNull
    StatusListener create(@NonNull BanList banList) {
        return new FailureTracker(banList);
    }
}
