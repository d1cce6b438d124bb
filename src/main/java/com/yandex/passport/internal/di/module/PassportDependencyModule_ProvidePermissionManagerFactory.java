package com.yandex.passport.internal.di.module;

import android.content.Context;
import com.yandex.passport.common.permission.PermissionManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PassportDependencyModule_ProvidePermissionManagerFactory implements Factory<PermissionManager> {
  private final PassportDependencyModule module;

  private final Provider<Context> setApplicationContextProvider;

  public PassportDependencyModule_ProvidePermissionManagerFactory(PassportDependencyModule module, Provider<Context> setApplicationContextProvider) {
    this.module = module;
    this.setApplicationContextProvider = setApplicationContextProvider;
  }

  @Override
  public PermissionManager get() {
    return newInstance(module, setApplicationContextProvider.get());
  }

  public static PassportDependencyModule_ProvidePermissionManagerFactory create(PassportDependencyModule module, Provider<Context> setApplicationContextProvider) {
    return new PassportDependencyModule_ProvidePermissionManagerFactory(module, setApplicationContextProvider);
  }

  public static PermissionManager newInstance(PassportDependencyModule instance, Context setApplicationContext) {
    return instance.providePermissionChecker(setApplicationContext);
  }
}
