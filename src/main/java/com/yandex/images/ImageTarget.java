package com.yandex.images;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * One delivery of a load: to a view (held weakly, it is also the requester) and/or a listener.
 */
class ImageTarget {

    /**
     * Queued once the requester is collected; keeps the target so its load can be cancelled.
     */
    static class TargetReference<T> extends WeakReference<T> {
        final ImageTarget target;

        TargetReference(T referent, ReferenceQueue<? super T> queue, ImageTarget target) {
            super(referent, queue);
            this.target = target;
        }
    }

    @NonNull
    final ImageManager manager;
    @NonNull
    private final ImageRequestHandler handler;
    @NonNull
    private final ImageRequest request;
    @Nullable
    private final TargetReference<ImageView> viewReference;
    @Nullable
    private final ImageRequestListener listener;
    private volatile boolean cancelled;

    ImageTarget(@NonNull ImageManager manager, @NonNull ImageRequestHandler handler,
            @NonNull ImageRequest request, @Nullable ImageView view,
            @Nullable ImageRequestListener listener) {
        this.manager = manager;
        this.handler = handler;
        this.request = request;
        this.viewReference = view == null ? null
                : new TargetReference<>(view, manager.getReferenceQueue(), this);
        this.listener = listener;
    }

    @Nullable
    Object getRequester() {
        return viewReference == null ? null : viewReference.get();
    }

    @NonNull
    ImageRequest getRequest() {
        return request;
    }

    boolean isCancelled() {
        return cancelled;
    }

    void cancel() {
        cancelled = true;
    }

    @UiThread
    void complete(@NonNull ImageResult result) {
        handler.deliver(viewReference == null ? null : viewReference.get(), listener, result);
    }

    @UiThread
    void error(@NonNull LoadError error) {
        ImagesLogging.logLoadFailure(request.getKey(), error, listener);
        if (listener != null) {
            listener.onEvent(error);
        }
    }
}
