/*
 * Builds a CoroutineScopeHolder from CoroutineDispatchers and a MetricaReporter. get() resolves
 * both providers at call time and passes them to provideInstance, so each call yields a new
 * holder; any sharing comes from whoever wraps this factory, as DoubleCheck does in
 * SlothComponents.
 */
package com.yandex.passport.sloth;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CoroutineStateFactory implements Factory<CoroutineScopeHolder> {
	private final Provider<CoroutineDispatchers> coroutineDispatchers;

	private final Provider<MetricaReporter> clientHolder;

	public CoroutineStateFactory(Provider<CoroutineDispatchers> coroutineDispatchers,
								 Provider<MetricaReporter> clientHolder) {
		this.coroutineDispatchers = coroutineDispatchers;
		this.clientHolder = clientHolder;
	}

	@Override
	public CoroutineScopeHolder get() {
		return provideInstance(coroutineDispatchers.get(), clientHolder.get());
	}

	public static CoroutineStateFactory create(Provider<CoroutineDispatchers> coroutineDispatchers,
											   Provider<MetricaReporter> clientHolder) {
		return new CoroutineStateFactory(coroutineDispatchers, clientHolder);
	}

	/**
	 * Static, so a holder can be built from ready objects without providers; the arguments reach
	 * the constructor in the same order.
	 */
	public static CoroutineScopeHolder provideInstance(CoroutineDispatchers coroutineDispatchers,
													   MetricaReporter clientHolder) {
		return new CoroutineScopeHolder(coroutineDispatchers, clientHolder);
	}
}
