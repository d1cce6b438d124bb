/*
 * Adapts any lambda over PassportAccountFacade into a MethodPerformer. Each call passes the facade
 * and the method to action, and any exception action throws becomes a failed Result.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.provider.PassportAccountFacade

internal class ProviderPerformer<T, V : ApiMethod<T>>(
    private val internalProviderHelper: PassportAccountFacade,
    private val action: (PassportAccountFacade, V) -> T,
) : MethodPerformer<T, V> {
    override fun perform(method: V): Result<T> {
        return runCatching {
            action(internalProviderHelper, method)
        }
    }
}
