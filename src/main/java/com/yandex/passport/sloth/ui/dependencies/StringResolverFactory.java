/*
 * Supplies the StringRepository from a UiDependencies component. The static newInstance lets a
 * caller fetch it without building a factory, while get() uses the component stored at
 * construction.
 */
package com.yandex.passport.sloth.ui.dependencies;

import com.yandex.passport.sloth.ui.string.StringRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringResolverFactory implements Factory<StringRepository> {
  private final UiDependencies component;

  public StringResolverFactory(UiDependencies component) {
    this.component = component;
  }

  public static StringResolverFactory create(UiDependencies component) {
    return new StringResolverFactory(component);
  }

  public static StringRepository newInstance(UiDependencies component) {
    // A null from getStringRepository raises a NullPointerException here.
    return Preconditions.checkNotNullFromComponent(component.getStringRepository());
  }

  @Override
  public StringRepository get() {
    return newInstance(component);
  }
}
