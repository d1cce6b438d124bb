/*
 * Dagger factory that builds a LiteRegRouter by handing a CommonViewModel, a DomikRouter and a
 * CompositeFlagResolver to the component's createLiteRegController. On each get it pulls a current
 * value from each of the three providers and passes them to the component. The component does the
 * building, and this class only wires the inputs in. A null result is rejected before it reaches
 * the graph.
 */
package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.flags.CompositeFlagResolver;
import com.yandex.passport.internal.ui.domik.CommonViewModel;
import com.yandex.passport.internal.ui.domik.DomikRouter;
import com.yandex.passport.internal.ui.domik.litereg.LiteRegRouter;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiteRegFactory implements Factory<LiteRegRouter> {
  private final DomikDependencies component;

  /**
   * Providers are read lazily, only when get is called, not when the factory is built.
   */
  private final Provider<CommonViewModel> commonViewModelProvider;

  private final Provider<DomikRouter> domikRouterProvider;

  private final Provider<CompositeFlagResolver> flagsProvider;

  public LiteRegFactory(DomikDependencies component,
      Provider<CommonViewModel> commonViewModelProvider, Provider<DomikRouter> domikRouterProvider,
      Provider<CompositeFlagResolver> flagsProvider) {
    this.component = component;
    this.commonViewModelProvider = commonViewModelProvider;
    this.domikRouterProvider = domikRouterProvider;
    this.flagsProvider = flagsProvider;
  }

  public static LiteRegFactory create(DomikDependencies component,
      Provider<CommonViewModel> commonViewModelProvider, Provider<DomikRouter> domikRouterProvider,
      Provider<CompositeFlagResolver> flagsProvider) {
    return new LiteRegFactory(component, commonViewModelProvider, domikRouterProvider, flagsProvider);
  }

  public static LiteRegRouter provideLiteReg(DomikDependencies component,
      CommonViewModel commonViewModel, DomikRouter router, CompositeFlagResolver flags) {
    // The controller is built by the component from the three inputs; checkNotNullFromComponent
    // throws if the component returns null.
    return Preconditions.checkNotNullFromComponent(component.createLiteRegController(commonViewModel, router, flags));
  }

  @Override
  public LiteRegRouter get() {
    // Argument order here is view model, router, flags, matching provideLiteReg's parameters.
    return provideLiteReg(component, commonViewModelProvider.get(), domikRouterProvider.get(), flagsProvider.get());
  }
}
