/*
 * Supplies AltComplexRequest.ResponseTransformer, which takes no dependencies, so one shared
 * factory serves every caller.
 */
package com.yandex.passport.internal.network.backend.requests;

import dagger.internal.Factory;

public final class AltNoArgFactory implements Factory<AltComplexRequest.ResponseTransformer> {

    /**
     * The JVM initializes this holder once, on first access from create(), which gives a lazily
     * built shared factory without locks.
     */
    private static final class SingletonHolder {
        private static final AltNoArgFactory INSTANCE = new AltNoArgFactory();
    }

    public static AltNoArgFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static AltComplexRequest.ResponseTransformer provideInstance() {
        return new AltComplexRequest.ResponseTransformer();
    }

    @Override
    public AltComplexRequest.ResponseTransformer get() {
        return provideInstance();
    }
}
