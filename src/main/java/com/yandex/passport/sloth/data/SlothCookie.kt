package com.yandex.passport.sloth.data

import com.yandex.passport.common.account.Environment2

/**
 * Browser cookies the web pages got on [url], in the sloth-side environment they belong to.
 */
data class SlothCookie(
    val environment: Environment2,
    val url: String,
    val cookies: String?,
)
