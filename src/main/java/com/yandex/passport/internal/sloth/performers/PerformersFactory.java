/*
 * Collects ten command performers into a PerformerRegistry for Dagger. Each performer type has its
 * own provider, and each of the ten types has a factory in this package whose name matches the
 * field prefix, for example EulaPerformer from WebamPerformerFactory. The constructor and create()
 * only store providers, so no performer is created until get() runs and newInstance() builds the
 * registry.
 */
package com.yandex.passport.internal.sloth.performers;

public final class PerformersFactory implements dagger.internal.Factory<PerformerRegistry> {
  /**
   * EulaPerformer, built by WebamPerformerFactory over a UserAgreementHelper.
   */
  private final javax.inject.Provider<EulaPerformer> webamPerformerProvider;

  /**
   * GetOtpCommandPerformer, built by LimitedPerformerFactory over a CommandRunner.
   */
  private final javax.inject.Provider<GetOtpCommandPerformer> limitedPerformerProvider;

  /**
   * RegionInfoPerformer, built by ContextPerformerFactory over a Context.
   */
  private final javax.inject.Provider<RegionInfoPerformer> contextPerformerProvider;

  /**
   * GetSmsCommandPerformer, built by SmsRetrieverPerformerFactory from four dependencies.
   */
  private final javax.inject.Provider<GetSmsCommandPerformer> smsPerformerProvider;

  /**
   * AppSignaturePerformer, built by AuthorizePerformerFactory over a Context.
   */
  private final javax.inject.Provider<AppSignaturePerformer> authorizePerformerProvider;

  /**
   * GetXTokenClientIdPerformer, built by PropertiesPerformerFactory over PassportProperties.
   */
  private final javax.inject.Provider<GetXTokenClientIdPerformer> propertiesPerformerProvider;

  /**
   * RequestLoginCredentialsPerformer, built by SmartLockPerformerFactory over a
   * SmartLockInterface.
   */
  private final javax.inject.Provider<RequestLoginCredentialsPerformer> smartLockPerformerProvider;

  /**
   * ClientCredentialsPerformer, built by AnalyticsPerformerFactory.
   */
  private final javax.inject.Provider<ClientCredentialsPerformer> analyticsPerformerProvider;

  /**
   * SavedExperimentsPerformer, built by ExperimentsPerformerFactory.
   */
  private final javax.inject.Provider<SavedExperimentsPerformer> experimentsPerformerProvider;

  /**
   * SaveLoginCredentialsCommandPerformer, built by SmartLockStatePerformerFactory over the same
   * SmartLockInterface type as the performer above.
   */
  private final javax.inject.Provider<SaveLoginCredentialsCommandPerformer> smartLockStatePerformerProvider;

  /**
   * This parameter order is repeated in create(), newInstance() and get(); all ten types are
   * distinct, so within this class a misplaced argument is a compile error rather than a silent
   * swap.
   */
  public PerformersFactory(
      javax.inject.Provider<EulaPerformer> webamPerformerProvider,
      javax.inject.Provider<GetOtpCommandPerformer> limitedPerformerProvider,
      javax.inject.Provider<RegionInfoPerformer> contextPerformerProvider,
      javax.inject.Provider<GetSmsCommandPerformer> smsPerformerProvider,
      javax.inject.Provider<AppSignaturePerformer> authorizePerformerProvider,
      javax.inject.Provider<GetXTokenClientIdPerformer> propertiesPerformerProvider,
      javax.inject.Provider<RequestLoginCredentialsPerformer> smartLockPerformerProvider,
      javax.inject.Provider<ClientCredentialsPerformer> analyticsPerformerProvider,
      javax.inject.Provider<SavedExperimentsPerformer> experimentsPerformerProvider,
      javax.inject.Provider<SaveLoginCredentialsCommandPerformer> smartLockStatePerformerProvider
  ) {
    this.webamPerformerProvider = webamPerformerProvider;
    this.limitedPerformerProvider = limitedPerformerProvider;
    this.contextPerformerProvider = contextPerformerProvider;
    this.smsPerformerProvider = smsPerformerProvider;
    this.authorizePerformerProvider = authorizePerformerProvider;
    this.propertiesPerformerProvider = propertiesPerformerProvider;
    this.smartLockPerformerProvider = smartLockPerformerProvider;
    this.analyticsPerformerProvider = analyticsPerformerProvider;
    this.experimentsPerformerProvider = experimentsPerformerProvider;
    this.smartLockStatePerformerProvider = smartLockStatePerformerProvider;
  }

  public static PerformersFactory create(
      javax.inject.Provider<EulaPerformer> webamPerformerProvider,
      javax.inject.Provider<GetOtpCommandPerformer> limitedPerformerProvider,
      javax.inject.Provider<RegionInfoPerformer> contextPerformerProvider,
      javax.inject.Provider<GetSmsCommandPerformer> smsPerformerProvider,
      javax.inject.Provider<AppSignaturePerformer> authorizePerformerProvider,
      javax.inject.Provider<GetXTokenClientIdPerformer> propertiesPerformerProvider,
      javax.inject.Provider<RequestLoginCredentialsPerformer> smartLockPerformerProvider,
      javax.inject.Provider<ClientCredentialsPerformer> analyticsPerformerProvider,
      javax.inject.Provider<SavedExperimentsPerformer> experimentsPerformerProvider,
      javax.inject.Provider<SaveLoginCredentialsCommandPerformer> smartLockStatePerformerProvider
  ) {
    return new PerformersFactory(webamPerformerProvider, limitedPerformerProvider, contextPerformerProvider, smsPerformerProvider, authorizePerformerProvider, propertiesPerformerProvider, smartLockPerformerProvider, analyticsPerformerProvider, experimentsPerformerProvider, smartLockStatePerformerProvider);
  }

  public static PerformerRegistry newInstance(
      EulaPerformer webamPerformer,
      GetOtpCommandPerformer limitedPerformer,
      RegionInfoPerformer contextPerformer,
      GetSmsCommandPerformer smsPerformer,
      AppSignaturePerformer authorizePerformer,
      GetXTokenClientIdPerformer propertiesPerformer,
      RequestLoginCredentialsPerformer smartLockPerformer,
      ClientCredentialsPerformer analyticsPerformer,
      SavedExperimentsPerformer experimentsPerformer,
      SaveLoginCredentialsCommandPerformer smartLockStatePerformer
  ) {
    // Arguments are forwarded in the order received, which must match the PerformerRegistry
    // constructor.
    return new PerformerRegistry(webamPerformer, limitedPerformer, contextPerformer, smsPerformer, authorizePerformer, propertiesPerformer, smartLockPerformer, analyticsPerformer, experimentsPerformer, smartLockStatePerformer);
  }

  /**
   * Left-to-right evaluation queries the sources in field order, EulaPerformer first and
   * SaveLoginCredentialsCommandPerformer last. If any get() throws, the rest are skipped and no registry
   * is created. Every call builds a new registry.
   */
  @Override
  public PerformerRegistry get() {
    return this.newInstance(
        webamPerformerProvider.get(),
        limitedPerformerProvider.get(),
        contextPerformerProvider.get(),
        smsPerformerProvider.get(),
        authorizePerformerProvider.get(),
        propertiesPerformerProvider.get(),
        smartLockPerformerProvider.get(),
        analyticsPerformerProvider.get(),
        experimentsPerformerProvider.get(),
        smartLockStatePerformerProvider.get()
    );
  }
}
