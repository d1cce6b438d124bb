/*
 * Keeps a ban expiry time per URL in memory and mirrors it to SharedPreferences so bans outlive
 * the process. initialize must be called once with a Handler: it loads unexpired bans and prunes
 * stale entries on that handler, and every later ban write is posted there too. ban updates the
 * in-memory map at once, so isBanned sees the ban immediately while the disk write happens later
 * on the handler.
 */
package com.yandex.images;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.collection.ArraySet;

import debug.Assertions;
import util.Clock;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

class HttpBanList implements BanList {

    @NonNull
    private final SharedPreferences preferences;

    @VisibleForTesting
    static final long BAN_DURATION_MILLIS = TimeUnit.HOURS.toMillis(12);

    @NonNull
    private final Map<String, Long> bannedUrls = new ConcurrentHashMap<>(64);
    @NonNull
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    @Nullable
    private Handler handler;

    HttpBanList(@NonNull Context context) {
        preferences = context.getSharedPreferences("alicekit_images_banhammer_preferences", Context.MODE_PRIVATE);
    }

    private void loadBansFromPreferences() {
        Set<String> toBeRemoved = new ArraySet<>();
        // Each preference key is a URL; values that are not Long or are already expired are
        // removed in one batched edit, and the rest go into the map.
        for (Map.Entry<String, ?> banData : preferences.getAll().entrySet()) {
            if (!(banData.getValue() instanceof Long) ||
                    (Long) banData.getValue() <= now()) {
                toBeRemoved.add(banData.getKey());
            } else {
                bannedUrls.put(banData.getKey(), (Long) banData.getValue());
            }
        }
        if (!toBeRemoved.isEmpty()) {
            SharedPreferences.Editor editor = preferences.edit();
            for (String key : toBeRemoved) {
                editor.remove(key);
            }
            editor.apply();
        }
    }

    @Override
    public boolean isBanned(@NonNull String url) {
        Long banEnd = bannedUrls.get(url);
        if (banEnd == null) {
            return false;
        } else {
            // True while now is before banEnd; equal counts as expired, matching the <= now test
            // used when loading. Expired entries stay in the map but report false.
            return now() - banEnd < 0;
        }
    }

    @Override
    public void ban(@NonNull String url) {
        final long banEndTime = now() + BAN_DURATION_MILLIS;
        bannedUrls.put(url, banEndTime);
        // Before initialize the ban still holds in memory for this run but is not persisted, and
        // Assertions.fail is reported.
        if (initialized.get() && handler != null) {
            handler.post(() -> persistBan(url, banEndTime));
        } else {
            Assertions.fail("Attempted to ban url before initializing banhammer");
        }
    }

    @Override
    public void initialize(@NonNull Handler handler) {
        // compareAndSet lets only the first call store a handler and schedule loading; a second
        // call reports and returns, keeping the first handler.
        if (!initialized.compareAndSet(false, true)) {
            Assertions.fail("Attempted to initialize banhammer twice");
            return;
        }
        this.handler = handler;
        handler.post(this::loadBansFromPreferences);
    }

    private static long now() {
        return Clock.getInstance().currentTimeMillis();
    }

    private void persistBan(String url, long banEndTime) {
        preferences.edit().putLong(url, banEndTime).apply();
    }

}
