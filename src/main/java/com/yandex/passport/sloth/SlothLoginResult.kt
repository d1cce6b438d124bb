package com.yandex.passport.sloth

import com.yandex.passport.common.account.AccountIdentity
import com.yandex.passport.common.account.UidProvider
import com.yandex.passport.sloth.data.SlothAuthMode

/**
 * The web screen signed an account in: its uid, the stored account, how it signed in and the
 * additional action the page asked for, if any.
 */
data class SlothLoginResult(
    val uid: AccountIdentity,
    val account: UidProvider,
    val authMode: SlothAuthMode,
    val additionalActionResponse: String?,
) : SlothResult
