package ru.yandex.searchplugin.taxi.configuration.kit

/**
 * Taxi identity [taxiUserId] and [oAuthToken].
 */
data class Identity(val taxiUserId: String, val oAuthToken: String?)
