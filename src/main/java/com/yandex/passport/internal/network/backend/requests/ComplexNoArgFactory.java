/*
 * Supplies GetDeviceCodeRequest.ResponseTransformer, which needs no inputs, through one shared
 * factory object; the transformer itself is created anew on each get().
 */
package com.yandex.passport.internal.network.backend.requests;

import dagger.internal.Factory;

public final class ComplexNoArgFactory implements Factory<GetDeviceCodeRequest.ResponseTransformer> {

    /**
     * The JVM initializes this holder once, the first time create() touches INSTANCE.
     */
    private static final class SingletonHolder {
        private static final ComplexNoArgFactory INSTANCE = new ComplexNoArgFactory();
    }

    public static ComplexNoArgFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static GetDeviceCodeRequest.ResponseTransformer provideInstance() {
        return new GetDeviceCodeRequest.ResponseTransformer();
    }

    @Override
    public GetDeviceCodeRequest.ResponseTransformer get() {
        return provideInstance();
    }
}
