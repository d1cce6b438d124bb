/*
 * Builds an ActivityListener from a BaseUrlProvider; get() fetches the provider's current value
 * and constructs a new listener on every call.
 */
package com.yandex.passport.sloth;

import com.yandex.passport.sloth.dependencies.BaseUrlProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DependencyFactory implements Factory<ActivityListener> {
	private final Provider<BaseUrlProvider> tokenDependencies;

	public DependencyFactory(Provider<BaseUrlProvider> tokenDependencies) {
		this.tokenDependencies = tokenDependencies;
	}

	@Override
	public ActivityListener get() {
		// The BaseUrlProvider is looked up on each get(), not in the constructor, so the factory
		// holds only the Provider and never a stale value.
		return provideInstance(tokenDependencies.get());
	}

	public static DependencyFactory create(Provider<BaseUrlProvider> tokenDependencies) {
		return new DependencyFactory(tokenDependencies);
	}

	public static ActivityListener provideInstance(BaseUrlProvider tokenDependencies) {
		return new ActivityListener(tokenDependencies);
	}
}
