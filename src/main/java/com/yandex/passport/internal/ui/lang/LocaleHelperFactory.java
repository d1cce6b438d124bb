package com.yandex.passport.internal.ui.lang;

import android.content.Context;

import javax.inject.Provider;

import com.yandex.passport.internal.helper.LocaleHelper;

import dagger.internal.Factory;

/**
 * Produces a LocaleProvider, not a LocaleHelper. Each get() builds a new one from the Context
 * provider and the LocaleHelper provider.
 */
public final class LocaleHelperFactory implements Factory<LocaleProvider> {
   private final Provider<Context> contextProvider;
   private final Provider<LocaleHelper> helperProvider;

   public LocaleHelperFactory(Provider<Context> contextProvider, Provider<LocaleHelper> helperProvider) {
      this.contextProvider = contextProvider;
      this.helperProvider = helperProvider;
   }

   public static LocaleHelperFactory create(Provider<Context> contextProvider, Provider<LocaleHelper> helperProvider) {
      return new LocaleHelperFactory(contextProvider, helperProvider);
   }

   public static LocaleProvider newInstance(Context context, LocaleHelper helper) {
      return new LocaleProvider(context, helper);
   }

   @Override
   public LocaleProvider get() {
      return newInstance(this.contextProvider.get(), this.helperProvider.get());
   }
}
