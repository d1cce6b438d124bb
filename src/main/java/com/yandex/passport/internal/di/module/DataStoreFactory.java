package com.yandex.passport.internal.di.module;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

/**
 * Supplies the Preferences DataStore from DataStoreModule's shared INSTANCE. Only a Context is
 * needed.
 */
public final class DataStoreFactory implements ni.e_2<DataStore<Preferences>> {
  private final cl.a_2<Context> contextProvider;

  public DataStoreFactory(cl.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideDataStore(contextProvider.get());
  }

  public static DataStoreFactory create(cl.a_2<Context> contextProvider) {
    return new DataStoreFactory(contextProvider);
  }

  public static DataStore<Preferences> provideDataStore(Context context) {
    // Every get() call reads the Context source again before asking DataStoreModule.
    return ni.h_2.d(DataStoreModule.INSTANCE.provideDataStore(context));
  }
}
