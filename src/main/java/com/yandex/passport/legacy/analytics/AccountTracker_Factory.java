package com.yandex.passport.legacy.analytics;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.core.accounts.AndroidAccountManagerHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountTracker_Factory implements Factory<AccountTracker> {
  private final Provider<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider;

  private final Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider;

  private final Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  public AccountTracker_Factory(Provider<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider, Provider<AnalyticsHelper> provideAnalyticsHelperProvider) {
    this.provideAndroidAccountManagerHelperProvider = provideAndroidAccountManagerHelperProvider;
    this.provideEventReporterProvider = provideEventReporterProvider;
    this.provideAnalyticsHelperProvider = provideAnalyticsHelperProvider;
  }

  @Override
  public AccountTracker get() {
    return newInstance(provideAndroidAccountManagerHelperProvider.get(), provideEventReporterProvider.get(), provideAnalyticsHelperProvider.get());
  }

  public static AccountTracker_Factory create(Provider<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider, Provider<AnalyticsHelper> provideAnalyticsHelperProvider) {
    return new AccountTracker_Factory(provideAndroidAccountManagerHelperProvider, provideEventReporterProvider, provideAnalyticsHelperProvider);
  }

  public static AccountTracker newInstance(AndroidAccountManagerHelper provideAndroidAccountManagerHelper, com.yandex.passport.internal.analytics.PassportAnalyticsReporter provideEventReporter, AnalyticsHelper provideAnalyticsHelper) {
    return new AccountTracker(provideAndroidAccountManagerHelper, provideEventReporter, provideAnalyticsHelper);
  }
}
