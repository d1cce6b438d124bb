/*
 * Dagger factory that yields a UserAgreementHelper, not a state object, built from an Android
 * Context and PassportProperties. get() pulls one value from each provider, Context first and
 * properties second. newInstance forwards both to the constructor, giving a new helper per call.
 */
package com.yandex.passport.internal.ui.domik.webam;

import android.content.Context;

import javax.inject.Provider;

import com.yandex.passport.internal.properties.PassportProperties;

import dagger.internal.Factory;

public final class WebAmStateFactory implements Factory<UserAgreementHelper> {
   private final Provider<Context> contextProvider;
   private final Provider<PassportProperties> propertiesProvider;

   public WebAmStateFactory(Provider<Context> contextProvider, Provider<PassportProperties> propertiesProvider) {
      this.contextProvider = contextProvider;
      this.propertiesProvider = propertiesProvider;
   }

   public static WebAmStateFactory create(Provider<Context> contextProvider, Provider<PassportProperties> propertiesProvider) {
      return new WebAmStateFactory(contextProvider, propertiesProvider);
   }

   /**
    * Use this when both values are already at hand and no factory instance is needed. The argument
    * order matches the UserAgreementHelper constructor.
    */
   public static UserAgreementHelper newInstance(Context context, PassportProperties properties) {
      return new UserAgreementHelper(context, properties);
   }

   @Override
   public UserAgreementHelper get() {
      return newInstance(this.contextProvider.get(), this.propertiesProvider.get());
   }
}
