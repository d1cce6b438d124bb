/*
 * Exposes the BaseModule's PersonalInfoVisibility to Dagger. get() and the static
 * providePersonalInfoVisibility share one path, which calls the module each time, takes no other
 * inputs and throws a NullPointerException instead of passing on null.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.model.data.PersonalInfoVisibility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvidePersonalInfoVisibilityFactory implements Factory<PersonalInfoVisibility> {
  private final BaseModule module;

  public BaseModule_ProvidePersonalInfoVisibilityFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public PersonalInfoVisibility get() {
    return providePersonalInfoVisibility(module);
  }

  public static BaseModule_ProvidePersonalInfoVisibilityFactory create(BaseModule module) {
    return new BaseModule_ProvidePersonalInfoVisibilityFactory(module);
  }

  public static PersonalInfoVisibility providePersonalInfoVisibility(BaseModule instance) {
    return Preconditions.checkNotNull(instance.providePersonalInfoVisibility());
  }
}
