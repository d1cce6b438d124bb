package com.yandex.passport.internal.sloth.performers;

import com.yandex.passport.internal.flags.experiments.ExperimentFlagsProvider;

/**
 * Wraps an ExperimentFlagsProvider in a SavedExperimentsPerformer. Each get() builds a new
 * performer around whatever the source returns at that moment.
 */
public final class ExperimentsPerformerFactory implements ni.e_2<SavedExperimentsPerformer> {
  private final cl.a_2<ExperimentFlagsProvider> experimentsProvider;

  public ExperimentsPerformerFactory(cl.a_2<ExperimentFlagsProvider> experimentsProvider) {
    this.experimentsProvider = experimentsProvider;
  }

  public static ExperimentsPerformerFactory create(cl.a_2<ExperimentFlagsProvider> experimentsProvider) {
    return new ExperimentsPerformerFactory(experimentsProvider);
  }

  public static SavedExperimentsPerformer newInstance(ExperimentFlagsProvider experiments) {
    return new SavedExperimentsPerformer(experiments);
  }

  @Override
  public SavedExperimentsPerformer get() {
    return this.newInstance(experimentsProvider.get());
  }
}
