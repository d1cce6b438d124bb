package app.payment

/**
 * How a service card is shown.
 */
enum class CardType {
    BANNER
}
