package com.yandex.passport.internal.ui.bouncer.roundabout;

import android.app.Activity;
import com.yandex.passport.internal.UiLanguageProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class YandexLogoSlabFactory implements Factory<YandexLogoSlab> {
  private final Provider<Activity> getActivityProvider;

  private final Provider<UiLanguageProvider> bindUiLanguageProvider;

  public YandexLogoSlabFactory(Provider<Activity> getActivityProvider, Provider<UiLanguageProvider> bindUiLanguageProvider) {
    this.getActivityProvider = getActivityProvider;
    this.bindUiLanguageProvider = bindUiLanguageProvider;
  }

  @Override
  public YandexLogoSlab get() {
    return newInstance(getActivityProvider.get(), bindUiLanguageProvider.get());
  }

  public static YandexLogoSlabFactory create(Provider<Activity> getActivityProvider, Provider<UiLanguageProvider> bindUiLanguageProvider) {
    return new YandexLogoSlabFactory(getActivityProvider, bindUiLanguageProvider);
  }

  public static YandexLogoSlab newInstance(Activity getActivity, UiLanguageProvider bindUiLanguage) {
    return new YandexLogoSlab(getActivity, bindUiLanguage);
  }
}
