package com.yandex.passport.internal.ui.domik;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthFragmentNavigatorFactory implements Factory<AuthFragmentNavigator> {
  private final Provider<CommonViewModel> commonViewModelProvider;

  public AuthFragmentNavigatorFactory(Provider<CommonViewModel> commonViewModelProvider) {
    this.commonViewModelProvider = commonViewModelProvider;
  }

  @Override
  public AuthFragmentNavigator get() {
    return newInstance(commonViewModelProvider.get());
  }

  public static AuthFragmentNavigatorFactory create(Provider<CommonViewModel> commonViewModelProvider) {
    return new AuthFragmentNavigatorFactory(commonViewModelProvider);
  }

  public static AuthFragmentNavigator newInstance(CommonViewModel commonViewModel) {
    return new AuthFragmentNavigator(commonViewModel);
  }
}
