package com.yandex.passport.internal.ui.domik.webam

import com.yandex.passport.common.url.Url

/**
 * Достаёт параметр track_id из строки URL.
 *
 * @return trackId или null
 */
internal fun String.extractTrackId(): String? {
    return findTrackId(this)
}

/**
 * The key is fixed to track_id, and the parsing is left to Url.getQueryParameter.
 */
private fun findTrackId(value: String): String? {
    return Url.getQueryParameter(value, "track_id")
}
