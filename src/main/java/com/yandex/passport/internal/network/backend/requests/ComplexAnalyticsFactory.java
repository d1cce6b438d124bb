/*
 * Produces GetDeviceCodeRequest.ResultTransformer instances, each wrapping the AppAnalyticsTracker
 * obtained from the single stored provider. The output type matches the secondArgsProvider of
 * ComplexRequestFactory.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.analytics.AppAnalyticsTracker;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ComplexAnalyticsFactory implements Factory<GetDeviceCodeRequest.ResultTransformer> {
    private final Provider<AppAnalyticsTracker> trackerProvider;

    public ComplexAnalyticsFactory(Provider<AppAnalyticsTracker> provider) {
        this.trackerProvider = provider;
    }

    public static ComplexAnalyticsFactory create(Provider<AppAnalyticsTracker> provider) {
        return new ComplexAnalyticsFactory(provider);
    }

    public static GetDeviceCodeRequest.ResultTransformer provideInstance(AppAnalyticsTracker appAnalyticsTracker) {
        return new GetDeviceCodeRequest.ResultTransformer(appAnalyticsTracker);
    }

    @Override
    public GetDeviceCodeRequest.ResultTransformer get() {
        // The tracker provider is queried on every call, and a new transformer is built around its
        // value.
        return provideInstance(this.trackerProvider.get());
    }
}
