package com.yandex.passport.internal.util;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HashUtils_Factory implements Factory<HashUtils> {
  public HashUtils_Factory() {
  }

  @Override
  public HashUtils get() {
    return newInstance();
  }

  public static HashUtils_Factory create() {
    return new HashUtils_Factory();
  }

  public static HashUtils newInstance() {
    return new HashUtils();
  }
}
