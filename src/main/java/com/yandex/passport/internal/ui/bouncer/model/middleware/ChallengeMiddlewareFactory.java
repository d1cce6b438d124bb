/*
 * Builds ChallengeMiddleware around a ChallengeRouter for Dagger, resolving the router through its
 * provider each time get is called.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import javax.inject.Provider;
import com.yandex.passport.internal.ui.challenge.ChallengeRouter;
import dagger.internal.Factory;

public final class ChallengeMiddlewareFactory implements Factory<ChallengeMiddleware> {
  private final Provider<ChallengeRouter> challengeProvider;

  public ChallengeMiddlewareFactory(Provider<ChallengeRouter> challengeProvider) {
    this.challengeProvider = challengeProvider;
  }

  public static ChallengeMiddlewareFactory create(Provider<ChallengeRouter> challengeProvider) {
    return new ChallengeMiddlewareFactory(challengeProvider);
  }

  /**
   * Constructs the middleware directly without the provider, for callers that already hold a
   * router.
   */
  public static ChallengeMiddleware newInstance(ChallengeRouter router) {
    return new ChallengeMiddleware(router);
  }

  @Override
  public ChallengeMiddleware get() {
    return newInstance(challengeProvider.get());
  }
}
