package app.payment

/**
 * The title of a service card, with an optional subtitle.
 */
class CardTitle(val title: String, val subtitle: String?)
