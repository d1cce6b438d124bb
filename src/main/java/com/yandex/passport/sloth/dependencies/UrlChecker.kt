package com.yandex.passport.sloth.dependencies

import android.net.Uri

/**
 * Tells the sloth which page addresses are the host's user agreement pages.
 */
class UrlChecker(private val eulaUrlCheck: (Uri) -> Boolean) {

    fun isEulaUrl(uri: Uri): Boolean = eulaUrlCheck(uri)
}
