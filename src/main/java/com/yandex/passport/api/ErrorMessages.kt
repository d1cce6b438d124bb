package com.yandex.passport.api

import tuples.Pair2

/**
 * Error messages keyed by origin and environment
 */
public interface ErrorMessages {
    /**
     * A lookup needs both origin and environment; an origin alone matches no key.
     */
    public val errorMessages: Map<Pair2<AuthOrigin, EnvironmentValue>, String>
}
