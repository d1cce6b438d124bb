package com.yandex.passport.internal.ui.sloth.authsdk;

import com.yandex.passport.sloth.data.SlothParams;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthSdkSlothParamsModule_ProvideParamsFactory implements Factory<SlothParams> {
  private final AuthSdkSlothArguments arguments;

  public AuthSdkSlothParamsModule_ProvideParamsFactory(AuthSdkSlothArguments arguments) {
    this.arguments = arguments;
  }

  @Override
  public SlothParams get() {
    return newInstance(arguments);
  }

  public static AuthSdkSlothParamsModule_ProvideParamsFactory create(AuthSdkSlothArguments arguments) {
    return new AuthSdkSlothParamsModule_ProvideParamsFactory(arguments);
  }

  public static SlothParams newInstance(AuthSdkSlothArguments arguments) {
    return Preconditions.checkNotNullFromProvides(arguments.getParams());
  }
}
