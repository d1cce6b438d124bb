package com.yandex.passport.internal.helper

class TurboAppUrlHelper {

    companion object {

        fun toTurboAppUrl(turboAppIdentifier: String): String =
            turboAppIdentifier.replace(Regex("^https://"), "yandexta://")
    }
}
