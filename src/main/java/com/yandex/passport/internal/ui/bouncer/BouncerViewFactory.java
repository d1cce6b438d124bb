/*
 * Assembles a BouncerStateRenderer from twelve dependencies: an activity, the sloth slab holder, a
 * BouncerView, a BouncerWishSource, seven slab types and the bouncer reporter. The constructor and
 * create() only store the providers. get() pulls one instance from each provider and passes them
 * to provide(), which constructs a new renderer on every call. Nothing is cached, so two get()
 * calls yield two renderers, each holding whatever instances the providers hand back.
 */
package com.yandex.passport.internal.ui.bouncer;

import android.app.Activity;

import com.yandex.passport.internal.ui.bouncer.error.ErrorSlab;
import com.yandex.passport.internal.ui.bouncer.error.WrongAccountSlab;
import com.yandex.passport.internal.ui.bouncer.fallback.FallbackSlab;
import com.yandex.passport.internal.ui.bouncer.loading.LoadingSlab;
import com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutSlab;
import com.yandex.passport.internal.ui.bouncer.sloth.SlothSlabHolder;
import com.yandex.passport.internal.ui.common.web.WebViewSlab;
import com.yandex.passport.internal.report.reporters.BouncerReporter;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class BouncerViewFactory implements Factory<BouncerStateRenderer> {
  private final Provider<Activity> activityProvider;

  private final Provider<SlothSlabHolder> slothProvider;

  /**
   * Supplies the BouncerView that the renderer receives as its router argument.
   */
  private final Provider<BouncerView> routerProvider;

  /**
   * Supplies the BouncerWishSource passed as the host argument.
   */
  private final Provider<BouncerWishSource> hostProvider;

  /**
   * The seven slab providers from here on are all queried on each get() call, not only the ones a
   * given state might need.
   */
  private final Provider<RoundaboutSlab> roundaboutSlabProvider;

  private final Provider<LoadingSlab> loadingSlabProvider;

  private final Provider<LoadingWithBackgroundSlab> loadingWithBackgroundSlabProvider;

  private final Provider<ErrorSlab> errorSlabProvider;

  private final Provider<FallbackSlab> fallbackSlabProvider;

  private final Provider<WebViewSlab> webViewSlabProvider;

  private final Provider<WrongAccountSlab> wrongAccountSlabProvider;

  /**
   * Reporter handed to the renderer as the last argument.
   */
  private final Provider<BouncerReporter> reporterProvider;

  public BouncerViewFactory(Provider<Activity> activityProvider,
      Provider<SlothSlabHolder> slothProvider, Provider<BouncerView> routerProvider,
      Provider<BouncerWishSource> hostProvider, Provider<RoundaboutSlab> roundaboutSlabProvider,
      Provider<LoadingSlab> loadingSlabProvider,
      Provider<LoadingWithBackgroundSlab> loadingWithBackgroundSlabProvider,
      Provider<ErrorSlab> errorSlabProvider, Provider<FallbackSlab> fallbackSlabProvider,
      Provider<WebViewSlab> webViewSlabProvider,
      Provider<WrongAccountSlab> wrongAccountSlabProvider,
      Provider<BouncerReporter> reporterProvider) {
    this.activityProvider = activityProvider;
    this.slothProvider = slothProvider;
    this.routerProvider = routerProvider;
    this.hostProvider = hostProvider;
    this.roundaboutSlabProvider = roundaboutSlabProvider;
    this.loadingSlabProvider = loadingSlabProvider;
    this.loadingWithBackgroundSlabProvider = loadingWithBackgroundSlabProvider;
    this.errorSlabProvider = errorSlabProvider;
    this.fallbackSlabProvider = fallbackSlabProvider;
    this.webViewSlabProvider = webViewSlabProvider;
    this.wrongAccountSlabProvider = wrongAccountSlabProvider;
    this.reporterProvider = reporterProvider;
  }

  public static BouncerViewFactory create(Provider<Activity> activityProvider,
      Provider<SlothSlabHolder> slothProvider, Provider<BouncerView> routerProvider,
      Provider<BouncerWishSource> hostProvider, Provider<RoundaboutSlab> roundaboutSlabProvider,
      Provider<LoadingSlab> loadingSlabProvider,
      Provider<LoadingWithBackgroundSlab> loadingWithBackgroundSlabProvider,
      Provider<ErrorSlab> errorSlabProvider, Provider<FallbackSlab> fallbackSlabProvider,
      Provider<WebViewSlab> webViewSlabProvider,
      Provider<WrongAccountSlab> wrongAccountSlabProvider,
      Provider<BouncerReporter> reporterProvider) {
    // Only wraps the providers; nothing is resolved until get().
    return new BouncerViewFactory(activityProvider, slothProvider, routerProvider, hostProvider, roundaboutSlabProvider, loadingSlabProvider, loadingWithBackgroundSlabProvider, errorSlabProvider, fallbackSlabProvider, webViewSlabProvider, wrongAccountSlabProvider, reporterProvider);
  }

  public static BouncerStateRenderer provide(Activity activity, SlothSlabHolder sloth,
      BouncerView router, BouncerWishSource host, RoundaboutSlab roundaboutSlab,
      LoadingSlab loadingSlab, LoadingWithBackgroundSlab loadingWithBackgroundSlab,
      ErrorSlab errorSlab, FallbackSlab fallbackSlab, WebViewSlab webViewSlab,
      WrongAccountSlab wrongAccountSlab, BouncerReporter reporter) {
    // Each call builds a new renderer. The arguments keep the order activity, sloth, router, host,
    // the seven slabs, then reporter.
    return new BouncerStateRenderer(activity, sloth, router, host, roundaboutSlab, loadingSlab, loadingWithBackgroundSlab, errorSlab, fallbackSlab, webViewSlab, wrongAccountSlab, reporter);
  }

  @Override
  public BouncerStateRenderer get() {
    // Twelve provider lookups run left to right before the renderer is created. If any provider
    // throws, no renderer is constructed.
    return provide(activityProvider.get(), slothProvider.get(), routerProvider.get(), hostProvider.get(), roundaboutSlabProvider.get(), loadingSlabProvider.get(), loadingWithBackgroundSlabProvider.get(), errorSlabProvider.get(), fallbackSlabProvider.get(), webViewSlabProvider.get(), wrongAccountSlabProvider.get(), reporterProvider.get());
  }
}
