package app.payment

/**
 * The titles of a service card: its text, an optional secondary text (such as an arrival time),
 * and whether the secondary text stands in front.
 */
class RegexUtils(val text: String, val secondaryText: String?, val frontSeparating: Boolean)
