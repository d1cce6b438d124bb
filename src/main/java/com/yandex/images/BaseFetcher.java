package com.yandex.images;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * One source of image bytes. The loader picks the first fetcher whose canHandle accepts a request.
 */
public class BaseFetcher {

    /**
     * The raw bytes of one fetched image.
     */
    public static class FetchResult {
        @NonNull
        private final byte[] bytes;

        public FetchResult(@NonNull byte[] bytes) {
            this.bytes = bytes;
        }

        @NonNull
        public byte[] getBytes() {
            return bytes;
        }
    }

    public boolean canHandle(@NonNull ImageRequest request) {
        return false;
    }

    public FetchResult fetch(@NonNull ImageRequest request) throws IOException {
        throw new IOException("No fetcher for " + request.getUri());
    }

    public boolean isConnectionSuitable(@Nullable NetworkState info) {
        return true;
    }

    public boolean isNetwork() {
        return false;
    }

    public boolean isLocal() {
        return false;
    }

    public int getMaxConcurrentRequests() {
        return 2;
    }
}
