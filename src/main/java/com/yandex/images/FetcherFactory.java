package com.yandex.images;

import androidx.annotation.NonNull;

/**
 * Builds the BaseFetcher for a given ImageFetcher. It must never return null.
 */
public interface FetcherFactory {
    @NonNull
    BaseFetcher createFetcher(@NonNull ImageFetcher imageFetcher);
}
