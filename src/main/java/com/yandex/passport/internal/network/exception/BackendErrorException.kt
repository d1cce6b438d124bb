package com.yandex.passport.internal.network.exception

import com.yandex.passport.common.network.BackendError

/**
 * A backend error that has no dedicated exception type; the message is the error code.
 */
class BackendErrorException(val error: BackendError) : FailedResponseException(error.code)
