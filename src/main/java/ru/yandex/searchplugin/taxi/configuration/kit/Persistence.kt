package ru.yandex.searchplugin.taxi.configuration.kit

/**
 * Abstraction over the persistence layer.
 */
interface Persistence {
    /**
     * Taxi user identifier associated with the current user.
     */
    var userId: String?

    fun clear()
}
