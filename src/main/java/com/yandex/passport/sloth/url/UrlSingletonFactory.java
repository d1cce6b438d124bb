/*
 * Returns a new UrlConfig from each get() or newInstance() call. getInstance hands out one shared
 * factory, created on first use through the nested InstanceHolder.
 */
package com.yandex.passport.sloth.url;

import dagger.internal.Factory;

public final class UrlSingletonFactory implements Factory<UrlConfig> {
  @Override
  public UrlConfig get() {
    return newInstance();
  }

  public static UrlSingletonFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static UrlConfig newInstance() {
    return new UrlConfig();
  }

  private static final class InstanceHolder {

    private static final UrlSingletonFactory INSTANCE = new UrlSingletonFactory();
  }
}
