package com.yandex.passport.internal.ui.sloth.webcard;

import android.app.Activity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WebCardSlothUiModule_ProvideUiFactory implements Factory<WebCardLayout> {
  private final Provider<Activity> activityProvider;
  private final Provider<WebCardSlothSlabHolder> slabHolderProvider;

  public WebCardSlothUiModule_ProvideUiFactory(Provider<Activity> activityProvider, Provider<WebCardSlothSlabHolder> slabHolderProvider) {
    this.activityProvider = activityProvider;
    this.slabHolderProvider = slabHolderProvider;
  }

  @Override
  public WebCardLayout get() {
    return newInstance(activityProvider.get(), slabHolderProvider.get());
  }

  public static WebCardSlothUiModule_ProvideUiFactory create(Provider<Activity> activityProvider, Provider<WebCardSlothSlabHolder> slabHolderProvider) {
    return new WebCardSlothUiModule_ProvideUiFactory(activityProvider, slabHolderProvider);
  }

  public static WebCardLayout newInstance(Activity activity, WebCardSlothSlabHolder slabHolder) {
    return new WebCardLayout(activity, slabHolder);
  }
}
