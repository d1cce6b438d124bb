/*
 * Provides the DebugInformationDelegate of a UiDependencies component. create and the constructor
 * both keep the component reference that get() later reads.
 */
package com.yandex.passport.sloth.ui.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DebugInformationDelegateFactory implements Factory<DebugInformationDelegate> {
  private final UiDependencies component;

  public DebugInformationDelegateFactory(UiDependencies component) {
    this.component = component;
  }

  public static DebugInformationDelegateFactory create(UiDependencies component) {
    return new DebugInformationDelegateFactory(component);
  }

  public static DebugInformationDelegate newInstance(UiDependencies component) {
    // checkNotNullFromComponent turns a null from getDebugInformationDelegate into a
    // NullPointerException, so callers never receive null.
    return Preconditions.checkNotNullFromComponent(component.getDebugInformationDelegate());
  }

  @Override
  public DebugInformationDelegate get() {
    return newInstance(component);
  }
}
