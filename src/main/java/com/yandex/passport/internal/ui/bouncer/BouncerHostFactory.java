/*
 * Wraps the ComponentActivity from its provider in a BouncerWishSource. Each get() asks the
 * provider for the activity and builds a new BouncerWishSource. provide() does the same for an
 * activity already at hand.
 */
package com.yandex.passport.internal.ui.bouncer;

import androidx.activity.ComponentActivity;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class BouncerHostFactory implements Factory<BouncerWishSource> {
  private final Provider<ComponentActivity> activityProvider;

  public BouncerHostFactory(Provider<ComponentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static BouncerHostFactory create(Provider<ComponentActivity> activityProvider) {
    return new BouncerHostFactory(activityProvider);
  }

  public static BouncerWishSource provide(ComponentActivity activity) {
    return new BouncerWishSource(activity);
  }

  @Override
  public BouncerWishSource get() {
    return provide(activityProvider.get());
  }
}
