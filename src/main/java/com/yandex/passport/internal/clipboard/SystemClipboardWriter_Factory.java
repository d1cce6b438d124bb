package com.yandex.passport.internal.clipboard;

import android.content.ClipboardManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SystemClipboardWriter_Factory implements Factory<SystemClipboardWriter> {
  private final Provider<ClipboardManager> provideClipboardManagerProvider;

  public SystemClipboardWriter_Factory(Provider<ClipboardManager> provideClipboardManagerProvider) {
    this.provideClipboardManagerProvider = provideClipboardManagerProvider;
  }

  @Override
  public SystemClipboardWriter get() {
    return newInstance(provideClipboardManagerProvider.get());
  }

  public static SystemClipboardWriter_Factory create(Provider<ClipboardManager> provideClipboardManagerProvider) {
    return new SystemClipboardWriter_Factory(provideClipboardManagerProvider);
  }

  public static SystemClipboardWriter newInstance(ClipboardManager provideClipboardManager) {
    return new SystemClipboardWriter(provideClipboardManager);
  }
}
