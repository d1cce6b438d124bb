/*
 * Builds image loaders lazily. The builder collects a context, delivery target, fetchers, fetcher
 * factories, an executor and a config, and build() installs the logger and returns a Provider. On
 * the first get() the provider creates one ImageManager under double-checked locking, supplying a
 * five-thread executor, a DefaultImageConfig and a fetcher chain when none were given. Later get()
 * calls return the same instance. The builder's lists are passed to the provider without copying,
 * so handlers added after build() but before the first get() still join the chain.
 */
package com.yandex.images;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.inject.Provider;
import id.NamedThreadFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ImageLoaders {

    @NonNull
    public static ImageLoaderBuilder newBuilder(@NonNull Context context,
            @NonNull final DeliveryTarget dispatcher) {
        return new ImageLoaderBuilder(context, dispatcher);
    }

    private static class LazyLoaderProvider implements Provider<ImageLoader> {

        @NonNull
        private final Context appContext;

        @Nullable
        private final ExecutorService executor;

        @NonNull
        private final NetworkStateProvider networkStateProvider;

        @NonNull
        private final List<BaseFetcher> handlers;

        @NonNull
        private final List<FetcherFactory> handlerFactories;

        /**
         * Written only inside the synchronized block in get(); volatile so the unlocked first read
         * sees a fully built loader.
         */
        @Nullable
        private volatile ImageLoader cachedLoader;

        @NonNull
        private final DeliveryTarget dispatcher;
        @Nullable
        private final ImageConfig config;

        LazyLoaderProvider(@NonNull Context context,
                           @NonNull NetworkStateProvider networkStateProvider,
                           @NonNull List<BaseFetcher> handlers,
                           @NonNull List<FetcherFactory> handlerFactories,
                           @Nullable ExecutorService executor,
                           @NonNull DeliveryTarget dispatcher,
                           @Nullable ImageConfig config) {
            this.appContext = context.getApplicationContext();
            this.networkStateProvider = networkStateProvider;
            this.handlers = handlers;
            this.handlerFactories = handlerFactories;
            this.executor = executor;
            this.dispatcher = dispatcher;
            this.config = config;
        }

        /**
         * Order matters: explicit handlers come first, then factory-made fetchers, which receive
         * the composite itself so they can delegate back to it, and ContextHandler always comes
         * last. With no handlers and no factories the chain is HttpImageFetcher followed by
         * ContextHandler.
         */
        @NonNull
        private CompositeImageFetcher buildHandlerChain() {
            final CompositeImageFetcher fetcher = new CompositeImageFetcher();
            if (handlers.isEmpty() && handlerFactories.isEmpty()) {
                fetcher.addFetcher(new HttpImageFetcher());
            } else {
                for (BaseFetcher handler : handlers) {
                    fetcher.addFetcher(handler);
                }
                for (FetcherFactory handlerFactory : handlerFactories) {
                    fetcher.addFetcher(handlerFactory.createFetcher(fetcher));
                }
            }
            fetcher.addFetcher(new ContextHandler(appContext, fetcher));
            return fetcher;
        }

        @Override
        @NonNull
        public ImageLoader get() {
            // Reads the volatile field into a local, once outside the lock and again inside it.
            ImageLoader imageLoader = cachedLoader;
            if (imageLoader == null) {
                // The second read inside the lock stops two threads that both saw null from each
                // building an ImageManager.
                synchronized (this) {
                    imageLoader = cachedLoader;
                    if (imageLoader == null) {
                        // Missing executor and config are filled in here, so a fresh executor is
                        // created only once, for the single cached loader.
                        imageLoader = new ImageManager(appContext, networkStateProvider,
                                executor == null ? createExecutor() : executor,
                                buildHandlerChain(), config == null ? new DefaultImageConfig() : config,
                                dispatcher);
                        cachedLoader = imageLoader;
                    }
                }
            }
            return imageLoader;
        }

        @NonNull
        private ExecutorService createExecutor() {
            // Five core and five maximum threads with a queue that has no set capacity, so extra
            // tasks wait instead of adding threads and the zero keep-alive never applies.
            return new ThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("ImagesExecutor", 4),
                    new ThreadPoolExecutor.AbortPolicy());
        }

    }

    public static class ImageLoaderBuilder {
        @NonNull
        private final Context appContext;
        @Nullable
        private ExecutorService executor;
        @NonNull
        private final List<BaseFetcher> handlers = new ArrayList<BaseFetcher>(2);
        @NonNull
        private final List<FetcherFactory> handlerFactories = new ArrayList<FetcherFactory>(1);
        @Nullable
        private NetworkStateProvider networkStateProvider;

        @Nullable
        private ImagesLogging.Logger logger;
        @NonNull
        private final DeliveryTarget dispatcher;
        @Nullable
        private ImageConfig config;

        @NonNull
        public Provider<ImageLoader> build() {
            // Replaces the process-wide ImagesLogging logger on every build() call, falling back
            // to the default debug-log logger.
            ImagesLogging.setLogger(logger == null ? new ImagesLogging.DefaultImagesLogger() : logger);
            // The fallback provider gets the context exactly as it was passed to the builder.
            NetworkStateProvider provider = networkStateProvider == null
                    ? new ConnectivityNetworkStateProvider(appContext) : networkStateProvider;
            return new LazyLoaderProvider(appContext, provider, handlers, handlerFactories,
                    executor, dispatcher, config);
        }

        /**
         * Reached only through newBuilder.
         */
        private ImageLoaderBuilder(@NonNull Context context, @NonNull DeliveryTarget dispatcher) {
            appContext = context;
            this.dispatcher = dispatcher;
        }

        /**
         * Handlers keep the order they were added in and come before factory-made fetchers in the
         * chain.
         */
        @NonNull
        public ImageLoaderBuilder addHandler(@NonNull BaseFetcher handler) {
            this.handlers.add(handler);
            return this;
        }

        @NonNull
        public ImageLoaderBuilder setExecutor(@NonNull ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        /**
         * If no config is set, the provider uses DefaultImageConfig.
         */
        @NonNull
        public ImageLoaderBuilder setConfig(@NonNull ImageConfig config) {
            this.config = config;
            return this;
        }

    }

}
