package com.yandex.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one image for every target that asked for it: from the cache when it is there, else
 * through its fetcher, storing what the fetcher gave.
 */
class FetchJob implements Runnable {

    @NonNull
    private final ImageCallbacks callbacks;
    @NonNull
    private final DeliveryTarget cache;
    @NonNull
    private final ImageRequest request;
    @NonNull
    private final BaseFetcher fetcher;
    private final List<ImageTarget> targets = new ArrayList<>(1);

    @Nullable
    private volatile Bitmap bitmap;
    @Nullable
    private volatile byte[] bytes;
    @Nullable
    private volatile ImageLoader.LoadSource source;
    @Nullable
    private volatile LoadError error;

    FetchJob(@NonNull ImageCallbacks callbacks, @NonNull DeliveryTarget cache,
            @NonNull ImageTarget imageTarget, @NonNull BaseFetcher fetcher) {
        this.callbacks = callbacks;
        this.cache = cache;
        this.request = imageTarget.getRequest();
        this.fetcher = fetcher;
        targets.add(imageTarget);
    }

    @NonNull
    ImageRequest getRequest() {
        return request;
    }

    @NonNull
    BaseFetcher getFetcher() {
        return fetcher;
    }

    synchronized void addTarget(@NonNull ImageTarget imageTarget) {
        targets.add(imageTarget);
    }

    /**
     * Returns true when no target is left.
     */
    synchronized boolean removeTarget(@NonNull ImageTarget imageTarget) {
        targets.remove(imageTarget);
        return targets.isEmpty();
    }

    @NonNull
    synchronized List<ImageTarget> getTargets() {
        return new ArrayList<>(targets);
    }

    @WorkerThread
    @Override
    public void run() {
        String url = request.getUri().toString();
        try {
            ImageResult cached = cache.get(request, false);
            if (cached != null) {
                bitmap = cached.getBitmap();
                bytes = cached.getBytes();
                source = cached.getSource();
                callbacks.reportStatus(url, StatusListener.LoadStatus.SUCCEED_FROM_CACHE);
            } else if (!fetcher.isConnectionSuitable(callbacks.getNetworkState())) {
                error = LoadError.NoInternetError.INSTANCE;
                callbacks.reportStatus(url, StatusListener.LoadStatus.NO_CONNECTIVITY);
            } else {
                byte[] data = fetcher.fetch(request).getBytes();
                Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (decoded == null) {
                    throw new java.io.IOException("Can't decode " + url);
                }
                if (fetcher.isNetwork()) {
                    cache.putBytes(request, data);
                }
                cache.putBitmap(request.getKey(), decoded, true);
                bitmap = decoded;
                bytes = request.isNeedBytes() ? data : null;
                source = fetcher.isNetwork() ? ImageLoader.LoadSource.NETWORK : ImageLoader.LoadSource.DISK;
                callbacks.reportStatus(url, fetcher.isNetwork()
                        ? StatusListener.LoadStatus.SUCCEED_FROM_NETWORK
                        : StatusListener.LoadStatus.SUCCEED_FROM_CACHE);
            }
        } catch (Exception e) {
            error = LoadError.fromException(e);
            callbacks.reportStatus(url, StatusListener.LoadStatus.FAILED);
        } catch (OutOfMemoryError e) {
            error = LoadError.OutOfMemoryError.INSTANCE;
        }
        callbacks.complete(this);
    }

    /**
     * The bitmap ready for delivery. A job with bytes hands its bitmap out through loadBitmap, so
     * that the bytes go with it.
     */
    @Nullable
    Bitmap peekBitmap() {
        return bytes == null ? bitmap : null;
    }

    @Nullable
    Bitmap loadBitmap() {
        return bitmap;
    }

    @Nullable
    byte[] loadBytes() {
        return bytes;
    }

    boolean hasBytes() {
        return bytes != null;
    }

    @Nullable
    ImageLoader.LoadSource getLoadSource() {
        return source;
    }

    @NonNull
    Uri getUri() {
        return request.getUri();
    }

    @Nullable
    LoadError getError() {
        return error;
    }
}
