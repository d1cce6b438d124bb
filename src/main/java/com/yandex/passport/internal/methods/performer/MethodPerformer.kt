/*
 * Executes one ApiMethod synchronously and reports its outcome as a Result.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.methods.ApiMethod

internal interface MethodPerformer<T, V : ApiMethod<T>> {
    fun perform(method: V): Result<T>
}
