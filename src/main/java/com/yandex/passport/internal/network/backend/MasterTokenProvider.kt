package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.account.MasterToken

internal interface MasterTokenProvider {
    /**
     * The type is non-null, so implementations must produce a token or throw.
     */
    val masterToken: MasterToken
}
