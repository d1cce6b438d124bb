package com.yandex.passport.internal.sloth.performers.webcard;

import com.yandex.passport.internal.flags.CompositeFlagResolver;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SetPopupSizeCommandPerformerFactory implements Factory<com.yandex.passport.internal.sloth.performers.webcard.SetPopupSizeCommandPerformer> {
  private final Provider<com.yandex.passport.internal.sloth.performers.webcard.WebCardEventSender> webCardEventSenderProvider;

  private final Provider<CompositeFlagResolver> flagRepositoryProvider;

  public SetPopupSizeCommandPerformerFactory(Provider<com.yandex.passport.internal.sloth.performers.webcard.WebCardEventSender> webCardEventSenderProvider, Provider<CompositeFlagResolver> flagRepositoryProvider) {
    this.webCardEventSenderProvider = webCardEventSenderProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
  }

  @Override
  public com.yandex.passport.internal.sloth.performers.webcard.SetPopupSizeCommandPerformer get() {
    return newInstance(webCardEventSenderProvider.get(), flagRepositoryProvider.get());
  }

  public static SetPopupSizeCommandPerformerFactory create(Provider<com.yandex.passport.internal.sloth.performers.webcard.WebCardEventSender> webCardEventSenderProvider, Provider<CompositeFlagResolver> flagRepositoryProvider) {
    return new SetPopupSizeCommandPerformerFactory(webCardEventSenderProvider, flagRepositoryProvider);
  }

  public static com.yandex.passport.internal.sloth.performers.webcard.SetPopupSizeCommandPerformer newInstance(com.yandex.passport.internal.sloth.performers.webcard.WebCardEventSender webCardEventSender, CompositeFlagResolver flagRepository) {
    return new com.yandex.passport.internal.sloth.performers.webcard.SetPopupSizeCommandPerformer(webCardEventSender, flagRepository);
  }
}
