/*
 * Creates a fresh WebViewState on every get() or newInstance() call. The factory itself is one
 * shared instance, created lazily when the nested InstanceHolder class is first used.
 */
package com.yandex.passport.sloth.ui.webview;

import dagger.internal.Factory;

public final class WebViewStateFactory implements Factory<WebViewState> {
  @Override
  public WebViewState get() {
    return newInstance();
  }

  public static WebViewStateFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static WebViewState newInstance() {
    return new WebViewState();
  }

  private static final class InstanceHolder {

    private static final WebViewStateFactory INSTANCE = new WebViewStateFactory();
  }
}
