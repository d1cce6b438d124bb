/*
 * Supplies a CredentialStore by calling NetworkModule.provideSocialAuthenticator with a
 * PassportAnalyticsReporter and a Context, both taken from providers on every get. The static
 * provideSocialService holds the module call and the null check, so it can be used with
 * already-resolved values. create mirrors the constructor.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;

import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.social.CredentialStore;

public final class SocialFactory implements dagger.internal.Factory<CredentialStore> {
  private final NetworkModule module;

  private final javax.inject.Provider<PassportAnalyticsReporter> analyticsReporterProvider;

  private final javax.inject.Provider<Context> contextProvider;

  public SocialFactory(NetworkModule module,
      javax.inject.Provider<PassportAnalyticsReporter> analyticsReporterProvider,
      javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.analyticsReporterProvider = analyticsReporterProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CredentialStore get() {
    return provideSocialService(module, analyticsReporterProvider.get(), contextProvider.get());
  }

  public static SocialFactory create(NetworkModule module,
      javax.inject.Provider<PassportAnalyticsReporter> analyticsReporterProvider,
      javax.inject.Provider<Context> contextProvider) {
    return new SocialFactory(module, analyticsReporterProvider, contextProvider);
  }

  public static CredentialStore provideSocialService(NetworkModule module,
      PassportAnalyticsReporter analyticsReporter, Context context) {
    // The factory name, the static method name and the module method name all differ.
    // provideSocialAuthenticator is the method that builds the store, and a null from it becomes a
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSocialAuthenticator(analyticsReporter, context));
  }
}
