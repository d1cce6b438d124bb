package com.yandex.passport.internal.ui.domik;

import com.yandex.passport.internal.flags.CompositeFlagResolver;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RegistrationFragmentNavigatorFactory implements Factory<RegistrationFragmentNavigator> {
  private final Provider<CommonViewModel> commonViewModelProvider;
  private final Provider<CompositeFlagResolver> flagRepositoryProvider;

  public RegistrationFragmentNavigatorFactory(Provider<CommonViewModel> commonViewModelProvider, Provider<CompositeFlagResolver> flagRepositoryProvider) {
    this.commonViewModelProvider = commonViewModelProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
  }

  @Override
  public RegistrationFragmentNavigator get() {
    return newInstance(commonViewModelProvider.get(), flagRepositoryProvider.get());
  }

  public static RegistrationFragmentNavigatorFactory create(Provider<CommonViewModel> commonViewModelProvider, Provider<CompositeFlagResolver> flagRepositoryProvider) {
    return new RegistrationFragmentNavigatorFactory(commonViewModelProvider, flagRepositoryProvider);
  }

  public static RegistrationFragmentNavigator newInstance(CommonViewModel commonViewModel, CompositeFlagResolver flagRepository) {
    return new RegistrationFragmentNavigator(commonViewModel, flagRepository);
  }
}
