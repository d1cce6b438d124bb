package com.yandex.passport.internal.helper

import android.net.Uri

class TurboAppUrlHelper {

    companion object {

        fun toTurboAppUrl(turboAppIdentifier: String): String =
            turboAppIdentifier.replace(Regex("^https://"), "yandexta://")

        /** The turbo app identifier as it was before URL-encoding for a bundle or a link. */
        fun decode(encoded: String): String = Uri.decode(encoded)
    }
}
