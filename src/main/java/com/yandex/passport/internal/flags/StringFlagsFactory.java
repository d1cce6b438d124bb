/*
 * Factory with no dependencies; get() and the static create() each return a new
 * LocalFeatureFlagResolver.
 */
package com.yandex.passport.internal.flags;

import dagger.internal.Factory;

public final class StringFlagsFactory implements Factory<LocalFeatureFlagResolver> {

    private static final class SingletonHolder {
        private static final StringFlagsFactory INSTANCE = new StringFlagsFactory();
    }

    /**
     * Returns the one lazily created factory instance held by SingletonHolder.
     */
    public static StringFlagsFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static LocalFeatureFlagResolver create() {
        return new LocalFeatureFlagResolver();
    }

    @Override
    public LocalFeatureFlagResolver get() {
        return create();
    }
}
