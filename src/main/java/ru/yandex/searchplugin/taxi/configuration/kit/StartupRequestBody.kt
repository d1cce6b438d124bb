/*
 * Device identifiers sent with a startup request; any of them may be null.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

interface StartupRequestBody {
    val installId: String?
    val deviceId: String?
    val gcmToken: String?
}
