/*
 * Recognizes request URIs that point into Android's packaged assets by their file-URI prefix.
 */
package com.yandex.images;

import androidx.annotation.NonNull;

public class AssetUriFilter extends BaseFetcher {
    static boolean isAssetUri(@NonNull ImageRequest imageRequest) {
        return imageRequest.getUri().toString().startsWith("file:///android_asset/");
    }
}
