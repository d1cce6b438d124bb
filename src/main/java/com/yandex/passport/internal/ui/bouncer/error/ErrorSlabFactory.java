package com.yandex.passport.internal.ui.bouncer.error;

import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.clipboard.Clipboard;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ErrorSlabFactory implements Factory<ErrorSlab> {
  private final Provider<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUi> errorSlabUiProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider;

  private final Provider<ApplicationDetailsProvider> bindApplicationDetailsProvider;

  private final Provider<AnalyticalIdentifiersProvider> provideAnalyticalIdentifiersProvider;

  private final Provider<Clipboard> provideClipboardControllerProvider;

  private final Provider<com.yandex.passport.internal.ui.OrientationLock> activityOrientationControllerProvider;

  public ErrorSlabFactory(Provider<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUi> errorSlabUiProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider, Provider<ApplicationDetailsProvider> bindApplicationDetailsProvider, Provider<AnalyticalIdentifiersProvider> provideAnalyticalIdentifiersProvider, Provider<Clipboard> provideClipboardControllerProvider, Provider<com.yandex.passport.internal.ui.OrientationLock> activityOrientationControllerProvider) {
    this.errorSlabUiProvider = errorSlabUiProvider;
    this.bouncerWishSourceProvider = bouncerWishSourceProvider;
    this.bindApplicationDetailsProvider = bindApplicationDetailsProvider;
    this.provideAnalyticalIdentifiersProvider = provideAnalyticalIdentifiersProvider;
    this.provideClipboardControllerProvider = provideClipboardControllerProvider;
    this.activityOrientationControllerProvider = activityOrientationControllerProvider;
  }

  @Override
  public ErrorSlab get() {
    return newInstance(errorSlabUiProvider.get(), bouncerWishSourceProvider.get(), bindApplicationDetailsProvider.get(), provideAnalyticalIdentifiersProvider.get(), provideClipboardControllerProvider.get(), activityOrientationControllerProvider.get());
  }

  public static ErrorSlabFactory create(Provider<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUi> errorSlabUiProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider, Provider<ApplicationDetailsProvider> bindApplicationDetailsProvider, Provider<AnalyticalIdentifiersProvider> provideAnalyticalIdentifiersProvider, Provider<Clipboard> provideClipboardControllerProvider, Provider<com.yandex.passport.internal.ui.OrientationLock> activityOrientationControllerProvider) {
    return new ErrorSlabFactory(errorSlabUiProvider, bouncerWishSourceProvider, bindApplicationDetailsProvider, provideAnalyticalIdentifiersProvider, provideClipboardControllerProvider, activityOrientationControllerProvider);
  }

  public static ErrorSlab newInstance(com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUi errorSlabUi, com.yandex.passport.internal.ui.bouncer.BouncerWishSource bouncerWishSource, ApplicationDetailsProvider bindApplicationDetails, AnalyticalIdentifiersProvider provideAnalyticalIdentifiers, Clipboard provideClipboardController, com.yandex.passport.internal.ui.OrientationLock activityOrientationController) {
    return new ErrorSlab(errorSlabUi, bouncerWishSource, bindApplicationDetails, provideAnalyticalIdentifiers, provideClipboardController, activityOrientationController);
  }
}
