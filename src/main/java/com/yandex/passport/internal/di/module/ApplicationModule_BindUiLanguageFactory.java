package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.UiLanguageProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApplicationModule_BindUiLanguageFactory implements Factory<UiLanguageProvider> {
  private final CommonModule module;

  private final Provider<com.yandex.passport.internal.UiLanguageProvider> uiLanguageProviderImplProvider;

  public ApplicationModule_BindUiLanguageFactory(CommonModule module, Provider<com.yandex.passport.internal.UiLanguageProvider> uiLanguageProviderImplProvider) {
    this.module = module;
    this.uiLanguageProviderImplProvider = uiLanguageProviderImplProvider;
  }

  @Override
  public UiLanguageProvider get() {
    return newInstance(module, uiLanguageProviderImplProvider.get());
  }

  public static ApplicationModule_BindUiLanguageFactory create(CommonModule module, Provider<com.yandex.passport.internal.UiLanguageProvider> uiLanguageProviderImplProvider) {
    return new ApplicationModule_BindUiLanguageFactory(module, uiLanguageProviderImplProvider);
  }

  public static UiLanguageProvider newInstance(CommonModule instance, com.yandex.passport.internal.UiLanguageProvider uiLanguageProviderImpl) {
    return instance.provideUiLang(uiLanguageProviderImpl);
  }
}
