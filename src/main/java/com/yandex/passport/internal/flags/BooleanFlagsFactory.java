/*
 * Dependency-free factory whose get() returns a new NoOpFlagResolver on each call.
 */
package com.yandex.passport.internal.flags;

import dagger.internal.Factory;

public final class BooleanFlagsFactory implements Factory<NoOpFlagResolver> {

    /**
     * Holder idiom: INSTANCE is created when getInstance() first touches this class, and JVM class
     * initialization makes that thread-safe.
     */
    private static final class SingletonHolder {
        private static final BooleanFlagsFactory INSTANCE = new BooleanFlagsFactory();
    }

    public static BooleanFlagsFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static NoOpFlagResolver create() {
        return new NoOpFlagResolver();
    }

    @Override
    public NoOpFlagResolver get() {
        return create();
    }
}
