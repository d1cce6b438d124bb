/*
 * Supplies the BouncerActivity from BouncerModule.bouncerActivity(). provide() throws
 * NullPointerException on a null result, and get() reads the module again on every call, with no
 * caching here.
 */
package com.yandex.passport.internal.ui.bouncer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BouncerActivityFactory implements Factory<BouncerActivity> {
  private final BouncerModule module;

  public BouncerActivityFactory(BouncerModule module) {
    this.module = module;
  }

  public static BouncerActivityFactory create(BouncerModule module) {
    return new BouncerActivityFactory(module);
  }

  public static BouncerActivity provide(BouncerModule module) {
    return Preconditions.checkNotNullFromProvides(module.bouncerActivity());
  }

  @Override
  public BouncerActivity get() {
    return provide(module);
  }
}
