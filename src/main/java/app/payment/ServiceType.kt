package app.payment

/**
 * The services whose web apps the app hosts.
 */
enum class ServiceType {
    EATS,
    GROCERY,
    PHARMACY,
    SHOP,
    MARKET,
}
