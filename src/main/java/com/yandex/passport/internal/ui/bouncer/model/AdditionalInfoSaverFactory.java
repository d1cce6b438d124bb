package com.yandex.passport.internal.ui.bouncer.model;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdditionalInfoSaverFactory implements Factory<com.yandex.passport.internal.ui.bouncer.model.AdditionalInfoSaver> {
  public AdditionalInfoSaverFactory() {
  }

  @Override
  public com.yandex.passport.internal.ui.bouncer.model.AdditionalInfoSaver get() {
    return newInstance();
  }

  public static AdditionalInfoSaverFactory create() {
    return new AdditionalInfoSaverFactory();
  }

  public static com.yandex.passport.internal.ui.bouncer.model.AdditionalInfoSaver newInstance() {
    return new com.yandex.passport.internal.ui.bouncer.model.AdditionalInfoSaver();
  }
}
