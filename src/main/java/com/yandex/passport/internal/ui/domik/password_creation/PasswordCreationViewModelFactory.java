/*
 * Dagger factory for PasswordCreationViewModel. It holds one provider for each constructor
 * argument, and each get call pulls a value from all five and builds a new view model through
 * newInstance. No instance is cached here, so two get calls give two separate view models.
 */
package com.yandex.passport.internal.ui.domik.password_creation;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.helper.DomikLoginHelper;
import com.yandex.passport.internal.network.backend.requests.LoginValidationRequest;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.ui.domik.DomikRouter;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PasswordCreationViewModelFactory implements Factory<PasswordCreationViewModel> {
  /**
   * Providers are only read inside get, so the factory can be built before the dependencies they
   * supply are ready.
   */
  private final Provider<DomikLoginHelper> domikLoginHelperProvider;

  private final Provider<EnvironmentClients> environmentClientsProvider;

  private final Provider<DomikRouter> domikRouterProvider;

  private final Provider<DomikStatefulReporter> statefulReporterProvider;

  private final Provider<LoginValidationRequest> loginValidationRequestProvider;

  public PasswordCreationViewModelFactory(Provider<DomikLoginHelper> domikLoginHelperProvider,
      Provider<EnvironmentClients> environmentClientsProvider, Provider<DomikRouter> domikRouterProvider,
      Provider<DomikStatefulReporter> statefulReporterProvider,
      Provider<LoginValidationRequest> loginValidationRequestProvider) {
    // Each provider is stored under the parameter that has its type; their order must match
    // newInstance, which uses the same order.
    this.domikLoginHelperProvider = domikLoginHelperProvider;
    this.environmentClientsProvider = environmentClientsProvider;
    this.domikRouterProvider = domikRouterProvider;
    this.statefulReporterProvider = statefulReporterProvider;
    this.loginValidationRequestProvider = loginValidationRequestProvider;
  }

  @Override
  public PasswordCreationViewModel get() {
    // Values are pulled in constructor order: login helper, environment clients, router, reporter,
    // validation request.
    return newInstance(domikLoginHelperProvider.get(), environmentClientsProvider.get(), domikRouterProvider.get(), statefulReporterProvider.get(), loginValidationRequestProvider.get());
  }

  public static PasswordCreationViewModel newInstance(DomikLoginHelper domikLoginHelper,
      EnvironmentClients environmentClients, DomikRouter domikRouter,
      DomikStatefulReporter statefulReporter, LoginValidationRequest loginValidationRequest) {
    // The view model constructor is package-private, so this factory has to stay in the same
    // package to call it.
    return new PasswordCreationViewModel(domikLoginHelper, environmentClients, domikRouter, statefulReporter, loginValidationRequest);
  }
}
