package com.yandex.passport.internal.sloth.performers.webcard;

import com.yandex.passport.internal.flags.CompositeFlagResolver;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SetPopupSizeCommandPerformerFactory implements Factory<SetPopupSizeCommandPerformer> {
  private final Provider<WebCardEventSender> eventSenderProvider;
  private final Provider<CompositeFlagResolver> flagRepositoryProvider;

  public SetPopupSizeCommandPerformerFactory(Provider<WebCardEventSender> eventSenderProvider, Provider<CompositeFlagResolver> flagRepositoryProvider) {
    this.eventSenderProvider = eventSenderProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
  }

  @Override
  public SetPopupSizeCommandPerformer get() {
    return newInstance(eventSenderProvider.get(), flagRepositoryProvider.get());
  }

  public static SetPopupSizeCommandPerformerFactory create(Provider<WebCardEventSender> eventSenderProvider, Provider<CompositeFlagResolver> flagRepositoryProvider) {
    return new SetPopupSizeCommandPerformerFactory(eventSenderProvider, flagRepositoryProvider);
  }

  public static SetPopupSizeCommandPerformer newInstance(WebCardEventSender eventSender, CompositeFlagResolver flagRepository) {
    return new SetPopupSizeCommandPerformer(eventSender, flagRepository);
  }
}
