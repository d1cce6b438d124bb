package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.network.BackendEndpointProvider
import com.yandex.passport.internal.network.CommonBackendQuery

/**
 * The phone number validation request the registration start takes (the process graph's
 * ValidatePhoneNumberRequest); its factories and the graph call only these constructors.
 */
internal class AltComplexRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    responseTransformer: ResponseTransformer,
    requestFactory: RequestFactory,
) {
    class RequestFactory(endpointProvider: BackendEndpointProvider, commonBackendQuery: CommonBackendQuery)

    class ResponseTransformer
}
