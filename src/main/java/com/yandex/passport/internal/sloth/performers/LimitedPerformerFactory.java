/*
 * Builds GetOtpCommandPerformer objects around a CommandRunner: the constructor and create() keep
 * the provider, and get() resolves it and calls the static newInstance().
 */
package com.yandex.passport.internal.sloth.performers;

import com.yandex.passport.api.limited.CommandRunner;

public final class LimitedPerformerFactory implements dagger.internal.Factory<GetOtpCommandPerformer> {
  private final javax.inject.Provider<CommandRunner> limitedClientProvider;

  public LimitedPerformerFactory(javax.inject.Provider<CommandRunner> limitedClientProvider) {
    this.limitedClientProvider = limitedClientProvider;
  }

  public static LimitedPerformerFactory create(javax.inject.Provider<CommandRunner> limitedClientProvider) {
    return new LimitedPerformerFactory(limitedClientProvider);
  }

  public static GetOtpCommandPerformer newInstance(CommandRunner limitedClient) {
    return new GetOtpCommandPerformer(limitedClient);
  }

  @Override
  public GetOtpCommandPerformer get() {
    // The CommandRunner is resolved on each call, and a new performer is constructed each time.
    return this.newInstance(limitedClientProvider.get());
  }
}
