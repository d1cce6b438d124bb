/*
 * Coordinates image loads: load wraps a URL in a request object, and its targets come back through
 * submitTarget, which records them per requester and hands them to an ImageCallbacks dispatcher.
 * Results return on the main thread through MainHandler, where completeLoad either delivers a
 * ready bitmap or reads it on the executor and posts delivery back. Targets are tracked in
 * pendingTargets, keyed weakly by requester, so cancelAll, cancelForView and a new load for the
 * same requester can cancel earlier work. A daemon ReferenceCleaner watches referenceQueue and
 * asks the main thread to cancel targets whose references were collected.
 */
package com.yandex.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.widget.ImageView;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.VisibleForTesting;

import debug.Assertions;
import id.CollectionUtils;
import id.NamedRunnable;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

public class ImageManager implements ImageLoader {

    @NonNull
    private final Context context;
    @NonNull
    private final ExecutorService executor;
    @NonNull
    private final CompositeImageFetcher callbacks;
    @NonNull
    private final ImageConfig policy;
    @NonNull
    private final Handler mainHandler;
    @NonNull
    private final DeliveryTarget resultCache;
    @NonNull
    private final ReferenceCleaner cleanupThread;
    @NonNull
    private final ImageCallbacks dispatcher;
    @NonNull
    private final LoadNotifier statsRecorder;

    /**
     * Shared with targets through getReferenceQueue; ReferenceCleaner blocks on it and expects
     * only ImageTarget.TargetReference entries, since it casts each one.
     */
    private final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();

    /**
     * Keys are held weakly, so an entry disappears once its requester is garbage collected; the
     * synchronized wrapper guards single calls, but iteration still needs an explicit lock on the
     * map, as cancelAll does.
     */
    @VisibleForTesting
    final Map<Object, ImageTarget> pendingTargets = Collections.synchronizedMap(
        new WeakHashMap<Object, ImageTarget>());

    public ImageManager(@NonNull Context context,
                        @NonNull NetworkStateProvider networkStateProvider,
                        @NonNull ExecutorService executorService,
                        @NonNull CompositeImageFetcher callbacks,
                        @NonNull ImageConfig policy,
                        @NonNull DeliveryTarget resultCache) {
        this.context = context;

        this.executor = executorService;

        this.policy = policy;

        // Created before the dispatcher and stats recorder because both receive it to post work
        // back to the main thread.
        this.mainHandler = new MainHandler(this);

        this.resultCache = resultCache;

        this.dispatcher = new ImageCallbacks(context, networkStateProvider, policy,
            resultCache, mainHandler, new ImageStatsFactory());

        // With the memory cache off, the default notifier is used, so no throttled recorder is
        // built.
        if (policy.isMemoryCacheEnabled()) {
            this.statsRecorder = new ThrottledLoadNotifier(resultCache, this.mainHandler, executor);
        } else {
            this.statsRecorder = LoadNotifier.DEFAULT;
        }

        this.callbacks = callbacks;
        // The cleaner is started here and runs as a daemon, so it does not keep the process alive.
        this.cleanupThread = new ReferenceCleaner(referenceQueue, mainHandler);
        this.cleanupThread.start();
    }

    /**
     * A cancelled target is skipped, so a result that arrives after cancellation is dropped
     * silently.
     */
    @UiThread
    private static void deliverResult(@NonNull final ImageResult imageResult,
                                      @NonNull final ImageTarget imageTarget) {
        if (imageTarget.isCancelled()) {
            return;
        }

        imageTarget.complete(imageResult);
    }

    @UiThread
    private static void deliverFailure(@Nullable final LoadError loadError,
                                       @NonNull final ImageTarget imageTarget) {
        if (imageTarget.isCancelled()) {
            return;
        }

        // A null error is replaced with UnknownError, so targets always receive a non-null error.
        imageTarget.error(loadError == null ? LoadError.UnknownError.INSTANCE : loadError);
    }

    @UiThread
    private static void deliverResultToAll(@NonNull final List<ImageTarget> imageTargets,
                                           @NonNull final ImageResult imageResult) {
        for (int i = 0, n = imageTargets.size(); i < n; i++) {
            deliverResult(imageResult, imageTargets.get(i));
        }
    }

    @UiThread
    private static void deliverFailureToAll(@NonNull final List<ImageTarget> imageTargets,
                                            @Nullable final LoadError loadError) {
        for (int i = 0, n = imageTargets.size(); i < n; i++) {
            deliverFailure(loadError, imageTargets.get(i));
        }
    }

    @Override
    @UiThread
    public void cancelAll() {
        final List<ImageTarget> imageTargets;

        // Inner copy is to avoid concurrent modification exception.
        synchronized (pendingTargets) {
            imageTargets = new ArrayList<>(pendingTargets.values());
        }

        for (int i = 0, n = imageTargets.size(); i < n; i++) {
            final ImageTarget imageTarget = imageTargets.get(i);
            cancelRequest(imageTarget.getRequester());
        }
    }

    /**
     * Removing first makes a repeated call for the same requester a no-op, so the target and
     * dispatcher are cancelled at most once per registration.
     */
    void cancelRequest(Object requester) {
        ImageTarget imageTarget = pendingTargets.remove(requester);
        if (imageTarget == null) {
            return;
        }

        imageTarget.cancel();
        dispatcher.cancel(imageTarget);
    }

    @AnyThread
    void cancelTarget(@NonNull ImageTarget imageTarget) {
        imageTarget.cancel();
        cancelRequest(imageTarget.getRequester());
    }

    /**
     * Polls the reference queue on a background daemon thread and forwards each collected target
     * to the main handler as a dead-target message.
     */
    private static class ReferenceCleaner extends Thread {

        private final ReferenceQueue<Object> queue;
        private final Handler handler;

        ReferenceCleaner(final ReferenceQueue<Object> queue,
                         final Handler handler) {
            this.queue = queue;
            this.handler = handler;
            setDaemon(true);
            setName("imagesRefQueue");
        }

        private static void throwAsRuntime(Exception exception) {
            throw new RuntimeException(exception);
        }

        @Override
        public void run() {
            // modest priority
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            try {
                // queue.remove waits up to 60000 ms (one minute) and returns null on timeout, so
                // the loop wakes periodically even when nothing is collected.
                while (true) {
                    ImageTarget.TargetReference<?> reference =
                        (ImageTarget.TargetReference<?>) queue.remove(60000);
                    // The message is taken from the pool before the null check, which is why the
                    // timeout branch must recycle it.
                    final Message message = handler.obtainMessage();

                    if (reference != null) {
                        message.what = MainHandler.MESSAGE_CANCEL_DEAD_TARGET;
                        message.obj = reference.target;
                        handler.sendMessage(message);
                    } else {
                        // Timed out with no collected reference.
                        message.recycle();
                    }
                }
            } catch (InterruptedException ignored) {
                // Interrupted: the thread stops.
            } catch (final Exception e) {
                // Rethrow on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        throwAsRuntime(e);
                    }
                });
            }
        }
    }

    static class MainHandler extends Handler {
        static final int MESSAGE_DELIVERY = 2;
        static final int MESSAGE_CANCEL_DEAD_TARGET = 3;
        static final int MESSAGE_COMPLETE = 10;
        static final int MESSAGE_REPORT_ERROR = 12;

        private final ImageManager manager;

        MainHandler(ImageManager manager) {
            // Bound to the main Looper, so handleMessage always runs on the UI thread whichever
            // thread sent the message.
            super(Looper.getMainLooper());
            this.manager = manager;
        }

        @Override
        @UiThread
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_COMPLETE: {
                    final List<FetchJob> fetchJobs = (List<FetchJob>) msg.obj;
                    for (int i = 0, num = fetchJobs.size(); i < num; i++) {
                        final FetchJob fetchJob = fetchJobs.get(i);
                        manager.completeLoad(fetchJob);
                    }
                    break;
                }
                case MESSAGE_DELIVERY: {
                    final List<ImageTarget> imageTargets = (List<ImageTarget>) msg.obj;
                    for (int i = 0, num = imageTargets.size(); i < num; i++) {
                        final ImageTarget imageTarget = imageTargets.get(i);
                        // Uses the manager stored on each target; a memory miss falls through to
                        // submitTarget and a full load.
                        imageTarget.manager.deliverFromMemory(imageTarget);
                    }
                    break;
                }
                case MESSAGE_CANCEL_DEAD_TARGET: {
                    ImageTarget target = (ImageTarget) msg.obj;
                    // Cancels by requester, so the entry is removed from pendingTargets and the
                    // dispatcher drops the work.
                    target.manager.cancelRequest(target.getRequester());
                    break;
                }
                case MESSAGE_REPORT_ERROR: {
                    final ImageTarget target = (ImageTarget) msg.obj;
                    // Reports BannedError straight to the target rather than through
                    // deliverFailure.
                    target.error(LoadError.BannedError.INSTANCE);
                    break;
                }
                default: {
                    Assertions.fail("Unknown handler message received: " + msg.what);
                }
            }
        }
    }

    /**
     * Completes the given job on the main thread and delivers ImageResult to the request targets.
     */
    @UiThread
    @VisibleForTesting
    void completeLoad(@NonNull final FetchJob fetchJob) {
        final List<ImageTarget> imageTargets = fetchJob.getTargets();

        // An empty or missing target list returns before the stats notifier runs, so such jobs are
        // not counted.
        if (CollectionUtils.isEmpty(imageTargets)) {
            return;
        }

        final Bitmap bitmap = fetchJob.peekBitmap();
        final LoadSource source = fetchJob.getLoadSource();
        final Uri uri = fetchJob.getUri();

        statsRecorder.notify(source);

        // A bitmap already in hand is delivered at once; otherwise decoding happens off the main
        // thread.
        if (bitmap != null) {
            deliverResultToAll(imageTargets, new ImageResult(bitmap, uri, source));
            return;
        }

        // No bitmap at hand: read bitmap and bytes off the main thread,
        // then deliver the result back on the main thread.
        executor.submit(new NamedRunnable("ImageManager-complete") {
            @Override
            public void execute() {
                // Both reads run on the executor; the results are captured as finals and used only
                // inside the posted runnable.
                final Bitmap bitmap = fetchJob.loadBitmap();
                final byte[] gifBytes = fetchJob.loadBytes();

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null bitmap means failure, reported with the job's error, or
                        // UnknownError if the job has none.
                        if (bitmap == null) {
                            deliverFailureToAll(imageTargets, fetchJob.getError());
                            return;
                        }

                        // Jobs that carry raw bytes get the bytes attached to the result;
                        // otherwise the result holds only the bitmap.
                        if (fetchJob.hasBytes()) {
                            deliverResultToAll(imageTargets,
                                new ImageResult(bitmap, gifBytes, uri, source));
                        } else {
                            deliverResultToAll(imageTargets, new ImageResult(bitmap, uri, source));
                        }
                    }
                });
            }
        });
    }

    /**
     * Example: view V has target A pending and B is submitted for V; the lookup returns A, so
     * cancelRequest(V) removes and cancels A, then V maps to B. A null requester is never stored,
     * so cancelAll and cancelForView cannot reach that target.
     */
    @AnyThread
    void submitTarget(final ImageTarget imageTarget) {
        final Object requester = imageTarget.getRequester();

        // Resubmitting the target already registered for this requester skips the cancel and
        // replace but still dispatches it again.
        if (requester != null && pendingTargets.get(requester) != imageTarget) {
            // If there is already a target for this requester, cancel it.
            cancelRequest(requester);
            pendingTargets.put(requester, imageTarget);
        }

        dispatchToLoader(imageTarget);
    }

    @UiThread
    @VisibleForTesting
    void deliverFromMemory(ImageTarget imageTarget) {
        final ImageRequest imageRequest = imageTarget.getRequest();
        // Passing true asks the cache for a memory lookup; a miss falls back to the normal submit
        // path, which registers and dispatches the target.
        final ImageResult result = loadFromCache(imageRequest, true);

        if (result != null) {
            deliverResult(result, imageTarget);
        } else {
            submitTarget(imageTarget);
        }
    }

    private void dispatchToLoader(ImageTarget imageTarget) {
        dispatcher.submit(imageTarget);
    }

    @NonNull
    @UiThread
    @Override
    public ImageRequest2 load(@NonNull final String url) {
        // Returns a request object that holds this manager; no load starts until a target is
        // submitted.
        return new StringImageRequest(url, this);
    }

    @UiThread
    public void cancelForView(@NonNull final ImageView imageView) {
        // The view itself is the requester key, so this cancels the target the view registered
        // most recently.
        this.cancelRequest(imageView);
    }

    @Nullable
    ImageResult loadFromCache(ImageRequest imageRequest, boolean needMemory) {
        // Reads straight from the delivery target given to the constructor; a null result means a
        // cache miss.
        return resultCache.get(imageRequest, needMemory);
    }

    @NonNull
    CompositeImageFetcher getCallbacks() {
        return callbacks;
    }

    @NonNull
    ImageConfig getPolicy() {
        return policy;
    }

    ReferenceQueue<Object> getReferenceQueue() {
        return referenceQueue;
    }
}
