/*
 * Dagger factory that produces a WebAmUrlChecker, not a router, from a UserAgreementHelper
 * provider. get() resolves the helper, and newInstance wraps it in a new checker on every call.
 */
package com.yandex.passport.internal.ui.domik.webam;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WebAmRouterFactory implements Factory<WebAmUrlChecker> {
   private final Provider<UserAgreementHelper> stateProvider;

   public WebAmRouterFactory(Provider<UserAgreementHelper> stateProvider) {
      this.stateProvider = stateProvider;
   }

   public static WebAmRouterFactory create(Provider<UserAgreementHelper> stateProvider) {
      return new WebAmRouterFactory(stateProvider);
   }

   public static WebAmUrlChecker newInstance(UserAgreementHelper helper) {
      return new WebAmUrlChecker(helper);
   }

   @Override
   public WebAmUrlChecker get() {
      return newInstance(this.stateProvider.get());
   }
}
