/*
 * Receives startup error reports, with an optional code and request body, and notices that late
 * login has started.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

interface StartupFlowLogger {
    fun onStartupError(errorMsg: String?, errorCode: String?, requestBody: StartupRequestBody?)
    fun onLateAuthInitiated()
}
