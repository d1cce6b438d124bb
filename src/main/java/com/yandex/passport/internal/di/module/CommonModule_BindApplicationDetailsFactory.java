package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.common.AppInfoProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CommonModule_BindApplicationDetailsFactory implements Factory<ApplicationDetailsProvider> {
  private final CommonModule module;

  private final Provider<AppInfoProvider> applicationDetailsProviderImplProvider;

  public CommonModule_BindApplicationDetailsFactory(CommonModule module, Provider<AppInfoProvider> applicationDetailsProviderImplProvider) {
    this.module = module;
    this.applicationDetailsProviderImplProvider = applicationDetailsProviderImplProvider;
  }

  @Override
  public ApplicationDetailsProvider get() {
    return newInstance(module, applicationDetailsProviderImplProvider.get());
  }

  public static CommonModule_BindApplicationDetailsFactory create(CommonModule module, Provider<AppInfoProvider> applicationDetailsProviderImplProvider) {
    return new CommonModule_BindApplicationDetailsFactory(module, applicationDetailsProviderImplProvider);
  }

  public static ApplicationDetailsProvider newInstance(CommonModule instance, AppInfoProvider applicationDetailsProviderImpl) {
    return instance.provideCommonService(applicationDetailsProviderImpl);
  }
}
