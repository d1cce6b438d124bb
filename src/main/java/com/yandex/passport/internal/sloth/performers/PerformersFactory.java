package com.yandex.passport.internal.sloth.performers;

/**
 * Assembles a PerformerRegistry from ten performers, each from its own source. Field names follow
 * the factories in this package that build each performer type, not the performer types
 * themselves, so match by type when rewiring.
 */
public final class PerformersFactory implements ni.e_2<PerformerRegistry> {
  private final cl.a_2<EulaPerformer> webamPerformerProvider;

  private final cl.a_2<GetOtpCommandPerformer> limitedPerformerProvider;

  private final cl.a_2<RegionInfoPerformer> contextPerformerProvider;

  private final cl.a_2<GetSmsCommandPerformer> smsPerformerProvider;

  private final cl.a_2<AppSignaturePerformer> authorizePerformerProvider;

  private final cl.a_2<GetXTokenClientIdPerformer> propertiesPerformerProvider;

  private final cl.a_2<RequestLoginCredentialsPerformer> smartLockPerformerProvider;

  private final cl.a_2<ClientCredentialsPerformer> analyticsPerformerProvider;

  private final cl.a_2<SavedExperimentsPerformer> experimentsPerformerProvider;

  private final cl.a_2<SaveLoginCredentialsPerformer> smartLockStatePerformerProvider;

  /**
   * Sources are stored as given. Nothing is fetched or checked until get().
   */
  public PerformersFactory(
      cl.a_2<EulaPerformer> webamPerformerProvider,
      cl.a_2<GetOtpCommandPerformer> limitedPerformerProvider,
      cl.a_2<RegionInfoPerformer> contextPerformerProvider,
      cl.a_2<GetSmsCommandPerformer> smsPerformerProvider,
      cl.a_2<AppSignaturePerformer> authorizePerformerProvider,
      cl.a_2<GetXTokenClientIdPerformer> propertiesPerformerProvider,
      cl.a_2<RequestLoginCredentialsPerformer> smartLockPerformerProvider,
      cl.a_2<ClientCredentialsPerformer> analyticsPerformerProvider,
      cl.a_2<SavedExperimentsPerformer> experimentsPerformerProvider,
      cl.a_2<SaveLoginCredentialsPerformer> smartLockStatePerformerProvider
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
      cl.a_2<EulaPerformer> webamPerformerProvider,
      cl.a_2<GetOtpCommandPerformer> limitedPerformerProvider,
      cl.a_2<RegionInfoPerformer> contextPerformerProvider,
      cl.a_2<GetSmsCommandPerformer> smsPerformerProvider,
      cl.a_2<AppSignaturePerformer> authorizePerformerProvider,
      cl.a_2<GetXTokenClientIdPerformer> propertiesPerformerProvider,
      cl.a_2<RequestLoginCredentialsPerformer> smartLockPerformerProvider,
      cl.a_2<ClientCredentialsPerformer> analyticsPerformerProvider,
      cl.a_2<SavedExperimentsPerformer> experimentsPerformerProvider,
      cl.a_2<SaveLoginCredentialsPerformer> smartLockStatePerformerProvider
  ) {
    return new PerformersFactory(webamPerformerProvider, limitedPerformerProvider, contextPerformerProvider, smsPerformerProvider, authorizePerformerProvider, propertiesPerformerProvider, smartLockPerformerProvider, analyticsPerformerProvider, experimentsPerformerProvider, smartLockStatePerformerProvider);
  }

  /**
   * Static so a registry can be built from performers already in hand. The ten arguments are
   * forwarded in exactly this order.
   */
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
      SaveLoginCredentialsPerformer smartLockStatePerformer
  ) {
    return new PerformerRegistry(webamPerformer, limitedPerformer, contextPerformer, smsPerformer, authorizePerformer, propertiesPerformer, smartLockPerformer, analyticsPerformer, experimentsPerformer, smartLockStatePerformer);
  }

  /**
   * Left-to-right evaluation queries the sources in field order, EulaPerformer first and
   * SaveLoginCredentialsPerformer last. If any get() throws, the rest are skipped and no registry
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
