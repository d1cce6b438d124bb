/*
 * A SlothResult holding an access token, its type and expiresIn, compared by value.
 */
package com.yandex.passport.sloth

data class SlothAuthSdkResult(
    val accessToken: String,
    val tokenType: String,
    val expiresIn: Long,
) : SlothResult
