/*
 * Defines the requests sent through SlothEventFlows.emitRequest, each carrying its payload; Cancel
 * has none. Each is logged by its toString.
 */
package com.yandex.passport.sloth

import com.yandex.passport.common.account.AccountIdentity
import com.yandex.passport.common.url.Url

sealed interface SlothRequest {
    data class SocialAuth(val socialConfigRaw: String) : SlothRequest
    data class StorePhoneNumber(val number: String) : SlothRequest
    data class Relogin(val uid: AccountIdentity) : SlothRequest
    data class SamlSsoAuth(val authUrl: Url) : SlothRequest
    object Cancel : SlothRequest
}
