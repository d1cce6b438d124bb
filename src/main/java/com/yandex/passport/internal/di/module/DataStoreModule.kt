/*
 * Dagger module that supplies the preferences DataStore and binds DataStoreManager to
 * DataStoreManagerImpl.
 */
package com.yandex.passport.internal.di.module

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.yandex.passport.internal.storage.datastore.DataStoreManager
import com.yandex.passport.internal.storage.datastore.DataStoreManagerImpl
import dagger.Module
import dagger.Provides

@Module
object DataStoreModule {

    /**
     * Reuses the delegate's single instance, because two active DataStores for the same file in
     * one process fail at runtime.
     */
    @Provides
    fun provideDataStore(context: Context): DataStore<Preferences> =
        context.dataStore

    @Provides
    fun provideDataStoreManager(dataStoreManagerImpl: DataStoreManagerImpl): DataStoreManager =
        dataStoreManagerImpl
}
