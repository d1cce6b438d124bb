/*
 * Supplies the ComponentActivity from BouncerModule.componentActivity(). provide() throws
 * NullPointerException when that method returns null. get() reuses the module stored at
 * construction on each call.
 */
package com.yandex.passport.internal.ui.bouncer;

import androidx.activity.ComponentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComponentActivityFactory implements Factory<ComponentActivity> {
  private final BouncerModule module;

  public ComponentActivityFactory(BouncerModule module) {
    this.module = module;
  }

  public static ComponentActivityFactory create(BouncerModule module) {
    return new ComponentActivityFactory(module);
  }

  public static ComponentActivity provide(BouncerModule module) {
    return Preconditions.checkNotNullFromProvides(module.componentActivity());
  }

  @Override
  public ComponentActivity get() {
    return provide(module);
  }
}
