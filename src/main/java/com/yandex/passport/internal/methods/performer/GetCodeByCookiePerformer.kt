/*
 * Asks the backend for an authorization code for a passport cookie and returns it as Result<Code>.
 * perform builds GetCodeByCookieRequest.Params from the cookie and runs execute inside
 * CoroutineUtils.runSuspend. Any failure is sent through mapException so callers see public API
 * exceptions.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException
import com.yandex.passport.api.exception.PassportIOException
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.entities.Code
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.network.backend.requests.GetCodeByCookieRequest
import com.yandex.passport.internal.network.exception.BackendErrorException
import java.io.IOException
import org.json.JSONException

/**
 * Performer обрабатывающий метод получения кода на авторизацию
 * по имеющейся паспортной куке.
 */
internal class GetCodeByCookiePerformer(
    private val getCodeByCookieRequest: GetCodeByCookieRequest
) : MethodPerformer<Code, ApiMethod.GetCodeByCookieMethod> {

    override fun perform(method: ApiMethod.GetCodeByCookieMethod): Result<Code> =
        CoroutineUtils.runSuspend {
            // The environment is read from the cookie itself, so the request goes to the
            // environment stored in the cookie.
            getCodeByCookieRequest.execute(
                GetCodeByCookieRequest.Params(
                    environment = method.cookie.environment,
                    cookie = method.cookie,
                )
            )
        }.recoverCatching {
            // Throwing inside recoverCatching keeps the Result failed, now holding the mapped
            // exception.
            throw it.mapException()
        }

    private fun Throwable.mapException(): Throwable {
        // InvalidTokenException becomes PassportAccountNotAuthorizedException, and the original
        // exception is not kept. I/O, JSON and backend errors are wrapped in PassportIOException,
        // and anything else passes through unchanged.
        return when (this) {
            is InvalidTokenException -> PassportAccountNotAuthorizedException()
            is IOException, is JSONException, is BackendErrorException -> PassportIOException(this)
            else -> this
        }
    }
}
