/*
 * Builds a BouncerView from the BouncerActivity obtained through its provider. Every get() call
 * creates a new view object, and provide() lets callers that already hold an activity build one
 * directly.
 */
package com.yandex.passport.internal.ui.bouncer;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class BouncerRouterFactory implements Factory<BouncerView> {
  private final Provider<BouncerActivity> activityProvider;

  public BouncerRouterFactory(Provider<BouncerActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static BouncerRouterFactory create(Provider<BouncerActivity> activityProvider) {
    return new BouncerRouterFactory(activityProvider);
  }

  public static BouncerView provide(BouncerActivity activity) {
    return new BouncerView(activity);
  }

  @Override
  public BouncerView get() {
    return provide(activityProvider.get());
  }
}
