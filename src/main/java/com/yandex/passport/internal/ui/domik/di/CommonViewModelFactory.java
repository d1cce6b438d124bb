/*
 * Dagger factory that exposes the CommonViewModel held by DomikDependencies to the domik graph,
 * reading it from the component on every get call and storing nothing itself.
 */
package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.ui.domik.CommonViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonViewModelFactory implements Factory<CommonViewModel> {
  private final DomikDependencies component;

  public CommonViewModelFactory(DomikDependencies component) {
    this.component = component;
  }

  public static CommonViewModelFactory create(DomikDependencies component) {
    return new CommonViewModelFactory(component);
  }

  public static CommonViewModel provideCommonViewModel(DomikDependencies component) {
    // The component must never return null here; checkNotNullFromComponent throws at once if it
    // does.
    return Preconditions.checkNotNullFromComponent(component.getCommonViewModel());
  }

  @Override
  public CommonViewModel get() {
    return provideCommonViewModel(component);
  }
}
