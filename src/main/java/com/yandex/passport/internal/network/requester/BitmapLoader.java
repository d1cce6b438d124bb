package com.yandex.passport.internal.network.requester;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.yandex.passport.common.util.UserAgent;
import com.yandex.passport.legacy.async.Task2;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Загрузка битмапов.
 * Поддержка кэширования.
 */
@Deprecated
public class BitmapLoader {

    @NonNull
    private final OkHttpClient httpClient;

    /**
     * The cache budget is 4 * 1024 * 1024 = 4,194,304 bytes, counted through sizeOf rather than by
     * entry count.
     */
    private final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Pixel memory of the bitmap. For example, a 100x100 ARGB_8888 bitmap has 400 row
            // bytes, which gives 40,000.
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    };

    public BitmapLoader(@NonNull OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @NonNull
    private Task2<Bitmap> loadCachedOrRemote(@NonNull String url) {
        // The cache read runs inside the task. A hit skips the network, and a miss falls through
        // to fillMissing.
        return Task2.fromCallable(() -> getFromCache(url))
                .flatMap(bitmap -> fillMissing(url, bitmap));
    }

    /**
     * Просто загрузка битмапа из сети. Не поддерживается кэширование.
     *
     * @param url адрес, по которому находится картинка
     */
    @NonNull
    private Task2<Bitmap> fetchRemote(@NonNull final String url) {
        return Task2.fromCallable(() -> downloadBytes(url))
                .map(BitmapLoader::decodeBitmap);
    }

    private Task2<Bitmap> fillMissing(String url, Bitmap bitmap) throws Exception {
        // LruCache returns null on a miss. Only then is the image fetched and stored under its
        // url.
        if (bitmap == null) {
            return fetchRemote(url)
                    .peek(cached -> putToCache(url, cached));
        } else {
            // Wrapping the hit keeps both branches as Task2, so flatMap gets one type.
            return Task2.fromCallable(() -> identity(bitmap));
        }
    }

    private byte[] downloadBytes(String url) throws Exception {
        final Request request = new Request.Builder()
                .url(url)
                .addHeader("User-Agent", UserAgent.INSTANCE.getUSER_AGENT_HEADER_VALUE())
                .build();

        // execute runs the request synchronously on whatever thread runs the task.
        return httpClient.newCall(request)
                .execute()
                .body().bytes();
    }

    private Bitmap getFromCache(String url) throws Exception {
        return bitmapCache.get(url);
    }

    private void putToCache(String url, Bitmap bitmap) {
        bitmapCache.put(url, bitmap);
    }

    private static Bitmap identity(Bitmap b) throws Exception {
        return b;
    }

    private static Bitmap decodeBitmap(byte[] bytes) throws Exception {
        // BitmapFactory returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Фасад для загрузки битмапа. Если битмап имеется в кэше, то возращается он.
     * Если битмап не имеется, то происходит загрузка из сети и кэширование.
     *
     * @param url адрес, по которому находится изображение
     */
    @Deprecated
    @NonNull
    public Task2<Bitmap> loadBitmap(@NonNull String url) {
        return loadCachedOrRemote(url);
    }

    /**
     * Просто загрузка битмапа из сети. Не происходит кэширование.
     *
     * @param url адрес, по которому находится изображение
     */
    @Deprecated
    @NonNull
    public Task2<Bitmap> loadRemote(@NonNull String url) {
        return fetchRemote(url);
    }

    /**
     * Загрузка битмапа. Если битмапа нет в кэше, то загрузка из сети и кэширование,
     * в ином случае - возвращение элемента из кэша.
     *
     * @param source адрес, по которому находится изображение (он же ключ кэша)
     */
    @Deprecated
    @NonNull
    public Task2<Bitmap> loadBitmapCached(@NonNull String source) {
        return loadCachedOrRemote(source);
    }

    /**
     * Получение битмапа из кэша.
     *
     * @param url адрес, по которому находится изображение
     */
    @Deprecated
    @Nullable
    public Bitmap getCachedBitmap(@NonNull String url) {
        // Reads the cache only. It never starts a download and returns null on a miss.
        return bitmapCache.get(url);
    }

}
