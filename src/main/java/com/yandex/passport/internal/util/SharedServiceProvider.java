/*
 * A lazily created singleton Dagger factory that builds a new GoogleKit on every get call and
 * never caches the instance.
 */
package com.yandex.passport.internal.util;

import dagger.internal.Factory;

public final class SharedServiceProvider implements Factory<GoogleKit> {

  private static final class InstanceHolder {

    private static final SharedServiceProvider INSTANCE = new SharedServiceProvider();
  }


  public static SharedServiceProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static GoogleKit create() {
    return new GoogleKit();
  }

  @Override
  public GoogleKit get() {
    return create();
  }
}
