package com.yandex.passport.internal.sloth.performers.webcard;

import com.yandex.passport.internal.sloth.performers.EulaPerformer;
import com.yandex.passport.internal.sloth.performers.RegionInfoPerformer;
import com.yandex.passport.internal.sloth.performers.RequestLoginCredentialsPerformer;
import com.yandex.passport.internal.sloth.performers.SavedExperimentsPerformer;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WebCardPerformerBinderFactory implements Factory<WebCardSlothPerformBinder> {
  private final Provider<BeginChangePasswordFlowCommandPerformer> beginChangePasswordFlowPerformerProvider;
  private final Provider<SetPopupSizeCommandPerformer> setPopupSizePerformerProvider;
  private final Provider<RegionInfoPerformer> regionInfoPerformerProvider;
  private final Provider<SavedExperimentsPerformer> savedExperimentsPerformerProvider;
  private final Provider<EulaPerformer> eulaPerformerProvider;
  private final Provider<RequestLoginCredentialsPerformer> requestLoginCredentialsPerformerProvider;

  public WebCardPerformerBinderFactory(Provider<BeginChangePasswordFlowCommandPerformer> beginChangePasswordFlowPerformerProvider, Provider<SetPopupSizeCommandPerformer> setPopupSizePerformerProvider, Provider<RegionInfoPerformer> regionInfoPerformerProvider, Provider<SavedExperimentsPerformer> savedExperimentsPerformerProvider, Provider<EulaPerformer> eulaPerformerProvider, Provider<RequestLoginCredentialsPerformer> requestLoginCredentialsPerformerProvider) {
    this.beginChangePasswordFlowPerformerProvider = beginChangePasswordFlowPerformerProvider;
    this.setPopupSizePerformerProvider = setPopupSizePerformerProvider;
    this.regionInfoPerformerProvider = regionInfoPerformerProvider;
    this.savedExperimentsPerformerProvider = savedExperimentsPerformerProvider;
    this.eulaPerformerProvider = eulaPerformerProvider;
    this.requestLoginCredentialsPerformerProvider = requestLoginCredentialsPerformerProvider;
  }

  @Override
  public WebCardSlothPerformBinder get() {
    return newInstance(beginChangePasswordFlowPerformerProvider.get(), setPopupSizePerformerProvider.get(), regionInfoPerformerProvider.get(), savedExperimentsPerformerProvider.get(), eulaPerformerProvider.get(), requestLoginCredentialsPerformerProvider.get());
  }

  public static WebCardPerformerBinderFactory create(Provider<BeginChangePasswordFlowCommandPerformer> beginChangePasswordFlowPerformerProvider, Provider<SetPopupSizeCommandPerformer> setPopupSizePerformerProvider, Provider<RegionInfoPerformer> regionInfoPerformerProvider, Provider<SavedExperimentsPerformer> savedExperimentsPerformerProvider, Provider<EulaPerformer> eulaPerformerProvider, Provider<RequestLoginCredentialsPerformer> requestLoginCredentialsPerformerProvider) {
    return new WebCardPerformerBinderFactory(beginChangePasswordFlowPerformerProvider, setPopupSizePerformerProvider, regionInfoPerformerProvider, savedExperimentsPerformerProvider, eulaPerformerProvider, requestLoginCredentialsPerformerProvider);
  }

  public static WebCardSlothPerformBinder newInstance(BeginChangePasswordFlowCommandPerformer beginChangePasswordFlowPerformer, SetPopupSizeCommandPerformer setPopupSizePerformer, RegionInfoPerformer regionInfoPerformer, SavedExperimentsPerformer savedExperimentsPerformer, EulaPerformer eulaPerformer, RequestLoginCredentialsPerformer requestLoginCredentialsPerformer) {
    return new WebCardSlothPerformBinder(beginChangePasswordFlowPerformer, setPopupSizePerformer, regionInfoPerformer, savedExperimentsPerformer, eulaPerformer, requestLoginCredentialsPerformer);
  }
}
