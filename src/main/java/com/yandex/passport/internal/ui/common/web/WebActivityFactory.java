/*
 * Creates a WebViewUi from an Activity under Dagger's Factory contract. get() pulls the Activity
 * from the stored provider on each call and passes it to newInstance, which wraps it in a new
 * WebViewUi, while create only builds the factory.
 */
package com.yandex.passport.internal.ui.common.web;

import android.app.Activity;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class WebActivityFactory implements Factory<WebViewUi> {
  private final Provider<Activity> activityProvider;

  public WebActivityFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public WebViewUi get() {
    return newInstance(activityProvider.get());
  }

  public static WebActivityFactory create(Provider<Activity> activityProvider) {
    return new WebActivityFactory(activityProvider);
  }

  public static WebViewUi newInstance(Activity activity) {
    return new WebViewUi(activity);
  }
}
