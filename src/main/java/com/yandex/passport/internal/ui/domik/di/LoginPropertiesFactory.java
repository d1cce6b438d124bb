/*
 * Dagger factory that exposes the LoginProperties held by DomikDependencies to the domik graph,
 * reading them from the component on each get call and keeping nothing itself.
 */
package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.properties.LoginProperties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginPropertiesFactory implements Factory<LoginProperties> {
  private final DomikDependencies component;

  public LoginPropertiesFactory(DomikDependencies component) {
    this.component = component;
  }

  public static LoginPropertiesFactory create(DomikDependencies component) {
    return new LoginPropertiesFactory(component);
  }

  public static LoginProperties provideLoginProperties(DomikDependencies component) {
    // A null value from the component throws here rather than being passed on to injected classes.
    return Preconditions.checkNotNullFromComponent(component.getLoginProperties());
  }

  @Override
  public LoginProperties get() {
    return provideLoginProperties(component);
  }
}
