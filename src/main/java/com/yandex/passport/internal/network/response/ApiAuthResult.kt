package com.yandex.passport.internal.network.response

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.UserInfo

/**
 * What a successful sign-in request gives back: the master token, the account's user info, the
 * client token when the backend issued one, and the payment step when the backend asks for it.
 */
data class ApiAuthResult @JvmOverloads constructor(
    val masterToken: MasterToken,
    val userInfo: UserInfo,
    val clientToken: ClientToken?,
    val paymentAuthArguments: PaymentAuthArguments? = null,
)
