/*
 * Hands out the CoroutineScopes exposed by a UiDependencies component. Each get() re-reads the
 * component through newInstance, so nothing is cached here.
 */
package com.yandex.passport.sloth.ui.dependencies;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoroutineDispatcherFactory implements Factory<CoroutineScopes> {
  private final UiDependencies component;

  public CoroutineDispatcherFactory(UiDependencies component) {
    this.component = component;
  }

  public static CoroutineDispatcherFactory create(UiDependencies component) {
    return new CoroutineDispatcherFactory(component);
  }

  public static CoroutineScopes newInstance(UiDependencies component) {
    // A null result from the component is rejected with a NullPointerException rather than passed
    // on.
    return Preconditions.checkNotNullFromComponent(component.getCoroutineScopes());
  }

  @Override
  public CoroutineScopes get() {
    return newInstance(component);
  }
}
