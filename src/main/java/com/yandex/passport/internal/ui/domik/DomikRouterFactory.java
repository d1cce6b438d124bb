package com.yandex.passport.internal.ui.domik;

import android.content.Context;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.account.MasterAccounts;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.features.MviLoginFeature;
import com.yandex.passport.internal.flags.CompositeFlagResolver;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.domik.webam.WebAmAvailability;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DomikRouterFactory implements Factory<DomikRouter> {
  private final Provider<Context> contextProvider;
  private final Provider<CommonViewModel> commonViewModelProvider;
  private final Provider<CompositeFlagResolver> flagRepositoryProvider;
  private final Provider<LoginProperties> loginPropertiesProvider;
  private final Provider<DomikStatefulReporter> statefulReporterProvider;
  private final Provider<MasterAccounts> masterAccountsProvider;
  private final Provider<PassportAnalyticsReporter> eventReporterProvider;
  private final Provider<UiLanguageProvider> uiLanguageProviderProvider;
  private final Provider<BootstrappedAccountsRetriever> accountsRetrieverProvider;
  private final Provider<WebAmAvailability> webAmAvailabilityProvider;
  private final Provider<MviLoginFeature> mviLoginFeatureProvider;

  public DomikRouterFactory(Provider<Context> contextProvider, Provider<CommonViewModel> commonViewModelProvider, Provider<CompositeFlagResolver> flagRepositoryProvider, Provider<LoginProperties> loginPropertiesProvider, Provider<DomikStatefulReporter> statefulReporterProvider, Provider<MasterAccounts> masterAccountsProvider, Provider<PassportAnalyticsReporter> eventReporterProvider, Provider<UiLanguageProvider> uiLanguageProviderProvider, Provider<BootstrappedAccountsRetriever> accountsRetrieverProvider, Provider<WebAmAvailability> webAmAvailabilityProvider, Provider<MviLoginFeature> mviLoginFeatureProvider) {
    this.contextProvider = contextProvider;
    this.commonViewModelProvider = commonViewModelProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
    this.loginPropertiesProvider = loginPropertiesProvider;
    this.statefulReporterProvider = statefulReporterProvider;
    this.masterAccountsProvider = masterAccountsProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.uiLanguageProviderProvider = uiLanguageProviderProvider;
    this.accountsRetrieverProvider = accountsRetrieverProvider;
    this.webAmAvailabilityProvider = webAmAvailabilityProvider;
    this.mviLoginFeatureProvider = mviLoginFeatureProvider;
  }

  @Override
  public DomikRouter get() {
    return newInstance(contextProvider.get(), commonViewModelProvider.get(), flagRepositoryProvider.get(), loginPropertiesProvider.get(), statefulReporterProvider.get(), masterAccountsProvider.get(), eventReporterProvider.get(), uiLanguageProviderProvider.get(), accountsRetrieverProvider.get(), webAmAvailabilityProvider.get(), mviLoginFeatureProvider.get());
  }

  public static DomikRouterFactory create(Provider<Context> contextProvider, Provider<CommonViewModel> commonViewModelProvider, Provider<CompositeFlagResolver> flagRepositoryProvider, Provider<LoginProperties> loginPropertiesProvider, Provider<DomikStatefulReporter> statefulReporterProvider, Provider<MasterAccounts> masterAccountsProvider, Provider<PassportAnalyticsReporter> eventReporterProvider, Provider<UiLanguageProvider> uiLanguageProviderProvider, Provider<BootstrappedAccountsRetriever> accountsRetrieverProvider, Provider<WebAmAvailability> webAmAvailabilityProvider, Provider<MviLoginFeature> mviLoginFeatureProvider) {
    return new DomikRouterFactory(contextProvider, commonViewModelProvider, flagRepositoryProvider, loginPropertiesProvider, statefulReporterProvider, masterAccountsProvider, eventReporterProvider, uiLanguageProviderProvider, accountsRetrieverProvider, webAmAvailabilityProvider, mviLoginFeatureProvider);
  }

  public static DomikRouter newInstance(Context context, CommonViewModel commonViewModel, CompositeFlagResolver flagRepository, LoginProperties loginProperties, DomikStatefulReporter statefulReporter, MasterAccounts masterAccounts, PassportAnalyticsReporter eventReporter, UiLanguageProvider uiLanguageProvider, BootstrappedAccountsRetriever accountsRetriever, WebAmAvailability webAmAvailability, MviLoginFeature mviLoginFeature) {
    return new DomikRouter(context, commonViewModel, flagRepository, loginProperties, statefulReporter, masterAccounts, eventReporter, uiLanguageProvider, accountsRetriever, webAmAvailability, mviLoginFeature);
  }
}
