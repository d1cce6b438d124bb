/*
 * Exposes the parameters from the startup response; null means none are held.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import ru.yandex.searchplugin.taxi.configuration.kit.StartupResponseJson.ParametersResponseJson

/**
 * Parameters provider.
 */
interface ParametersProvider {
    val startupParameters: ParametersResponseJson?
}
