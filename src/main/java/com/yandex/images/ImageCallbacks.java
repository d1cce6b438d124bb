package com.yandex.images;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import id.NamedThreadFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the fetch jobs: one job per cache key, shared by every target that asks for it, on an
 * executor per fetcher that runs at most getMaxConcurrentRequests jobs at once. Finished jobs go
 * back to the main handler.
 */
class ImageCallbacks {

    @NonNull
    private final NetworkStateProvider networkStateProvider;
    @NonNull
    private final DeliveryTarget cache;
    @NonNull
    private final Handler mainHandler;
    @NonNull
    private final BanList banList;
    @NonNull
    private final StatusListener statusListener;
    private final Map<String, FetchJob> jobs = new HashMap<>();
    private final Map<FetchJob, Future<?>> futures = new HashMap<>();
    private final Map<BaseFetcher, ExecutorService> executors = new HashMap<>();

    ImageCallbacks(@NonNull Context context, @NonNull NetworkStateProvider networkStateProvider,
            @NonNull ImageConfig policy, @NonNull DeliveryTarget cache,
            @NonNull Handler mainHandler, @NonNull ImageStatsFactory statsFactory) {
        this.networkStateProvider = networkStateProvider;
        this.cache = cache;
        this.mainHandler = mainHandler;
        this.banList = new HttpBanList(context);
        this.banList.initialize(mainHandler);
        this.statusListener = statsFactory.create(banList);
    }

    @AnyThread
    synchronized void submit(@NonNull ImageTarget imageTarget) {
        String key = imageTarget.getRequest().getKey();
        FetchJob job = jobs.get(key);
        if (job != null) {
            job.addTarget(imageTarget);
            return;
        }
        job = imageTarget.manager.getCallbacks().createJob(this, cache, imageTarget);
        if (job.getFetcher().isNetwork()
                && banList.isBanned(imageTarget.getRequest().getUri().toString())) {
            mainHandler.obtainMessage(ImageManager.MainHandler.MESSAGE_REPORT_ERROR, imageTarget)
                    .sendToTarget();
            return;
        }
        jobs.put(key, job);
        futures.put(job, executorFor(job.getFetcher()).submit(job));
    }

    @AnyThread
    synchronized void cancel(@NonNull ImageTarget imageTarget) {
        String key = imageTarget.getRequest().getKey();
        FetchJob job = jobs.get(key);
        if (job != null && job.removeTarget(imageTarget)) {
            jobs.remove(key);
            Future<?> future = futures.remove(job);
            if (future != null) {
                future.cancel(false);
            }
        }
    }

    synchronized void complete(@NonNull FetchJob job) {
        String key = job.getRequest().getKey();
        if (jobs.get(key) == job) {
            jobs.remove(key);
        }
        futures.remove(job);
        mainHandler.obtainMessage(ImageManager.MainHandler.MESSAGE_COMPLETE,
                Collections.singletonList(job)).sendToTarget();
    }

    @Nullable
    NetworkState getNetworkState() {
        return networkStateProvider.getNetworkState();
    }

    void reportStatus(@NonNull String url, @NonNull StatusListener.LoadStatus status) {
        synchronized (statusListener) {
            statusListener.reportStatus(url, status);
        }
    }

    @NonNull
    private ExecutorService executorFor(@NonNull BaseFetcher fetcher) {
        ExecutorService executor = executors.get(fetcher);
        if (executor == null) {
            int threads = fetcher.getMaxConcurrentRequests();
            ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 30L,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactory("ImagesFetcher", 4));
            pool.allowCoreThreadTimeOut(true);
            executor = pool;
            executors.put(fetcher, executor);
        }
        return executor;
    }
}
