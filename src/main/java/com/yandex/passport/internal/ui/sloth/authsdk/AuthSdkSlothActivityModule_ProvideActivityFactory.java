package com.yandex.passport.internal.ui.sloth.authsdk;

import android.app.Activity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthSdkSlothActivityModule_ProvideActivityFactory implements Factory<Activity> {
  private final AuthSdkSlothArguments arguments;

  public AuthSdkSlothActivityModule_ProvideActivityFactory(AuthSdkSlothArguments arguments) {
    this.arguments = arguments;
  }

  @Override
  public Activity get() {
    return newInstance(arguments);
  }

  public static AuthSdkSlothActivityModule_ProvideActivityFactory create(AuthSdkSlothArguments arguments) {
    return new AuthSdkSlothActivityModule_ProvideActivityFactory(arguments);
  }

  public static Activity newInstance(AuthSdkSlothArguments arguments) {
    return Preconditions.checkNotNullFromProvides(arguments.getActivity());
  }
}
