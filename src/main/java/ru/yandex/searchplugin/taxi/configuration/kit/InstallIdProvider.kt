package ru.yandex.searchplugin.taxi.configuration.kit

import androidx.annotation.WorkerThread

/**
 * Provides the device ID and the app's install ID.
 */
@WorkerThread
interface InstallIdProvider {
    /**
     * Device identifier.
     */
    val deviceId: String

    /**
     * Identifier of this app installation.
     */
    val installId: String
}
