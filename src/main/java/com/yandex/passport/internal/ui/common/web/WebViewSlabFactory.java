/*
 * Assembles a WebViewSlab from six dependencies under Dagger's Factory contract. The WebViewUi,
 * Activity, WebViewStateController, analytics reporter, WebAmUrlChecker and OrientationLock each
 * come from a provider stored at construction. get() resolves all six on each call and passes them
 * to newInstance, which constructs the slab with the same argument order. create builds the
 * factory for generated components.
 */
package com.yandex.passport.internal.ui.common.web;

import android.app.Activity;

import javax.inject.Provider;

import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.ui.domik.webam.WebAmUrlChecker;
import com.yandex.passport.internal.ui.OrientationLock;

import dagger.internal.Factory;

public final class WebViewSlabFactory implements Factory<WebViewSlab> {
  private final Provider<WebViewUi> webArgumentsProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<WebViewStateController> webPresenterProvider;

  private final Provider<PassportAnalyticsReporter> analyticsProvider;

  private final Provider<WebAmUrlChecker> webAmProvider;

  /**
   * Supplies the OrientationLock that newInstance receives as its host parameter.
   */
  private final Provider<OrientationLock> hostProvider;

  public WebViewSlabFactory(Provider<WebViewUi> webArgumentsProvider,
      Provider<Activity> activityProvider, Provider<WebViewStateController> webPresenterProvider,
      Provider<PassportAnalyticsReporter> analyticsProvider,
      Provider<WebAmUrlChecker> webAmProvider, Provider<OrientationLock> hostProvider) {
    this.webArgumentsProvider = webArgumentsProvider;
    this.activityProvider = activityProvider;
    this.webPresenterProvider = webPresenterProvider;
    this.analyticsProvider = analyticsProvider;
    this.webAmProvider = webAmProvider;
    this.hostProvider = hostProvider;
  }

  @Override
  public WebViewSlab get() {
    // Each call queries the providers left to right in field order and returns a new slab. Whether
    // the dependencies are shared across slabs follows each provider's binding.
    return newInstance(webArgumentsProvider.get(), activityProvider.get(), webPresenterProvider.get(), analyticsProvider.get(), webAmProvider.get(), hostProvider.get());
  }

  public static WebViewSlabFactory create(Provider<WebViewUi> webArgumentsProvider,
      Provider<Activity> activityProvider, Provider<WebViewStateController> webPresenterProvider,
      Provider<PassportAnalyticsReporter> analyticsProvider,
      Provider<WebAmUrlChecker> webAmProvider, Provider<OrientationLock> hostProvider) {
    return new WebViewSlabFactory(webArgumentsProvider, activityProvider, webPresenterProvider, analyticsProvider, webAmProvider, hostProvider);
  }

  /**
   * All six parameter types differ, so the compiler rejects a reordered argument list.
   */
  public static WebViewSlab newInstance(WebViewUi webArguments, Activity activity,
      WebViewStateController webPresenter, PassportAnalyticsReporter analytics,
      WebAmUrlChecker webAm, OrientationLock host) {
    return new WebViewSlab(webArguments, activity, webPresenter, analytics, webAm, host);
  }
}
