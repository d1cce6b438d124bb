package com.yandex.passport.sloth;

import com.yandex.passport.sloth.dependencies.TokenDependencies;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() makes a new ActivityListener. The component does not wrap this factory in
 * DoubleCheck, so every consumer of clientHolder gets its own listener.
 */
public final class DependencyFactory implements Factory<ActivityListener> {
	private final Provider<TokenDependencies> tokenDependencies;

	public DependencyFactory(Provider<TokenDependencies> tokenDependencies) {
		this.tokenDependencies = tokenDependencies;
	}

	@Override
	public ActivityListener get() {
		return provideInstance(tokenDependencies.get());
	}

	public static DependencyFactory create(Provider<TokenDependencies> tokenDependencies) {
		return new DependencyFactory(tokenDependencies);
	}

	public static ActivityListener provideInstance(TokenDependencies tokenDependencies) {
		return new ActivityListener(tokenDependencies);
	}
}
