/*
 * Sets a new avatar for an account. perform passes the uid and the URL built from the method's uri
 * to the use case inside CoroutineUtils.runSuspend. It reduces the success value to Unit and maps
 * failures with convertException.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException
import com.yandex.passport.api.exception.PassportFailedResponseException
import com.yandex.passport.api.exception.PassportIOException
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.url.Url
import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.network.exception.FailedResponseException
import com.yandex.passport.internal.usecase.UpdateAvatarUseCase
import kotlinx.serialization.SerializationException
import org.json.JSONException
import java.io.IOException

internal class UpdateAvatarPerformer(
    private val updateAvatarUseCase: UpdateAvatarUseCase,
) : MethodPerformer<Unit, ApiMethod.UpdateAvatarMethod> {
    override fun perform(
        method: ApiMethod.UpdateAvatarMethod
    ): Result<Unit> = CoroutineUtils.runSuspend {
        updateAvatarUseCase.execute(
            UpdateAvatarUseCase.Params(
                uid = method.uid,
                url = Url.from(method.uri),
            )
        ).map {
            // the resulting avatar url is not passed on to the caller
        }.convertErrorCatching(this@UpdateAvatarPerformer::convertException)
    }

    /**
     * An invalid token is reported as the account not being authorized, unlike the sign-in
     * performers, which treat it as an IO error. Serialization errors join JSON and IO errors as
     * PassportIOException, and a FailedResponseException is passed whole to
     * PassportFailedResponseException.
     */
    private fun convertException(throwable: Throwable): Throwable = when (throwable) {
        is InvalidTokenException -> PassportAccountNotAuthorizedException()
        is JSONException, is IOException, is SerializationException -> PassportIOException(throwable)
        is FailedResponseException -> PassportFailedResponseException(throwable)
        else -> throwable
    }
}
