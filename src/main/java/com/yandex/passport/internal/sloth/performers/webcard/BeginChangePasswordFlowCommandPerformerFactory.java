package com.yandex.passport.internal.sloth.performers.webcard;

import com.yandex.passport.internal.usecase.SuspiciousAuthUrlUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BeginChangePasswordFlowCommandPerformerFactory implements Factory<BeginChangePasswordFlowCommandPerformer> {
  private final Provider<WebCardEventSender> eventSenderProvider;
  private final Provider<SuspiciousAuthUrlUseCase> changePasswordUseCaseProvider;

  public BeginChangePasswordFlowCommandPerformerFactory(Provider<WebCardEventSender> eventSenderProvider, Provider<SuspiciousAuthUrlUseCase> changePasswordUseCaseProvider) {
    this.eventSenderProvider = eventSenderProvider;
    this.changePasswordUseCaseProvider = changePasswordUseCaseProvider;
  }

  @Override
  public BeginChangePasswordFlowCommandPerformer get() {
    return newInstance(eventSenderProvider.get(), changePasswordUseCaseProvider.get());
  }

  public static BeginChangePasswordFlowCommandPerformerFactory create(Provider<WebCardEventSender> eventSenderProvider, Provider<SuspiciousAuthUrlUseCase> changePasswordUseCaseProvider) {
    return new BeginChangePasswordFlowCommandPerformerFactory(eventSenderProvider, changePasswordUseCaseProvider);
  }

  public static BeginChangePasswordFlowCommandPerformer newInstance(WebCardEventSender eventSender, SuspiciousAuthUrlUseCase changePasswordUseCase) {
    return new BeginChangePasswordFlowCommandPerformer(eventSender, changePasswordUseCase);
  }
}
