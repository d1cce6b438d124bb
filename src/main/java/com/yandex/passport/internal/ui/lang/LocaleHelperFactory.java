/*
 * Wires an Android Context and a LocaleHelper into a UiLanguageProvider for Dagger. The static
 * create wraps the two providers in a factory. newInstance takes values that are already resolved
 * and calls the constructor directly. get() resolves Context first, then the helper, and hands
 * both to newInstance.
 */
package com.yandex.passport.internal.ui.lang;

import android.content.Context;

import javax.inject.Provider;

import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.helper.LocaleHelper;

import dagger.internal.Factory;

/**
 * Produces a UiLanguageProvider, not a LocaleHelper. Each get() builds a new one from the Context
 * provider and the LocaleHelper provider.
 */
public final class LocaleHelperFactory implements Factory<UiLanguageProvider> {
   private final Provider<Context> contextProvider;
   private final Provider<LocaleHelper> helperProvider;

   public LocaleHelperFactory(Provider<Context> contextProvider, Provider<LocaleHelper> helperProvider) {
      this.contextProvider = contextProvider;
      this.helperProvider = helperProvider;
   }

   public static LocaleHelperFactory create(Provider<Context> contextProvider, Provider<LocaleHelper> helperProvider) {
      return new LocaleHelperFactory(contextProvider, helperProvider);
   }

   /**
    * The argument order follows the UiLanguageProvider constructor: Context first, then
    * LocaleHelper.
    */
   public static UiLanguageProvider newInstance(Context context, LocaleHelper helper) {
      return new UiLanguageProvider(context, helper);
   }

   @Override
   public UiLanguageProvider get() {
      return newInstance(this.contextProvider.get(), this.helperProvider.get());
   }
}
