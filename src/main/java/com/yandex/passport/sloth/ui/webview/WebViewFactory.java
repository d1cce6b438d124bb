/*
 * Builds a new WebViewPresenter from a SlothUiController, a LoggingWishHandler and an
 * InteractorHolder. The three providers are stored at construction and read only when get() runs.
 * Each get() therefore pulls the current dependencies from them and constructs a separate
 * presenter.
 */
package com.yandex.passport.sloth.ui.webview;

import com.yandex.passport.sloth.ui.InteractorHolder;
import com.yandex.passport.sloth.ui.LoggingWishHandler;
import com.yandex.passport.sloth.ui.SlothUiController;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WebViewFactory implements Factory<WebViewPresenter> {
  private final Provider<SlothUiController> viewProvider;

  /**
   * Supplies the LoggingWishHandler, which is the presenter's second constructor argument.
   */
  private final Provider<LoggingWishHandler> sessionProvider;

  private final Provider<InteractorHolder> presenterProvider;

  public WebViewFactory(
      Provider<SlothUiController> viewProvider,
      Provider<LoggingWishHandler> sessionProvider,
      Provider<InteractorHolder> presenterProvider) {
    this.viewProvider = viewProvider;
    this.sessionProvider = sessionProvider;
    this.presenterProvider = presenterProvider;
  }

  public static WebViewFactory create(
      Provider<SlothUiController> viewProvider,
      Provider<LoggingWishHandler> sessionProvider,
      Provider<InteractorHolder> presenterProvider) {
    return new WebViewFactory(viewProvider, sessionProvider, presenterProvider);
  }

  public static WebViewPresenter newInstance(
      SlothUiController view, LoggingWishHandler session, InteractorHolder presenter) {
    return new WebViewPresenter(view, session, presenter);
  }

  @Override
  public WebViewPresenter get() {
    // Providers are read in constructor order: view, then session, then presenter. If one of them
    // throws, construction stops before any presenter exists.
    return newInstance(viewProvider.get(), sessionProvider.get(), presenterProvider.get());
  }
}
