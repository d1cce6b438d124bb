/*
 * Supplies the String-to-Value condition map from the module's providesConditions, calling it
 * again on each get().
 */
package com.yandex.payment.sdk.di.modules;

import java.util.Map;

import miterel.Value;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MiteRelModule_ProvidesConditionsFactory implements Factory<Map<String, Value>> {
  private final MiteRelModule module;

  public MiteRelModule_ProvidesConditionsFactory(MiteRelModule module) {
    this.module = module;
  }

  @Override
  public Map<String, Value> get() {
    return providesConditions(module);
  }

  public static MiteRelModule_ProvidesConditionsFactory create(MiteRelModule module) {
    return new MiteRelModule_ProvidesConditionsFactory(module);
  }

  public static Map<String, Value> providesConditions(MiteRelModule instance) {
    // An empty map passes through unchanged; only a null map is rejected, with
    // NullPointerException.
    return Preconditions.checkNotNull(instance.providesConditions());
  }
}
