/*
 * Builds RegionInfoPerformer objects from an Android Context: get() reads the Context provider at
 * call time, and the static newInstance() wraps it in a new performer.
 */
package com.yandex.passport.internal.sloth.performers;

import android.content.Context;

public final class ContextPerformerFactory implements dagger.internal.Factory<RegionInfoPerformer> {
  private final javax.inject.Provider<Context> contextProvider;

  public ContextPerformerFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextPerformerFactory create(javax.inject.Provider<Context> contextProvider) {
    return new ContextPerformerFactory(contextProvider);
  }

  public static RegionInfoPerformer newInstance(Context context) {
    return new RegionInfoPerformer(context);
  }

  @Override
  public RegionInfoPerformer get() {
    // Nothing is cached, so repeated get() calls return distinct performers.
    return this.newInstance(contextProvider.get());
  }
}
