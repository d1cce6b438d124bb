package com.yandex.passport.api

import kotlin.Pair

/**
 * Error messages keyed by origin and environment
 */
public interface ErrorMessages {
    /**
     * A lookup needs both origin and environment; an origin alone matches no key.
     */
    public val errorMessages: Map<Pair<AuthOrigin, EnvironmentValue>, String>
}
