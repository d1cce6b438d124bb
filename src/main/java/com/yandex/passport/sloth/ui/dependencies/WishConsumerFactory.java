/*
 * Returns the WishConsumer held by a UiDependencies component. The component is fixed at
 * construction and queried again on each get(), and a null answer is rejected with a
 * NullPointerException.
 */
package com.yandex.passport.sloth.ui.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WishConsumerFactory implements Factory<WishConsumer> {
  private final UiDependencies component;

  public WishConsumerFactory(UiDependencies component) {
    this.component = component;
  }

  public static WishConsumerFactory create(UiDependencies component) {
    return new WishConsumerFactory(component);
  }

  public static WishConsumer newInstance(UiDependencies component) {
    return Preconditions.checkNotNullFromComponent(component.getWishConsumer());
  }

  @Override
  public WishConsumer get() {
    return newInstance(component);
  }
}
