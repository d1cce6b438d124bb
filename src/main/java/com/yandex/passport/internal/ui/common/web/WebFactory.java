/*
 * Produces a WebViewStateController from a WebViewUi under Dagger's Factory contract. Each get()
 * call resolves the provider named webArgumentsProvider and constructs a new controller through
 * newInstance, while create only wraps that provider into a factory.
 */
package com.yandex.passport.internal.ui.common.web;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class WebFactory implements Factory<WebViewStateController> {
  private final Provider<WebViewUi> webArgumentsProvider;

  public WebFactory(Provider<WebViewUi> webArgumentsProvider) {
    this.webArgumentsProvider = webArgumentsProvider;
  }

  @Override
  public WebViewStateController get() {
    return newInstance(webArgumentsProvider.get());
  }

  public static WebFactory create(Provider<WebViewUi> webArgumentsProvider) {
    return new WebFactory(webArgumentsProvider);
  }

  public static WebViewStateController newInstance(WebViewUi webArguments) {
    return new WebViewStateController(webArguments);
  }
}
