/*
 * Routes each image request to the first registered fetcher whose canHandle accepts it, either
 * fetching right away or wrapping that fetcher in a FetchJob. Fetchers are tried in the order
 * addFetcher added them, so an earlier registration wins when several accept the same scheme. When
 * none matches, a shared fallback fetcher is used, and its fetch always throws
 * IllegalStateException.
 */
package com.yandex.images;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import debug.Assertions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CompositeImageFetcher implements ImageFetcher {

    @NonNull
    private final List<BaseFetcher> fetchers = new ArrayList<>(3);

    /**
     * Accepts every request so that createJob always gets a fetcher, but throws on fetch, so an
     * unmatched scheme fails when the job fetches.
     */
    private static final BaseFetcher fallbackFetcher = new BaseFetcher() {
        @Override
        public FetchResult fetch(@NonNull ImageRequest request) throws IOException {
            throw new IllegalStateException("Net image " + request + " has no suitable handler!");
        }

        @Override
        public boolean canHandle(@NonNull ImageRequest request) {
            return true;
        }
    };

    @Override
    @Nullable
    public BaseFetcher.FetchResult fetch(@NonNull ImageRequest request) throws IOException {
        for (BaseFetcher fetcher : fetchers) {
            if (fetcher.canHandle(request)) {
                return fetcher.fetch(request);
            }
        }
        // Reports the unmatched scheme through Assertions unless assertions are silenced; either
        // way the fallback then throws.
        if (!Assertions.isAssertionSilent()) {
            Assertions.fail("Tried to use unknown scheme " + request.getUri().getScheme());
        }
        return fallbackFetcher.fetch(request);
    }


    @NonNull
    FetchJob createJob(@NonNull ImageCallbacks callbacks, @NonNull DeliveryTarget deliveryTarget, @NonNull ImageTarget imageTarget) {
        ImageRequest request = imageTarget.getRequest();
        // Same first-match order as fetch; with an empty list the job gets the fallback fetcher.
        for (int i = 0, size = fetchers.size(); i < size; i++) {
            BaseFetcher fetcher = fetchers.get(i);
            if (fetcher.canHandle(request)) {
                return new FetchJob(callbacks, deliveryTarget, imageTarget, fetcher);
            }
        }
        return new FetchJob(callbacks, deliveryTarget, imageTarget, fallbackFetcher);
    }

    /**
     * No duplicate check, and the position in the list sets priority for both fetch and createJob.
     */
    public void addFetcher(@NonNull BaseFetcher fetcher) {
        this.fetchers.add(fetcher);
    }

}
