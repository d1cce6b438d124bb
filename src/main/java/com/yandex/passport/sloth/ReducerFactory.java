/*
 * Builds a SlothErrorProcessor from a MetricaReporter, SlothEventFlows and a CoroutineScopeHolder.
 * get() resolves the three providers when called and passes them through provideInstance,
 * producing a fresh processor per call.
 */
package com.yandex.passport.sloth;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReducerFactory implements Factory<SlothErrorProcessor> {
	private final Provider<MetricaReporter> clientHolder;

	private final Provider<SlothEventFlows> commandHandler;

	private final Provider<CoroutineScopeHolder> sessionStore;

	public ReducerFactory(Provider<MetricaReporter> clientHolder,
						  Provider<SlothEventFlows> commandHandler,
						  Provider<CoroutineScopeHolder> sessionStore) {
		this.clientHolder = clientHolder;
		this.commandHandler = commandHandler;
		this.sessionStore = sessionStore;
	}

	@Override
	public SlothErrorProcessor get() {
		// Resolution follows the parameter order; SlothComponents wraps this factory in
		// DoubleCheck, so within that graph this body runs once per component.
		return provideInstance(clientHolder.get(), commandHandler.get(), sessionStore.get());
	}

	public static ReducerFactory create(Provider<MetricaReporter> clientHolder,
										Provider<SlothEventFlows> commandHandler,
										Provider<CoroutineScopeHolder> sessionStore) {
		return new ReducerFactory(clientHolder, commandHandler, sessionStore);
	}

	public static SlothErrorProcessor provideInstance(MetricaReporter clientHolder,
													  SlothEventFlows commandHandler,
													  CoroutineScopeHolder sessionStore) {
		return new SlothErrorProcessor(clientHolder, commandHandler, sessionStore);
	}
}
