package com.yandex.passport.internal.di.module;

import android.content.Context;
import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.internal.core.accounts.AndroidAccountManagerHelper;
import com.yandex.passport.internal.core.accounts.MasterTokenEncrypter;
import com.yandex.passport.internal.database.ExtraUidDao;
import com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager;
import com.yandex.passport.internal.storage.PreferenceStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PassportDependencyModule_ProvideAndroidAccountManagerHelperFactory implements Factory<AndroidAccountManagerHelper> {
  private final PassportDependencyModule module;

  private final Provider<Context> setApplicationContextProvider;

  private final Provider<MasterTokenEncrypter> masterTokenEncrypterProvider;

  private final Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  private final Provider<TimeProvider> provideClockProvider;

  private final Provider<MasterTokenTombstoneManager> provideMasterTokenTombstoneManagerProvider;

  private final Provider<ExtraUidDao> provideExtraUidsForPushSubscriptionDaoProvider;

  public PassportDependencyModule_ProvideAndroidAccountManagerHelperFactory(PassportDependencyModule module, Provider<Context> setApplicationContextProvider, Provider<MasterTokenEncrypter> masterTokenEncrypterProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider, Provider<PreferenceStorage> preferenceStorageProvider, Provider<TimeProvider> provideClockProvider, Provider<MasterTokenTombstoneManager> provideMasterTokenTombstoneManagerProvider, Provider<ExtraUidDao> provideExtraUidsForPushSubscriptionDaoProvider) {
    this.module = module;
    this.setApplicationContextProvider = setApplicationContextProvider;
    this.masterTokenEncrypterProvider = masterTokenEncrypterProvider;
    this.provideEventReporterProvider = provideEventReporterProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.provideClockProvider = provideClockProvider;
    this.provideMasterTokenTombstoneManagerProvider = provideMasterTokenTombstoneManagerProvider;
    this.provideExtraUidsForPushSubscriptionDaoProvider = provideExtraUidsForPushSubscriptionDaoProvider;
  }

  @Override
  public AndroidAccountManagerHelper get() {
    return newInstance(module, setApplicationContextProvider.get(), masterTokenEncrypterProvider.get(), provideEventReporterProvider.get(), preferenceStorageProvider.get(), provideClockProvider.get(), provideMasterTokenTombstoneManagerProvider.get(), provideExtraUidsForPushSubscriptionDaoProvider.get());
  }

  public static PassportDependencyModule_ProvideAndroidAccountManagerHelperFactory create(PassportDependencyModule module, Provider<Context> setApplicationContextProvider, Provider<MasterTokenEncrypter> masterTokenEncrypterProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider, Provider<PreferenceStorage> preferenceStorageProvider, Provider<TimeProvider> provideClockProvider, Provider<MasterTokenTombstoneManager> provideMasterTokenTombstoneManagerProvider, Provider<ExtraUidDao> provideExtraUidsForPushSubscriptionDaoProvider) {
    return new PassportDependencyModule_ProvideAndroidAccountManagerHelperFactory(module, setApplicationContextProvider, masterTokenEncrypterProvider, provideEventReporterProvider, preferenceStorageProvider, provideClockProvider, provideMasterTokenTombstoneManagerProvider, provideExtraUidsForPushSubscriptionDaoProvider);
  }

  public static AndroidAccountManagerHelper newInstance(PassportDependencyModule instance, Context setApplicationContext, MasterTokenEncrypter masterTokenEncrypter, com.yandex.passport.internal.analytics.PassportAnalyticsReporter provideEventReporter, PreferenceStorage preferenceStorage, TimeProvider provideClock, MasterTokenTombstoneManager provideMasterTokenTombstoneManager, ExtraUidDao provideExtraUidsForPushSubscriptionDao) {
    return instance.provideAndroidAccountManagerHelper(setApplicationContext, masterTokenEncrypter, provideEventReporter, preferenceStorage, provideClock, provideMasterTokenTombstoneManager, provideExtraUidsForPushSubscriptionDao);
  }
}
