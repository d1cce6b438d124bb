package com.yandex.images;

import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A load of one URL, as ImageManager.load returns it.
 */
class StringImageRequest extends ImageRequestHandler {

    @NonNull
    private final String url;
    private boolean needBytes;
    @Nullable
    private ImageTarget target;

    StringImageRequest(@NonNull String url, @NonNull ImageManager manager) {
        super(manager);
        this.url = url;
    }

    @NonNull
    @Override
    public ImageRequest2 withBytes(boolean needBytes) {
        this.needBytes = needBytes;
        return this;
    }

    @Nullable
    @Override
    Uri resolveUriForView(@Nullable ImageView view, @Nullable ImageRequestListener requestListener) {
        ImageRequest request = new ImageRequest(Uri.parse(url), 0, 0, null, needBytes);
        ImageResult cached = manager.loadFromCache(request, true);
        if (cached != null) {
            deliver(view, requestListener, cached);
            return cached.getUri();
        }
        ImageTarget imageTarget = new ImageTarget(manager, this, request, view, requestListener);
        target = imageTarget;
        manager.submitTarget(imageTarget);
        return null;
    }

    @Override
    public void cancel() {
        ImageTarget imageTarget = target;
        if (imageTarget != null) {
            manager.cancelTarget(imageTarget);
        }
    }
}
