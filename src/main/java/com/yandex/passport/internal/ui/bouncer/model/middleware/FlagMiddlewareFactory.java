/*
 * Creates FlagMiddleware from three collaborators: a CompositeFlagResolver, a BaseUrlDispatcher
 * and a CurrentAccountManager. The factory keeps one provider per collaborator, and get resolves
 * all three on each call. newInstance hands them to the FlagMiddleware constructor in that fixed
 * order.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import javax.inject.Provider;
import com.yandex.passport.internal.account.CurrentAccountManager;
import com.yandex.passport.internal.flags.CompositeFlagResolver;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import dagger.internal.Factory;

public final class FlagMiddlewareFactory implements Factory<FlagMiddleware> {
  private final Provider<CompositeFlagResolver> flagsProvider;
  private final Provider<BaseUrlDispatcher> networkProvider;
  private final Provider<CurrentAccountManager> accountProvider;
  public FlagMiddlewareFactory(Provider<CompositeFlagResolver> flagsProvider,
      Provider<BaseUrlDispatcher> networkProvider, Provider<CurrentAccountManager> accountProvider) {
    this.flagsProvider = flagsProvider;
    this.networkProvider = networkProvider;
    this.accountProvider = accountProvider;
  }

  /**
   * Static entry point for the injection graph; it only wraps the three providers and resolves
   * none of them.
   */
  public static FlagMiddlewareFactory create(Provider<CompositeFlagResolver> flagsProvider,
      Provider<BaseUrlDispatcher> networkProvider, Provider<CurrentAccountManager> accountProvider) {
    return new FlagMiddlewareFactory(flagsProvider, networkProvider, accountProvider);
  }

  public static FlagMiddleware newInstance(CompositeFlagResolver flags, BaseUrlDispatcher network,
      CurrentAccountManager accountManager) {
    return new FlagMiddleware(flags, network, accountManager);
  }

  @Override
  public FlagMiddleware get() {
    // Resolves the providers left to right: flag resolver first, then URL dispatcher, then account
    // manager.
    return newInstance(flagsProvider.get(), networkProvider.get(), accountProvider.get());
  }
}
