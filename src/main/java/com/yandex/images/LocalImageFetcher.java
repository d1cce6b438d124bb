/*
 * Loads images from content URIs and from file URIs that are not assets, decoding them with
 * ImageDecoder at the requested size and scale type and returning the resulting bytes. It declares
 * itself local, so callers can tell it apart from network fetchers.
 */
package com.yandex.images;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import image.ImageDecoder;
import image.ScaleType;

import java.io.IOException;

public class LocalImageFetcher extends BaseFetcher {

    @NonNull
    private final Context context;

    public LocalImageFetcher(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public boolean isLocal() {
        return true;
    }

    @Override
    public boolean canHandle(@NonNull ImageRequest request) {
        String scheme = request.getUri().getScheme();
        // File URIs that AssetUriFilter marks as assets are rejected, and a null scheme matches
        // neither constant.
        return ContentResolver.SCHEME_CONTENT.equals(scheme) ||
                (ContentResolver.SCHEME_FILE.equals(scheme) && !AssetUriFilter.isAssetUri(request));
    }

    @Override
    public FetchResult fetch(@NonNull ImageRequest request) throws IOException {
        Uri uri = request.getUri();
        int width = request.getWidth();
        int height = request.getHeight();
        ScaleType type = request.getScaleType();
        // Decoding happens during the fetch, so the returned bytes already match the requested
        // width, height and scale type.
        byte[] bytes = ImageDecoder.decode(context, uri, width, height, type);
        return new FetchResult(bytes);
    }
}
