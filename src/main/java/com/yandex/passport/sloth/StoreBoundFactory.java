/*
 * Builds SlothEventFlows from a MetricaReporter; get() resolves the reporter provider each time
 * and constructs a new SlothEventFlows, and SlothComponents wraps it in DoubleCheck so its graph
 * shares one instance.
 */
package com.yandex.passport.sloth;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StoreBoundFactory implements Factory<SlothEventFlows> {
	private final Provider<MetricaReporter> clientHolder;

	public StoreBoundFactory(Provider<MetricaReporter> clientHolder) {
		this.clientHolder = clientHolder;
	}

	@Override
	public SlothEventFlows get() {
		return provideInstance(clientHolder.get());
	}

	public static StoreBoundFactory create(Provider<MetricaReporter> clientHolder) {
		return new StoreBoundFactory(clientHolder);
	}

	public static SlothEventFlows provideInstance(MetricaReporter clientHolder) {
		return new SlothEventFlows(clientHolder);
	}
}
