package com.yandex.passport.internal.authsdk;

import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthSdkProviderHelper_Factory implements Factory<AuthSdkProviderHelper> {
  private final Provider<BootstrappedAccountsRetriever> provideAccountsRetrieverProvider;

  public AuthSdkProviderHelper_Factory(Provider<BootstrappedAccountsRetriever> provideAccountsRetrieverProvider) {
    this.provideAccountsRetrieverProvider = provideAccountsRetrieverProvider;
  }

  @Override
  public AuthSdkProviderHelper get() {
    return newInstance(provideAccountsRetrieverProvider.get());
  }

  public static AuthSdkProviderHelper_Factory create(Provider<BootstrappedAccountsRetriever> provideAccountsRetrieverProvider) {
    return new AuthSdkProviderHelper_Factory(provideAccountsRetrieverProvider);
  }

  public static AuthSdkProviderHelper newInstance(BootstrappedAccountsRetriever provideAccountsRetriever) {
    return new AuthSdkProviderHelper(provideAccountsRetriever);
  }
}
