package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.clipboard.Clipboard;
import com.yandex.passport.internal.clipboard.SystemClipboardWriter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PassportDependencyModule_ProvideClipboardControllerFactory implements Factory<Clipboard> {
  private final PassportDependencyModule module;

  private final Provider<SystemClipboardWriter> clipboardControllerImplProvider;

  public PassportDependencyModule_ProvideClipboardControllerFactory(PassportDependencyModule module, Provider<SystemClipboardWriter> clipboardControllerImplProvider) {
    this.module = module;
    this.clipboardControllerImplProvider = clipboardControllerImplProvider;
  }

  @Override
  public Clipboard get() {
    return newInstance(module, clipboardControllerImplProvider.get());
  }

  public static PassportDependencyModule_ProvideClipboardControllerFactory create(PassportDependencyModule module, Provider<SystemClipboardWriter> clipboardControllerImplProvider) {
    return new PassportDependencyModule_ProvideClipboardControllerFactory(module, clipboardControllerImplProvider);
  }

  public static Clipboard newInstance(PassportDependencyModule instance, SystemClipboardWriter clipboardControllerImpl) {
    return instance.provideClipboard(clipboardControllerImpl);
  }
}
