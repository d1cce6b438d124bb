/*
 * Assembles a BouncerMiddlewareProvider from ten middleware objects, each obtained through its own
 * provider. create stores the ten providers. get resolves each one and passes the results, in a
 * fixed positional order, to newInstance, which calls the BouncerMiddlewareProvider constructor.
 * The declared type of each field tells which middleware it supplies, not its name:
 * navigationProvider supplies PaymentMiddleware, and closeProvider supplies
 * SlothWrapperMiddleware.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ComposedMiddlewaresFactory implements Factory<BouncerMiddlewareProvider> {
  /**
   * The constructor, create, newInstance and get all follow this same field order, from
   * PaymentMiddleware to SetCurrentAccountMiddleware. A change to one must be mirrored in all
   * four.
   */
  private final Provider<PaymentMiddleware> navigationProvider;
  private final Provider<AccountMiddleware> accountProvider;
  private final Provider<ResultMiddleware> loginProvider;
  private final Provider<SelectChildMiddleware> accountSourceProvider;
  private final Provider<ShowMansionMiddleware> featureProvider;
  private final Provider<StartSlothMiddleware> slothProvider;
  private final Provider<SlothWrapperMiddleware> closeProvider;
  private final Provider<ChallengeMiddleware> challengeProvider;
  private final Provider<ChallengeFinishMiddleware> textProvider;
  private final Provider<SetCurrentAccountMiddleware> progressProvider;
  /**
   * Only stores the providers and resolves nothing until get runs, so building the factory
   * constructs no middleware.
   */
  public ComposedMiddlewaresFactory(Provider<PaymentMiddleware> navigationProvider,
      Provider<AccountMiddleware> accountProvider, Provider<ResultMiddleware> loginProvider,
      Provider<SelectChildMiddleware> accountSourceProvider,
      Provider<ShowMansionMiddleware> featureProvider,
      Provider<StartSlothMiddleware> slothProvider,
      Provider<SlothWrapperMiddleware> closeProvider,
      Provider<ChallengeMiddleware> challengeProvider,
      Provider<ChallengeFinishMiddleware> textProvider,
      Provider<SetCurrentAccountMiddleware> progressProvider) {
    this.navigationProvider = navigationProvider;
    this.accountProvider = accountProvider;
    this.loginProvider = loginProvider;
    this.accountSourceProvider = accountSourceProvider;
    this.featureProvider = featureProvider;
    this.slothProvider = slothProvider;
    this.closeProvider = closeProvider;
    this.challengeProvider = challengeProvider;
    this.textProvider = textProvider;
    this.progressProvider = progressProvider;
  }

  public static ComposedMiddlewaresFactory create(Provider<PaymentMiddleware> navigationProvider,
      Provider<AccountMiddleware> accountProvider, Provider<ResultMiddleware> loginProvider,
      Provider<SelectChildMiddleware> accountSourceProvider,
      Provider<ShowMansionMiddleware> featureProvider,
      Provider<StartSlothMiddleware> slothProvider,
      Provider<SlothWrapperMiddleware> closeProvider,
      Provider<ChallengeMiddleware> challengeProvider,
      Provider<ChallengeFinishMiddleware> textProvider,
      Provider<SetCurrentAccountMiddleware> progressProvider) {
    return new ComposedMiddlewaresFactory(navigationProvider, accountProvider, loginProvider, accountSourceProvider, featureProvider, slothProvider, closeProvider, challengeProvider, textProvider, progressProvider);
  }

  public static BouncerMiddlewareProvider newInstance(PaymentMiddleware navigationProvider,
      AccountMiddleware accountProvider, ResultMiddleware loginProvider,
      SelectChildMiddleware accountSourceProvider, ShowMansionMiddleware featureProvider,
      StartSlothMiddleware slothProvider, SlothWrapperMiddleware closeProvider,
      ChallengeMiddleware challengeProvider, ChallengeFinishMiddleware textProvider,
      SetCurrentAccountMiddleware progressProvider) {
    // Forwards the ten middlewares unchanged in parameter order, with PaymentMiddleware first,
    // ChallengeFinishMiddleware ninth and SetCurrentAccountMiddleware last.
    return new BouncerMiddlewareProvider(navigationProvider, accountProvider, loginProvider, accountSourceProvider, featureProvider, slothProvider, closeProvider, challengeProvider, textProvider, progressProvider);
  }

  @Override
  public BouncerMiddlewareProvider get() {
    // Java evaluates these arguments left to right, so the providers are resolved in field order.
    // Every call yields a new BouncerMiddlewareProvider holding whatever each provider returns at
    // that moment.
    return newInstance(navigationProvider.get(), accountProvider.get(), loginProvider.get(), accountSourceProvider.get(), featureProvider.get(), slothProvider.get(), closeProvider.get(), challengeProvider.get(), textProvider.get(), progressProvider.get());
  }
}
