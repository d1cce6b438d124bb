/*
 * Supplies the two activity-result contracts, login and phone binding, each wrapping the same
 * IntentFactory that builds their launch intents.
 */
package com.yandex.passport.internal.impl

import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.ActivityContracts
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.LoginOutcome
import com.yandex.passport.api.PassportLoginProperties
import com.yandex.passport.api.PhoneAccountInfo

class ActivityContractFactory(val intentFactory: IntentFactory) : ActivityContracts {

    /**
     * Each read of either property builds a new contract object rather than reusing one.
     */
    override val loginContract: ActivityResultContract<PassportLoginProperties, LoginOutcome>
        get() = PassportAuthorizationContract(intentFactory)

    override val authContract: ActivityResultContract<PhoneAccountInfo, LoginOutcome>
        get() = PassportBindPhoneContract(intentFactory)
}
