package com.yandex.passport.internal.sloth.performers;

import com.yandex.passport.internal.ui.domik.webam.UserAgreementHelper;

/**
 * Wraps a UserAgreementHelper in an EulaPerformer. The helper is fetched at get() time, and a null
 * source fails only there, not at construction.
 */
public final class WebamPerformerFactory implements ni.e_2<EulaPerformer> {
  private final cl.a_2<UserAgreementHelper> webamBridgeProvider;

  public WebamPerformerFactory(cl.a_2<UserAgreementHelper> webamBridgeProvider) {
    this.webamBridgeProvider = webamBridgeProvider;
  }

  public static WebamPerformerFactory create(cl.a_2<UserAgreementHelper> webamBridgeProvider) {
    return new WebamPerformerFactory(webamBridgeProvider);
  }

  public static EulaPerformer newInstance(UserAgreementHelper webamBridge) {
    return new EulaPerformer(webamBridge);
  }

  @Override
  public EulaPerformer get() {
    return this.newInstance(webamBridgeProvider.get());
  }
}
