/*
 * Builds a ProcessEventMiddleware from six collaborators: SlothParams, an AuthDelegate, a
 * CookieReader, a MetricaReporter, SlothEventFlows and a CoroutineScopeHolder. The constructor
 * only stores the providers, and get() resolves all six at call time. It then forwards them to
 * provideInstance, which calls the middleware constructor with them in the same order. Nothing is
 * cached here, so every get() makes a new middleware.
 */
package com.yandex.passport.sloth;

import com.yandex.passport.sloth.data.SlothParams;
import com.yandex.passport.sloth.dependencies.AuthDelegate;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ParamsFactory implements Factory<ProcessEventMiddleware> {
	private final Provider<SlothParams> slothParams;

	private final Provider<AuthDelegate> commonDependencies;

	private final Provider<CookieReader> contextHolder;

	private final Provider<MetricaReporter> clientHolder;

	private final Provider<SlothEventFlows> commandHandler;

	private final Provider<CoroutineScopeHolder> sessionStore;

	public ParamsFactory(Provider<SlothParams> slothParams,
						 Provider<AuthDelegate> commonDependencies,
						 Provider<CookieReader> contextHolder,
						 Provider<MetricaReporter> clientHolder,
						 Provider<SlothEventFlows> commandHandler,
						 Provider<CoroutineScopeHolder> sessionStore) {
		this.slothParams = slothParams;
		this.commonDependencies = commonDependencies;
		this.contextHolder = contextHolder;
		this.clientHolder = clientHolder;
		this.commandHandler = commandHandler;
		this.sessionStore = sessionStore;
	}

	@Override
	public ProcessEventMiddleware get() {
		// Providers are resolved left to right; if one throws, the later ones are not asked and no
		// middleware is built. In SlothComponents the MetricaReporter and SlothEventFlows
		// providers are DoubleCheck-wrapped, so repeated calls receive the same instances of those
		// two.
		return provideInstance(slothParams.get(), commonDependencies.get(), contextHolder.get(), clientHolder.get(), commandHandler.get(), sessionStore.get());
	}

	public static ParamsFactory create(Provider<SlothParams> slothParams,
									   Provider<AuthDelegate> commonDependencies,
									   Provider<CookieReader> contextHolder,
									   Provider<MetricaReporter> clientHolder,
									   Provider<SlothEventFlows> commandHandler,
									   Provider<CoroutineScopeHolder> sessionStore) {
		return new ParamsFactory(slothParams, commonDependencies, contextHolder, clientHolder, commandHandler, sessionStore);
	}

	public static ProcessEventMiddleware provideInstance(SlothParams slothParams,
														 AuthDelegate commonDependencies,
														 CookieReader contextHolder,
														 MetricaReporter clientHolder,
														 SlothEventFlows commandHandler,
														 CoroutineScopeHolder sessionStore) {
		return new ProcessEventMiddleware(slothParams, commonDependencies, contextHolder, clientHolder, commandHandler, sessionStore);
	}
}
