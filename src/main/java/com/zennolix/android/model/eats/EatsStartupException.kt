/*
 * Signals a failed startup request, keeping the error response when one exists, else null.
 */
package com.zennolix.android.model.eats

import ru.yandex.searchplugin.taxi.configuration.kit.StartupErrorResponse

class EatsStartupException(val response: StartupErrorResponse?) : RuntimeException("Startup request failed")
