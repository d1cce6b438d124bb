package com.yandex.images;

import android.content.ContentResolver;
import android.content.Context;

import androidx.annotation.NonNull;

import util.Streams;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads images the app itself holds: assets (file:///android_asset/...) and resources
 * (android.resource://...).
 */
class ContextHandler extends BaseFetcher {

    @NonNull
    private final Context context;

    ContextHandler(@NonNull Context context, @NonNull ImageFetcher fetcher) {
        this.context = context;
    }

    @Override
    public boolean isLocal() {
        return true;
    }

    @Override
    public boolean canHandle(@NonNull ImageRequest request) {
        return AssetUriFilter.isAssetUri(request)
                || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(request.getUri().getScheme());
    }

    @Override
    public FetchResult fetch(@NonNull ImageRequest request) throws IOException {
        String uri = request.getUri().toString();
        try (InputStream in = AssetUriFilter.isAssetUri(request)
                ? context.getAssets().open(uri.substring("file:///android_asset/".length()))
                : context.getContentResolver().openInputStream(request.getUri())) {
            if (in == null) {
                throw new IOException("Can't open " + uri);
            }
            return new FetchResult(Streams.readBytes(in));
        }
    }
}
