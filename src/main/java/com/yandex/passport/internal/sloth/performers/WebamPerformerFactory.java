/*
 * Builds EulaPerformer objects around a UserAgreementHelper, the same type SlothHostFactory also
 * receives; get() resolves the provider and passes the result to the static newInstance().
 */
package com.yandex.passport.internal.sloth.performers;

import com.yandex.passport.internal.ui.domik.webam.UserAgreementHelper;

public final class WebamPerformerFactory implements dagger.internal.Factory<EulaPerformer> {
  private final javax.inject.Provider<UserAgreementHelper> webamBridgeProvider;

  public WebamPerformerFactory(javax.inject.Provider<UserAgreementHelper> webamBridgeProvider) {
    this.webamBridgeProvider = webamBridgeProvider;
  }

  public static WebamPerformerFactory create(javax.inject.Provider<UserAgreementHelper> webamBridgeProvider) {
    return new WebamPerformerFactory(webamBridgeProvider);
  }

  public static EulaPerformer newInstance(UserAgreementHelper webamBridge) {
    return new EulaPerformer(webamBridge);
  }

  @Override
  public EulaPerformer get() {
    // The helper is fetched on each call, and a new performer is constructed each time.
    return this.newInstance(webamBridgeProvider.get());
  }
}
