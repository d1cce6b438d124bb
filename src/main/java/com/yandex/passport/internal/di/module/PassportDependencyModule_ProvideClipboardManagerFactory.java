package com.yandex.passport.internal.di.module;

import android.content.ClipboardManager;
import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PassportDependencyModule_ProvideClipboardManagerFactory implements Factory<ClipboardManager> {
  private final PassportDependencyModule module;

  private final Provider<Context> setApplicationContextProvider;

  public PassportDependencyModule_ProvideClipboardManagerFactory(PassportDependencyModule module, Provider<Context> setApplicationContextProvider) {
    this.module = module;
    this.setApplicationContextProvider = setApplicationContextProvider;
  }

  @Override
  public ClipboardManager get() {
    return newInstance(module, setApplicationContextProvider.get());
  }

  public static PassportDependencyModule_ProvideClipboardManagerFactory create(PassportDependencyModule module, Provider<Context> setApplicationContextProvider) {
    return new PassportDependencyModule_ProvideClipboardManagerFactory(module, setApplicationContextProvider);
  }

  public static ClipboardManager newInstance(PassportDependencyModule instance, Context setApplicationContext) {
    return instance.provideClipboardManager(setApplicationContext);
  }
}
