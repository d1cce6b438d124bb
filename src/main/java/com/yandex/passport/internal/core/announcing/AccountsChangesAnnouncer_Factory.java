package com.yandex.passport.internal.core.announcing;

import com.yandex.passport.internal.core.accounts.AccountsBackuper;
import com.yandex.passport.internal.helper.AccountLastActionHelper;
import com.yandex.passport.internal.push.PushSubscriptionScheduler;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountsChangesAnnouncer_Factory implements Factory<AccountsAnnouncer> {
  private final Provider<AnnouncementBroadcaster> announcingHelperProvider;

  private final Provider<AccountsBackuper> accountsBackuperProvider;

  private final Provider<PushSubscriptionScheduler> pushSubscriptionSchedulerProvider;

  private final Provider<AccountAnnouncer> accountsChangesSelfAnnouncerProvider;

  private final Provider<com.yandex.passport.internal.sso.announcing.SsoAnnouncer> ssoAnnouncerProvider;

  private final Provider<AccountLastActionHelper> accountLastActionHelperProvider;

  public AccountsChangesAnnouncer_Factory(Provider<AnnouncementBroadcaster> announcingHelperProvider, Provider<AccountsBackuper> accountsBackuperProvider, Provider<PushSubscriptionScheduler> pushSubscriptionSchedulerProvider, Provider<AccountAnnouncer> accountsChangesSelfAnnouncerProvider, Provider<com.yandex.passport.internal.sso.announcing.SsoAnnouncer> ssoAnnouncerProvider, Provider<AccountLastActionHelper> accountLastActionHelperProvider) {
    this.announcingHelperProvider = announcingHelperProvider;
    this.accountsBackuperProvider = accountsBackuperProvider;
    this.pushSubscriptionSchedulerProvider = pushSubscriptionSchedulerProvider;
    this.accountsChangesSelfAnnouncerProvider = accountsChangesSelfAnnouncerProvider;
    this.ssoAnnouncerProvider = ssoAnnouncerProvider;
    this.accountLastActionHelperProvider = accountLastActionHelperProvider;
  }

  @Override
  public AccountsAnnouncer get() {
    return newInstance(announcingHelperProvider.get(), accountsBackuperProvider.get(), pushSubscriptionSchedulerProvider.get(), accountsChangesSelfAnnouncerProvider.get(), ssoAnnouncerProvider.get(), accountLastActionHelperProvider.get());
  }

  public static AccountsChangesAnnouncer_Factory create(Provider<AnnouncementBroadcaster> announcingHelperProvider, Provider<AccountsBackuper> accountsBackuperProvider, Provider<PushSubscriptionScheduler> pushSubscriptionSchedulerProvider, Provider<AccountAnnouncer> accountsChangesSelfAnnouncerProvider, Provider<com.yandex.passport.internal.sso.announcing.SsoAnnouncer> ssoAnnouncerProvider, Provider<AccountLastActionHelper> accountLastActionHelperProvider) {
    return new AccountsChangesAnnouncer_Factory(announcingHelperProvider, accountsBackuperProvider, pushSubscriptionSchedulerProvider, accountsChangesSelfAnnouncerProvider, ssoAnnouncerProvider, accountLastActionHelperProvider);
  }

  public static AccountsAnnouncer newInstance(AnnouncementBroadcaster announcingHelper, AccountsBackuper accountsBackuper, PushSubscriptionScheduler pushSubscriptionScheduler, AccountAnnouncer accountsChangesSelfAnnouncer, com.yandex.passport.internal.sso.announcing.SsoAnnouncer ssoAnnouncer, AccountLastActionHelper accountLastActionHelper) {
    return new AccountsAnnouncer(announcingHelper, accountsBackuper, pushSubscriptionScheduler, accountsChangesSelfAnnouncer, ssoAnnouncer, accountLastActionHelper);
  }
}
