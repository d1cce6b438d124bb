/*
 * Builds a MetricaReporter around a SlothEventReporter: get() asks the provider for the reporter
 * on each call and wraps it in a new MetricaReporter. In SlothComponents that provider is a method
 * reference to getEventReporterDelegate, and DoubleCheck caches the result.
 */
package com.yandex.passport.sloth;

import com.yandex.passport.sloth.dependencies.SlothEventReporter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StoreFactory implements Factory<MetricaReporter> {
	private final Provider<SlothEventReporter> sessionDependencies;

	public StoreFactory(Provider<SlothEventReporter> sessionDependencies) {
		this.sessionDependencies = sessionDependencies;
	}

	@Override
	public MetricaReporter get() {
		return provideInstance(sessionDependencies.get());
	}

	public static StoreFactory create(Provider<SlothEventReporter> sessionDependencies) {
		return new StoreFactory(sessionDependencies);
	}

	public static MetricaReporter provideInstance(SlothEventReporter sessionDependencies) {
		return new MetricaReporter(sessionDependencies);
	}
}
