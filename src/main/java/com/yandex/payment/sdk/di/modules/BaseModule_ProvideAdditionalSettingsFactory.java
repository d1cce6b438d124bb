/*
 * Hands Dagger the AdditionalSettings from a BaseModule. Each get() call asks the module again
 * through provideAdditionalSettings, so the factory keeps no value between calls. A null from the
 * module ends in a NullPointerException.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.model.data.AdditionalSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideAdditionalSettingsFactory implements Factory<AdditionalSettings> {
  private final BaseModule module;

  public BaseModule_ProvideAdditionalSettingsFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public AdditionalSettings get() {
    return provideAdditionalSettings(module);
  }

  public static BaseModule_ProvideAdditionalSettingsFactory create(BaseModule module) {
    return new BaseModule_ProvideAdditionalSettingsFactory(module);
  }

  public static AdditionalSettings provideAdditionalSettings(BaseModule instance) {
    return Preconditions.checkNotNull(instance.provideAdditionalSettings());
  }
}
