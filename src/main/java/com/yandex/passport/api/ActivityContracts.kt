package com.yandex.passport.api

import androidx.activity.result.contract.ActivityResultContract

/**
 * Set of activity contracts
 */
public interface ActivityContracts {

    /**
     * Contract taking [PassportLoginProperties]
     */
    public val loginContract: ActivityResultContract<PassportLoginProperties, LoginOutcome>

    /**
     * Contract taking [PhoneAccountInfo]
     */
    public val authContract: ActivityResultContract<PhoneAccountInfo, LoginOutcome>
}
