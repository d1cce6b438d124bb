/*
 * Sends the authorization of the account given by uid to a track through
 * DeviceAuthorizationHelper, blocking until the suspend call completes. If the helper reports a
 * failure, mapException translates it into a public Passport API exception before it is returned.
 * On success, the helper's own Result is passed through unchanged.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException
import com.yandex.passport.api.exception.PassportFailedResponseException
import com.yandex.passport.api.exception.PassportIOException
import com.yandex.passport.api.exception.PassportInvalidTrackIdException
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.helper.DeviceAuthorizationHelper
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.network.exception.BackendErrorException
import com.yandex.passport.internal.network.exception.InvalidTrackException
import java.io.IOException
import kotlin.Result.Companion.failure
import org.json.JSONException

internal class SendAuthToTrackPerformer(
    private val deviceAuthorizationHelper: DeviceAuthorizationHelper,
) : MethodPerformer<Unit, ApiMethod.SendAuthToTrackMethod> {

    /**
     * Token, track, backend and IO or JSON errors each become a public exception. The track id is
     * kept in the invalid-track error, a null backend message becomes an empty string, and any
     * other throwable passes through as it is.
     */
    private fun mapException(throwable: Throwable, trackId: String): Throwable {
        return when (throwable) {
            is InvalidTokenException -> PassportAccountNotAuthorizedException()
            is InvalidTrackException -> PassportInvalidTrackIdException(trackId)
            is BackendErrorException -> PassportFailedResponseException(throwable.message.orEmpty())
            is IOException, is JSONException -> PassportIOException(throwable)
            else -> throwable
        }
    }

    override fun perform(method: ApiMethod.SendAuthToTrackMethod): Result<Unit> {
        return CoroutineUtils.runSuspend {
            // onFailure returns early from the runSuspend block with the mapped exception. When
            // the call succeeds, the helper's Result is the last expression and so becomes the
            // block's value.
            deviceAuthorizationHelper.sendAuthToTrack(
                uid = method.uid,
                trackId = method.trackIdString,
                extra = method.extra,
            ).onFailure { throwable ->
                return@runSuspend failure(mapException(throwable, method.trackIdString))
            }
        }
    }
}
