package miterel

/**
 * Объект-обертка над значением версии
 */
class VersionValue (
    val value: String
)
