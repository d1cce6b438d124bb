/*
 * Supplies a SyncHelper by passing a Context and a TimeProvider, both fetched from providers on
 * every get, to PassportDependencyModule.provideSyncScheduler through the static
 * provideSyncService.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;

import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.internal.core.sync.SyncHelper;

public final class SyncFactory implements dagger.internal.Factory<SyncHelper> {
  private final PassportDependencyModule module;

  private final javax.inject.Provider<Context> contextProvider;

  /**
   * Despite its name, this field is a javax.inject.Provider that yields TimeProvider objects. So
   * timeProvider.get() returns a TimeProvider, not a time value.
   */
  private final javax.inject.Provider<TimeProvider> timeProvider;

  public SyncFactory(PassportDependencyModule module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<TimeProvider> timeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public SyncHelper get() {
    return provideSyncService(module, contextProvider.get(), timeProvider.get());
  }

  public static SyncFactory create(PassportDependencyModule module,
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<TimeProvider> timeProvider) {
    return new SyncFactory(module, contextProvider, timeProvider);
  }

  public static SyncHelper provideSyncService(PassportDependencyModule module, Context context,
      TimeProvider timeProvider) {
    // provideSyncScheduler must return non-null. A null becomes a NullPointerException here
    // instead of an injected null SyncHelper.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSyncScheduler(context, timeProvider));
  }
}
