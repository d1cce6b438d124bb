package com.yandex.passport.sloth.command

/**
 * Sealed, so every result type is declared in this module and package.
 */
sealed interface CommandResult {
    /**
     * Serializes result to response string.
     *
     * @return Serialized result, or null if there is none.
     */
    fun serialize(): String?
}
