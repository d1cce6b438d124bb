/*
 * Builds BaseComponent2 objects for dependency injection from three providers: the registry, an
 * enabled flag and an e1_2 value. Each get call asks every provider once and passes the results to
 * the constructor, so each call makes a new component.
 */
package app.errors3;

import javax.inject.Provider;

import com.yandex.div.core.view2.e1_2;

import dagger.internal.Factory;

/**
 * A {@link Factory} for {@link BaseComponent2} instances.
 *
 */
@SuppressWarnings("unused")
public final class StateProviderFactory implements Factory<BaseComponent2> {

	private final Provider<ErrorCollectorRegistry> stateProvider;
	private final Provider<Boolean> enabledProvider;
	private final Provider<e1_2> contextProvider;

    public StateProviderFactory(
		Provider<ErrorCollectorRegistry> stateProvider,
		Provider<Boolean> enabledProvider,
		Provider<e1_2> contextProvider
    ) {
		this.stateProvider = stateProvider;
		this.enabledProvider = enabledProvider;
        this.contextProvider = contextProvider;
    }

	public static StateProviderFactory create(
		Provider<ErrorCollectorRegistry> stateProvider,
		Provider<Boolean> enabledProvider,
		Provider<e1_2> contextProvider
	) {
		return new StateProviderFactory(stateProvider, enabledProvider, contextProvider);
	}

	public static BaseComponent2 newInstance(
		ErrorCollectorRegistry stateProvider, boolean enabled, e1_2 dorraRixState
	) {
		return new BaseComponent2(stateProvider, enabled, dorraRixState);
	}

	@Override
	public BaseComponent2 get() {
		// Providers are queried in constructor order. The Boolean from enabledProvider is unboxed,
		// so a null from it throws NullPointerException.
		return newInstance(
			stateProvider.get(),
			enabledProvider.get(),
			contextProvider.get()
		);
	}
}
