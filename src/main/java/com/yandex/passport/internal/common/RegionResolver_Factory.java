package com.yandex.passport.internal.common;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RegionResolver_Factory implements Factory<RegionResolver> {
  public RegionResolver_Factory() {
  }

  @Override
  public RegionResolver get() {
    return newInstance();
  }

  public static RegionResolver_Factory create() {
    return new RegionResolver_Factory();
  }

  public static RegionResolver newInstance() {
    return new RegionResolver();
  }
}
