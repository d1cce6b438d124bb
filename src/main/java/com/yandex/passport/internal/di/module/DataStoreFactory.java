/*
 * Supplies a Preferences DataStore by passing the Context from its provider to
 * DataStoreModule.INSTANCE.provideDataStore. A null result is rejected with a
 * NullPointerException.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

public final class DataStoreFactory implements dagger.internal.Factory<DataStore<Preferences>> {
  private final javax.inject.Provider<Context> contextProvider;

  public DataStoreFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // A Context is fetched on each get, and the factory holds no result. Any reuse of one
    // DataStore across calls must come from the module or from scoping around this factory.
    return provideDataStore(contextProvider.get());
  }

  public static DataStoreFactory create(javax.inject.Provider<Context> contextProvider) {
    return new DataStoreFactory(contextProvider);
  }

  public static DataStore<Preferences> provideDataStore(Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideDataStore(context));
  }
}
