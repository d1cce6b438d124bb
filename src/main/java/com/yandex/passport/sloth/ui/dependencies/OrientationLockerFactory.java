/*
 * Exposes the OrientationLocker of a UiDependencies component as a Factory. get() and the static
 * newInstance share one path: they call getOrientationLocker on every request and throw a
 * NullPointerException if it yields null.
 */
package com.yandex.passport.sloth.ui.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrientationLockerFactory implements Factory<OrientationLocker> {
  private final UiDependencies component;

  public OrientationLockerFactory(UiDependencies component) {
    this.component = component;
  }

  public static OrientationLockerFactory create(UiDependencies component) {
    return new OrientationLockerFactory(component);
  }

  public static OrientationLocker newInstance(UiDependencies component) {
    return Preconditions.checkNotNullFromComponent(component.getOrientationLocker());
  }

  @Override
  public OrientationLocker get() {
    return newInstance(component);
  }
}
