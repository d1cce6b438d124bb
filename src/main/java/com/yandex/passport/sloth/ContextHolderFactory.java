/*
 * Builds a CookieReader from an Android Context: get() pulls the Context from the stored provider
 * on each call and hands it to provideInstance, which constructs a new reader every time with no
 * caching.
 */
package com.yandex.passport.sloth;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextHolderFactory implements Factory<CookieReader> {
	private final Provider<Context> contextProvider;

	public ContextHolderFactory(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	@Override
	public CookieReader get() {
		return provideInstance(contextProvider.get());
	}

	public static ContextHolderFactory create(Provider<Context> contextProvider) {
		return new ContextHolderFactory(contextProvider);
	}

	public static CookieReader provideInstance(Context contextProvider) {
		return new CookieReader(contextProvider);
	}
}
