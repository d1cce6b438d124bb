package com.yandex.passport.internal.ui.challenge;

import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.features.FamilyChallengeFeature;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.report.reporters.AuthUsecaseReporter;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;
import com.yandex.passport.internal.usecase.GetChallengeUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChallengeHelperFactory implements Factory<ChallengeRouter> {
  private final Provider<BaseUrlDispatcher> baseUrlDispatcherProvider;

  private final Provider<GetChallengeUseCase> getChallengeUseCaseProvider;

  private final Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider;

  private final Provider<UiLanguageProvider> uiLanguageProvider;

  private final Provider<FamilyChallengeFeature> challengeFeatureProvider;

  private final Provider<AuthUsecaseReporter> challengeReporterProvider;

  public ChallengeHelperFactory(Provider<BaseUrlDispatcher> baseUrlDispatcherProvider,
      Provider<GetChallengeUseCase> getChallengeUseCaseProvider,
      Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider,
      Provider<UiLanguageProvider> uiLanguageProvider,
      Provider<FamilyChallengeFeature> challengeFeatureProvider,
      Provider<AuthUsecaseReporter> challengeReporterProvider) {
    this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
    this.getChallengeUseCaseProvider = getChallengeUseCaseProvider;
    this.getAuthorizationUrlUseCaseProvider = getAuthorizationUrlUseCaseProvider;
    this.uiLanguageProvider = uiLanguageProvider;
    this.challengeFeatureProvider = challengeFeatureProvider;
    this.challengeReporterProvider = challengeReporterProvider;
  }

  @Override
  public ChallengeRouter get() {
    return newInstance(baseUrlDispatcherProvider.get(), getChallengeUseCaseProvider.get(),
        getAuthorizationUrlUseCaseProvider.get(), uiLanguageProvider.get(),
        challengeFeatureProvider.get(), challengeReporterProvider.get());
  }

  public static ChallengeHelperFactory create(Provider<BaseUrlDispatcher> baseUrlDispatcherProvider,
      Provider<GetChallengeUseCase> getChallengeUseCaseProvider,
      Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider,
      Provider<UiLanguageProvider> uiLanguageProvider,
      Provider<FamilyChallengeFeature> challengeFeatureProvider,
      Provider<AuthUsecaseReporter> challengeReporterProvider) {
    return new ChallengeHelperFactory(baseUrlDispatcherProvider, getChallengeUseCaseProvider,
        getAuthorizationUrlUseCaseProvider, uiLanguageProvider, challengeFeatureProvider,
        challengeReporterProvider);
  }

  public static ChallengeRouter newInstance(BaseUrlDispatcher baseUrlDispatcher,
      GetChallengeUseCase getChallengeUseCase,
      GetAuthorizationUrlUseCase getAuthorizationUrlUseCase, UiLanguageProvider uiLanguageProvider,
      FamilyChallengeFeature challengeFeature, AuthUsecaseReporter challengeReporter) {
    return new ChallengeRouter(baseUrlDispatcher, getChallengeUseCase, getAuthorizationUrlUseCase,
        uiLanguageProvider, challengeFeature, challengeReporter);
  }
}
