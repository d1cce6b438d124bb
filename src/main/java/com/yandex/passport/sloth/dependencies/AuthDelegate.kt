package com.yandex.passport.sloth.dependencies

import com.yandex.passport.common.account.UidProvider
import com.yandex.passport.sloth.data.SlothCookie

/**
 * Signs in with the cookies the web pages got, through the host's sign-in.
 */
interface AuthDelegate {

    suspend fun authorizeByCookie(slothCookie: SlothCookie, trackId: String): Result<UidProvider>
}
