package com.yandex.passport.internal.ui;

import dagger.internal.Factory;

/**
 * The generated graph's factory of the common {@link ErrorMapper} (no dependencies): the sloth
 * string repositories and the SMS use cases take it.
 */
public final class SlothStringsProvider implements Factory<ErrorMapper> {
  @Override
  public ErrorMapper get() {
    return newInstance();
  }

  public static SlothStringsProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ErrorMapper newInstance() {
    return new ErrorMapper();
  }

  private static final class InstanceHolder {

    private static final SlothStringsProvider INSTANCE = new SlothStringsProvider();
  }
}
