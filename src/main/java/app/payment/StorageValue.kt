package app.payment

/**
 * A value the web page stores under a key; null clears it.
 */
class StorageValue(val key: String, val value: String?)
