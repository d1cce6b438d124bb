package com.yandex.passport.internal.sloth.performers.webcard;

import com.yandex.passport.internal.usecase.SuspiciousAuthUrlUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BeginChangePasswordFlowCommandPerformerFactory implements Factory<BeginChangePasswordFlowCommandPerformer> {
  private final Provider<com.yandex.passport.internal.sloth.performers.webcard.WebCardEventSender> webCardEventSenderProvider;

  private final Provider<SuspiciousAuthUrlUseCase> changePasswordUseCaseProvider;

  public BeginChangePasswordFlowCommandPerformerFactory(Provider<com.yandex.passport.internal.sloth.performers.webcard.WebCardEventSender> webCardEventSenderProvider, Provider<SuspiciousAuthUrlUseCase> changePasswordUseCaseProvider) {
    this.webCardEventSenderProvider = webCardEventSenderProvider;
    this.changePasswordUseCaseProvider = changePasswordUseCaseProvider;
  }

  @Override
  public BeginChangePasswordFlowCommandPerformer get() {
    return newInstance(webCardEventSenderProvider.get(), changePasswordUseCaseProvider.get());
  }

  public static BeginChangePasswordFlowCommandPerformerFactory create(Provider<com.yandex.passport.internal.sloth.performers.webcard.WebCardEventSender> webCardEventSenderProvider, Provider<SuspiciousAuthUrlUseCase> changePasswordUseCaseProvider) {
    return new BeginChangePasswordFlowCommandPerformerFactory(webCardEventSenderProvider, changePasswordUseCaseProvider);
  }

  public static BeginChangePasswordFlowCommandPerformer newInstance(com.yandex.passport.internal.sloth.performers.webcard.WebCardEventSender webCardEventSender, SuspiciousAuthUrlUseCase changePasswordUseCase) {
    return new BeginChangePasswordFlowCommandPerformer(webCardEventSender, changePasswordUseCase);
  }
}
