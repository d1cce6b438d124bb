/*
 * Supplies the Activity held by BouncerModule. provide() reads module.activity() and throws
 * NullPointerException if it returns null. get() delegates to provide() with the stored module.
 */
package com.yandex.passport.internal.ui.bouncer;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {
  private final BouncerModule module;

  public ActivityFactory(BouncerModule module) {
    this.module = module;
  }

  public static ActivityFactory create(BouncerModule module) {
    return new ActivityFactory(module);
  }

  public static Activity provide(BouncerModule module) {
    return Preconditions.checkNotNullFromProvides(module.activity());
  }

  @Override
  public Activity get() {
    return provide(module);
  }
}
