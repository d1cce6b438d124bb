/*
 * Dagger factory that passes the FrozenExperiments from DomikDependencies into the domik graph.
 * Each get call asks the component again, and this class keeps no copy.
 */
package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.flags.experiments.FrozenExperiments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FrozenExperimentsFactory implements Factory<FrozenExperiments> {
  private final DomikDependencies component;

  public FrozenExperimentsFactory(DomikDependencies component) {
    this.component = component;
  }

  public static FrozenExperimentsFactory create(DomikDependencies component) {
    return new FrozenExperimentsFactory(component);
  }

  public static FrozenExperiments provideFrozenExperiments(DomikDependencies component) {
    // If the component returns null, checkNotNullFromComponent throws here rather than letting
    // null reach an injected class.
    return Preconditions.checkNotNullFromComponent(component.getFrozenExperiments());
  }

  @Override
  public FrozenExperiments get() {
    return provideFrozenExperiments(component);
  }
}
