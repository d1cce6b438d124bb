/*
 * Dagger factory that builds a SocialRegRouter by passing a CommonViewModel, a
 * CompositeFlagResolver and a DomikRouter to the component's createSocialAuthController. On each
 * get it reads one current value from every provider, hands them to the component, and rejects a
 * null result. It takes the same inputs as LiteRegFactory, but its parameters and fields put the
 * flags before the router.
 */
package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.flags.CompositeFlagResolver;
import com.yandex.passport.internal.ui.domik.CommonViewModel;
import com.yandex.passport.internal.ui.domik.DomikRouter;
import com.yandex.passport.internal.ui.domik.social.SocialRegRouter;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SocialRegistrationFactory implements Factory<SocialRegRouter> {
  private final DomikDependencies component;

  private final Provider<CommonViewModel> commonViewModelProvider;

  private final Provider<CompositeFlagResolver> flagsProvider;

  private final Provider<DomikRouter> domikRouterProvider;

  /**
   * Parameter order is view model, flags, router; callers must not swap the last two Providers,
   * since both are generic Providers and only their type arguments differ.
   */
  public SocialRegistrationFactory(DomikDependencies component,
      Provider<CommonViewModel> commonViewModelProvider,
      Provider<CompositeFlagResolver> flagsProvider, Provider<DomikRouter> domikRouterProvider) {
    this.component = component;
    this.commonViewModelProvider = commonViewModelProvider;
    this.flagsProvider = flagsProvider;
    this.domikRouterProvider = domikRouterProvider;
  }

  public static SocialRegistrationFactory create(DomikDependencies component,
      Provider<CommonViewModel> commonViewModelProvider,
      Provider<CompositeFlagResolver> flagsProvider, Provider<DomikRouter> domikRouterProvider) {
    return new SocialRegistrationFactory(component, commonViewModelProvider, flagsProvider, domikRouterProvider);
  }

  public static SocialRegRouter provideSocialRegistration(DomikDependencies component,
      CommonViewModel commonViewModel, CompositeFlagResolver flags, DomikRouter router) {
    // The component does the building; checkNotNullFromComponent throws if it returns null.
    return Preconditions.checkNotNullFromComponent(component.createSocialAuthController(commonViewModel, flags, router));
  }

  @Override
  public SocialRegRouter get() {
    // Values are pulled in the order view model, flags, router, which matches
    // provideSocialRegistration's parameters.
    return provideSocialRegistration(component, commonViewModelProvider.get(), flagsProvider.get(), domikRouterProvider.get());
  }
}
