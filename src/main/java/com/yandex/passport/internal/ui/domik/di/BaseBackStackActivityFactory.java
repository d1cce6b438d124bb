/*
 * Dagger factory that supplies the BaseBackStackActivity held by DomikDependencies, so classes in
 * the domik graph can get the activity injected. Each get call reads it from the component again;
 * nothing is stored here.
 */
package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.ui.base.BaseBackStackActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseBackStackActivityFactory implements Factory<BaseBackStackActivity> {
  private final DomikDependencies component;

  public BaseBackStackActivityFactory(DomikDependencies component) {
    this.component = component;
  }

  /**
   * Same as calling the constructor; generated code builds the factory through this method.
   */
  public static BaseBackStackActivityFactory create(DomikDependencies component) {
    return new BaseBackStackActivityFactory(component);
  }

  public static BaseBackStackActivity provideBaseBackStackActivity(DomikDependencies component) {
    // A null activity from the component fails here with an exception instead of reaching an
    // injected class.
    return Preconditions.checkNotNullFromComponent(component.getActivity());
  }

  @Override
  public BaseBackStackActivity get() {
    return provideBaseBackStackActivity(component);
  }
}
