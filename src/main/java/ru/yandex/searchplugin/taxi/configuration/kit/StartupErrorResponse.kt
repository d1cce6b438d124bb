package ru.yandex.searchplugin.taxi.configuration.kit

/**
 * Carrier for error response data from the backend server.
 */
data class StartupErrorResponse(val statusCode: Int, val body: StartupErrorResponseJson? = null)
