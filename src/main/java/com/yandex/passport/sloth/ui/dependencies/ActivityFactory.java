/*
 * Supplies the Activity held by a UiDependencies component. get() delegates to newInstance, which
 * asks the component on every call and throws a NullPointerException if it returns null.
 */
package com.yandex.passport.sloth.ui.dependencies;

import android.app.Activity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {
  private final UiDependencies component;

  public ActivityFactory(UiDependencies component) {
    this.component = component;
  }

  public static ActivityFactory create(UiDependencies component) {
    return new ActivityFactory(component);
  }

  public static Activity newInstance(UiDependencies component) {
    return Preconditions.checkNotNullFromComponent(component.getActivity());
  }

  @Override
  public Activity get() {
    return newInstance(component);
  }
}
