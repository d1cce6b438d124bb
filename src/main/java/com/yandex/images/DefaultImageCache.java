package com.yandex.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;

import okio.ByteString;
import util.Streams;

/**
 * The default DeliveryTarget: bitmaps in a BitmapMemoryCache over the shared LRU, bytes in files
 * of a cache folder kept under the config's disk size (in KB).
 */
public class DefaultImageCache implements DeliveryTarget {

    @NonNull
    private final ImageConfig config;
    @NonNull
    private final BitmapMemoryCache memoryCache;
    @NonNull
    private final File directory;

    public DefaultImageCache(@NonNull Context context, @NonNull ImageConfig config,
            @NonNull SharedBitmapLruCache lruCache, @Nullable File directory) {
        this.config = config;
        this.memoryCache = new BitmapMemoryCache(lruCache);
        this.directory = directory != null ? directory
                : new File(context.getCacheDir(), config.getName());
    }

    @NonNull
    private File fileOf(@NonNull ImageRequest imageRequest) {
        return new File(directory, ByteString.encodeUtf8(imageRequest.getUri().toString()).md5().hex());
    }

    @Nullable
    @Override
    public Uri getCachedUri(@NonNull ImageRequest imageRequest) {
        File file = fileOf(imageRequest);
        return config.isDiskCacheEnabled() && file.isFile() ? Uri.fromFile(file) : null;
    }

    @Override
    public void putBytes(@NonNull ImageRequest imageRequest, @NonNull byte[] imageData) {
        if (!config.isDiskCacheEnabled() || !(directory.isDirectory() || directory.mkdirs())) {
            return;
        }
        File file = fileOf(imageRequest);
        File temp = new File(directory, file.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(imageData);
        } catch (IOException e) {
            temp.delete();
            return;
        }
        temp.renameTo(file);
    }

    @Override
    public void putBitmap(@NonNull String key, @NonNull Bitmap bitmap, boolean replace) {
        if (config.isMemoryCacheEnabled() && (replace || memoryCache.get(key) == null)) {
            memoryCache.put(key, bitmap, null);
        }
    }

    @Override
    public void dispatch(@NonNull ExecutorService executor) {
        executor.submit(this::trimDisk);
    }

    private void trimDisk() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        // Oldest first, until the folder fits.
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long limit = config.getDiskCacheSize() * 1024;
        for (int i = 0; i < files.length && size > limit; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    @Override
    public void remove(@NonNull ImageRequest imageRequest) {
        fileOf(imageRequest).delete();
    }

    @Nullable
    @Override
    public ImageResult get(@NonNull ImageRequest imageRequest, boolean memoryOnly) {
        if (config.isMemoryCacheEnabled() && !imageRequest.isNeedBytes()) {
            BitmapMemoryCache.Item item = memoryCache.get(imageRequest.getKey());
            if (item != null) {
                return new ImageResult(item.getBitmap(), item.getUri(), ImageLoader.LoadSource.MEMORY);
            }
        }
        Uri uri = memoryOnly ? null : getCachedUri(imageRequest);
        if (uri == null) {
            return null;
        }
        byte[] bytes;
        try (InputStream in = new FileInputStream(fileOf(imageRequest))) {
            bytes = Streams.readBytes(in);
        } catch (IOException e) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            remove(imageRequest);
            return null;
        }
        putBitmap(imageRequest.getKey(), bitmap, true);
        return new ImageResult(bitmap, imageRequest.isNeedBytes() ? bytes : null, uri,
                ImageLoader.LoadSource.DISK);
    }

    @Override
    public void clearMemory() {
        memoryCache.clear();
    }
}
