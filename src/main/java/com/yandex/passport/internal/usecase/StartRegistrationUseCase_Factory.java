package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.flags.CompositeFlagResolver;
import com.yandex.passport.internal.network.backend.requests.AltComplexRequest;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.ui.ErrorMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StartRegistrationUseCase_Factory implements Factory<StartRegistrationUseCase> {
  private final Provider<EnvironmentClients> clientChooserProvider;

  private final Provider<LoginController> loginControllerProvider;

  private final Provider<ErrorMapper> errorsProvider;

  private final Provider<CompositeFlagResolver> flagRepositoryProvider;

  private final Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider;

  private final Provider<CoroutineDispatchers> coroutineDispatchersProvider;

  private final Provider<GetSuggestedLanguageUseCase> suggestedLanguageUseCaseProvider;

  private final Provider<AltComplexRequest> validatePhoneNumberRequestProvider;

  public StartRegistrationUseCase_Factory(Provider<EnvironmentClients> clientChooserProvider, Provider<LoginController> loginControllerProvider, Provider<ErrorMapper> errorsProvider, Provider<CompositeFlagResolver> flagRepositoryProvider, Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider, Provider<CoroutineDispatchers> coroutineDispatchersProvider, Provider<GetSuggestedLanguageUseCase> suggestedLanguageUseCaseProvider, Provider<AltComplexRequest> validatePhoneNumberRequestProvider) {
    this.clientChooserProvider = clientChooserProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.errorsProvider = errorsProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
    this.smsCodeSendingUseCaseProvider = smsCodeSendingUseCaseProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.suggestedLanguageUseCaseProvider = suggestedLanguageUseCaseProvider;
    this.validatePhoneNumberRequestProvider = validatePhoneNumberRequestProvider;
  }

  @Override
  public StartRegistrationUseCase get() {
    return newInstance(clientChooserProvider.get(), loginControllerProvider.get(), errorsProvider.get(), flagRepositoryProvider.get(), smsCodeSendingUseCaseProvider.get(), coroutineDispatchersProvider.get(), suggestedLanguageUseCaseProvider.get(), validatePhoneNumberRequestProvider.get());
  }

  public static StartRegistrationUseCase_Factory create(Provider<EnvironmentClients> clientChooserProvider, Provider<LoginController> loginControllerProvider, Provider<ErrorMapper> errorsProvider, Provider<CompositeFlagResolver> flagRepositoryProvider, Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider, Provider<CoroutineDispatchers> coroutineDispatchersProvider, Provider<GetSuggestedLanguageUseCase> suggestedLanguageUseCaseProvider, Provider<AltComplexRequest> validatePhoneNumberRequestProvider) {
    return new StartRegistrationUseCase_Factory(clientChooserProvider, loginControllerProvider, errorsProvider, flagRepositoryProvider, smsCodeSendingUseCaseProvider, coroutineDispatchersProvider, suggestedLanguageUseCaseProvider, validatePhoneNumberRequestProvider);
  }

  public static StartRegistrationUseCase newInstance(EnvironmentClients clientChooser, LoginController loginController, ErrorMapper errors, CompositeFlagResolver flagRepository, SmsCodeSendingUseCase smsCodeSendingUseCase, CoroutineDispatchers coroutineDispatchers, GetSuggestedLanguageUseCase suggestedLanguageUseCase, AltComplexRequest validatePhoneNumberRequest) {
    return new StartRegistrationUseCase(clientChooser, loginController, errors, flagRepository, smsCodeSendingUseCase, coroutineDispatchers, suggestedLanguageUseCase, validatePhoneNumberRequest);
  }
}
