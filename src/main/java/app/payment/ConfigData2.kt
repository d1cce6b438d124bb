package app.payment

/**
 * An order the web page asks to follow on the map; only its number is read.
 */
data class ConfigData2(val orderNr: String)
