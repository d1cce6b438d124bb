/*
 * Supplies a SmartLockInterface built by NetworkModule.provideSmartLockInterface from a
 * PassportAnalyticsReporter and a Context. get resolves both providers on each call and forwards
 * them through the static provideSmartLock. SocialFactory takes the same two inputs but calls a
 * different module method for a CredentialStore.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;

import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.sloth.smartlock.SmartLockInterface;

public final class SmartLockFactory implements dagger.internal.Factory<SmartLockInterface> {
  private final NetworkModule module;

  private final javax.inject.Provider<PassportAnalyticsReporter> analyticsReporterProvider;

  private final javax.inject.Provider<Context> contextProvider;

  public SmartLockFactory(NetworkModule module,
      javax.inject.Provider<PassportAnalyticsReporter> analyticsReporterProvider,
      javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.analyticsReporterProvider = analyticsReporterProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SmartLockInterface get() {
    // The reporter is resolved before the Context because Java evaluates arguments left to right.
    // The factory keeps no result, so each get calls the module method again.
    return provideSmartLock(module, analyticsReporterProvider.get(), contextProvider.get());
  }

  public static SmartLockFactory create(NetworkModule module,
      javax.inject.Provider<PassportAnalyticsReporter> analyticsReporterProvider,
      javax.inject.Provider<Context> contextProvider) {
    return new SmartLockFactory(module, analyticsReporterProvider, contextProvider);
  }

  public static SmartLockInterface provideSmartLock(NetworkModule module,
      PassportAnalyticsReporter analyticsReporter, Context context) {
    // A null from provideSmartLockInterface becomes a NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSmartLockInterface(analyticsReporter, context));
  }
}
