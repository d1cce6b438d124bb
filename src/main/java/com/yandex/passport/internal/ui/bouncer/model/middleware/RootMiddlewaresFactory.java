/*
 * Assembles a BouncerMiddlewareList from seven middleware-like objects, each supplied by its own
 * provider. create stores the providers, get resolves all of them, and newInstance passes them
 * positionally to the BouncerMiddlewareList constructor. The declared type of each field shows
 * what it supplies, not its name: errorProvider yields AccountSourceMiddleware, and dialogProvider
 * yields FinishRegistrationActor.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class RootMiddlewaresFactory implements Factory<BouncerMiddlewareList> {
  private final Provider<UserMiddleware> sloth;
  private final Provider<LoginMiddleware> flagProvider;
  private final Provider<FlagMiddleware> sessionProvider;
  private final Provider<FinishRegistrationActor> dialogProvider;
  private final Provider<CloseMiddleware> challengeProvider;
  private final Provider<AccountSourceMiddleware> errorProvider;
  private final Provider<ErrorMiddleware> resultProvider;
  /**
   * Keeps the seven providers in constructor order, UserMiddleware first and ErrorMiddleware last,
   * without resolving any of them.
   */
  public RootMiddlewaresFactory(Provider<UserMiddleware> sloth,
      Provider<LoginMiddleware> flagProvider, Provider<FlagMiddleware> sessionProvider,
      Provider<FinishRegistrationActor> dialogProvider,
      Provider<CloseMiddleware> challengeProvider,
      Provider<AccountSourceMiddleware> errorProvider,
      Provider<ErrorMiddleware> resultProvider) {
    this.sloth = sloth;
    this.flagProvider = flagProvider;
    this.sessionProvider = sessionProvider;
    this.dialogProvider = dialogProvider;
    this.challengeProvider = challengeProvider;
    this.errorProvider = errorProvider;
    this.resultProvider = resultProvider;
  }

  public static RootMiddlewaresFactory create(Provider<UserMiddleware> sloth,
      Provider<LoginMiddleware> flagProvider, Provider<FlagMiddleware> sessionProvider,
      Provider<FinishRegistrationActor> dialogProvider,
      Provider<CloseMiddleware> challengeProvider,
      Provider<AccountSourceMiddleware> errorProvider,
      Provider<ErrorMiddleware> resultProvider) {
    return new RootMiddlewaresFactory(sloth, flagProvider, sessionProvider, dialogProvider, challengeProvider, errorProvider, resultProvider);
  }

  public static BouncerMiddlewareList newInstance(UserMiddleware sloth,
      LoginMiddleware flagProvider, FlagMiddleware sessionProvider,
      FinishRegistrationActor dialogProvider, CloseMiddleware challengeProvider,
      AccountSourceMiddleware errorProvider, ErrorMiddleware resultProvider) {
    // Forwards the seven arguments unchanged, in the order they arrive.
    return new BouncerMiddlewareList(sloth, flagProvider, sessionProvider, dialogProvider, challengeProvider, errorProvider, resultProvider);
  }

  @Override
  public BouncerMiddlewareList get() {
    // Resolves the providers left to right, from UserMiddleware through LoginMiddleware and
    // FlagMiddleware to ErrorMiddleware. A new list is built on every call, with whatever each
    // provider returns.
    return newInstance(sloth.get(), flagProvider.get(), sessionProvider.get(), dialogProvider.get(), challengeProvider.get(), errorProvider.get(), resultProvider.get());
  }
}
