/*
 * Single entry point that turns an image request into fetched bytes; an implementation may return
 * null and throws IOException when loading fails.
 */
package com.yandex.images;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface ImageFetcher {
    @Nullable
    BaseFetcher.FetchResult fetch(@NonNull ImageRequest request) throws IOException;
}
