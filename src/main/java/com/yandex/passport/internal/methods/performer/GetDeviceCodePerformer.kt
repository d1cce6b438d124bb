/*
 * Requests a device code through DeviceAuthorizationHelper for the method's environment, device
 * name and client-bound flag, inside CoroutineUtils.runSuspend. Failures are remapped to the
 * public exception types before they leave the performer.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportFailedResponseException
import com.yandex.passport.api.exception.PassportIOException
import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.entities.DeviceCode
import com.yandex.passport.internal.helper.DeviceAuthorizationHelper
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.network.exception.BackendErrorException
import java.io.IOException
import org.json.JSONException

internal class GetDeviceCodePerformer(
    private val deviceAuthorizationHelper: DeviceAuthorizationHelper,
) : MethodPerformer<DeviceCode, ApiMethod.GetDeviceCodeMethod> {

    /**
     * JSON parsing and I/O errors both become PassportIOException. Backend errors become
     * PassportFailedResponseException, carrying their message or an empty string. Any other
     * throwable passes through unchanged.
     */
    private fun convertException(throwable: Throwable): Throwable = when (throwable) {
        is JSONException -> PassportIOException(throwable)
        is IOException -> PassportIOException(throwable)
        is BackendErrorException -> PassportFailedResponseException(throwable.localizedMessage ?: "")
        else -> throwable
    }

    override fun perform(method: ApiMethod.GetDeviceCodeMethod): Result<DeviceCode> {
        return CoroutineUtils.runSuspend {
            deviceAuthorizationHelper.getDeviceCode(
                method.environment,
                method.deviceName,
                method.isClientBound
            ).recoverCatching {
                // Rethrowing inside recoverCatching keeps the Result failed but replaces its
                // exception with the converted one.
                throw convertException(it)
            }
        }
    }
}
