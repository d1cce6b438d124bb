/*
 * Pairs the user identity with the parameters taken from one startup response.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

data class StartupResponse(
    val identity: Identity,
    val response: StartupResponseJson.ParametersResponseJson)
