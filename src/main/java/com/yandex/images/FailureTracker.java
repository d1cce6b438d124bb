/*
 * Counts load outcomes per URL and bans a URL through the BanList once it fails or loads from the
 * network too often within a one-minute window. Each URL gets its own bucket with its own
 * sliding-window strategy, created on the first status reported for it. When a bucket issues a ban
 * it is dropped from the map, so later reports for that URL start a fresh window.
 */
package com.yandex.images;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.collection.ArrayMap;

import util.Clock;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

class FailureTracker implements StatusListener {
    @VisibleForTesting
    static final long RATE_WINDOW_MILLIS = TimeUnit.MINUTES.toMillis(1);

    @NonNull
    private final ArrayMap<String, UrlFailureBucket> failureBuckets = new ArrayMap<>(64);
    @NonNull
    private final BanList banList;

    FailureTracker(@NonNull BanList banList) {
        this.banList = banList;
    }

    @Override
    public void reportStatus(@NonNull String url, @NonNull LoadStatus status) {
        UrlFailureBucket bucket = failureBuckets.get(url);
        if (bucket == null) {
            bucket = new UrlFailureBucket(url, new UrlFailureBucket.SlidingWindowBanStrategy());
            failureBuckets.put(url, bucket);
        }
        // Dropping the bucket after a ban discards its timestamps, so the next ban needs a full
        // new window of loads.
        if (bucket.recordStatus(status, banList)) {
            failureBuckets.remove(url);
        }
    }

    private static class UrlFailureBucket {

        interface BanStrategy {
            boolean shouldBan(@NonNull LoadStatus status);
        }

        static class SlidingWindowBanStrategy implements BanStrategy {

            @NonNull
            private final Queue<Long> timestamps = new LinkedList<>();

            @Override
            public boolean shouldBan(@NonNull LoadStatus status) {
                // ENQUEUED, SUCCEED_FROM_CACHE and NO_CONNECTIVITY leave the window untouched and
                // never ban.
                if (status != LoadStatus.FAILED && status != LoadStatus.SUCCEED_FROM_NETWORK) {
                    return false;
                }
                final long now = Clock.getInstance().currentTimeMillis();
                timestamps.add(now);
                // Timestamps older than one minute before now are evicted, while the current one
                // always stays. Example: loads at 0, 10, 20, 30, 40 and 50 seconds, then one at 65
                // s: the window starts at 5 s, the 0 s entry is dropped, six remain, and no ban
                // follows.
                final long windowStart = now - RATE_WINDOW_MILLIS;
                while (!timestamps.isEmpty() && timestamps.peek() < windowStart) {
                    timestamps.poll();
                }

                // Seven network loads within the window trigger a ban
                boolean ban = timestamps.size() >= 7;
                if (ban) {
                    // Clearing means a later ban from this same strategy again needs seven fresh
                    // entries.
                    timestamps.clear();
                }
                return ban;
            }
        }

        @NonNull
        private final BanStrategy strategy;
        @NonNull
        private final String url;

        UrlFailureBucket(@NonNull String url, @NonNull BanStrategy strategy) {
            this.url = url;
            this.strategy = strategy;
        }

        /**
         * Returns true only on the call that actually issued the ban.
         */
        boolean recordStatus(@NonNull LoadStatus status, @NonNull BanList banList) {
            boolean ban = strategy.shouldBan(status);
            if (ban) {
                banList.ban(url);
            }
            return ban;
        }
    }
}
