package ru.yandex.searchplugin.taxi.configuration.kit

/**
 * Provides the Taxi [Identity].
 */
interface IdentityProvider {
    /**
     * Nullable; callers must handle having no identity.
     */
    val identity: Identity?
}
