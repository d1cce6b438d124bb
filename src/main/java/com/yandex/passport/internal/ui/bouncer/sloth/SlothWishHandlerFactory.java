package com.yandex.passport.internal.ui.bouncer.sloth;

import android.app.Activity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SlothWishHandlerFactory implements Factory<com.yandex.passport.internal.ui.bouncer.sloth.SlothWishHandler> {
  private final Provider<Activity> getActivityProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider;

  public SlothWishHandlerFactory(Provider<Activity> getActivityProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider) {
    this.getActivityProvider = getActivityProvider;
    this.bouncerWishSourceProvider = bouncerWishSourceProvider;
  }

  @Override
  public com.yandex.passport.internal.ui.bouncer.sloth.SlothWishHandler get() {
    return newInstance(getActivityProvider.get(), bouncerWishSourceProvider.get());
  }

  public static SlothWishHandlerFactory create(Provider<Activity> getActivityProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider) {
    return new SlothWishHandlerFactory(getActivityProvider, bouncerWishSourceProvider);
  }

  public static com.yandex.passport.internal.ui.bouncer.sloth.SlothWishHandler newInstance(Activity getActivity, com.yandex.passport.internal.ui.bouncer.BouncerWishSource bouncerWishSource) {
    return new com.yandex.passport.internal.ui.bouncer.sloth.SlothWishHandler(getActivity, bouncerWishSource);
  }
}
