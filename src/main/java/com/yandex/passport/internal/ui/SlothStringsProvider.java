package com.yandex.passport.internal.ui;

import dagger.internal.Factory;

/**
 * The graph's factory of the error mapper its SMS and registration use cases take, in the form of
 * the tree's other argument-less factories (one shared factory, a new mapper per get()).
 */
public final class SlothStringsProvider implements Factory<ErrorMapper> {
  private static final class InstanceHolder {
    private static final SlothStringsProvider INSTANCE = new SlothStringsProvider();
  }

  public static SlothStringsProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ErrorMapper newInstance() {
    return new ErrorMapper();
  }

  @Override
  public ErrorMapper get() {
    return newInstance();
  }
}
