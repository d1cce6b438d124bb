/*
 * Provides ExperimentsRequest.ResponseTransformer, which takes no inputs. The factory therefore
 * holds no providers, and one shared factory instance serves every caller.
 */
package com.yandex.passport.internal.network.backend.requests;

public final class RequestConverterFactory implements dagger.internal.Factory<ExperimentsRequest.ResponseTransformer> {
    /**
     * Returns the shared instance, which is created when InstanceHolder is first loaded, on the
     * first call to this method.
     */
    public static RequestConverterFactory getInstance() {
        return InstanceHolder.INSTANCE;

    }

    public static ExperimentsRequest.ResponseTransformer newInstance() {
        return new ExperimentsRequest.ResponseTransformer();
    }

    /**
     * The factory is shared, but each call still builds a new transformer.
     */
    @Override
    public ExperimentsRequest.ResponseTransformer get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final RequestConverterFactory INSTANCE = new RequestConverterFactory();
    }
}
