package app.payment

/**
 * The order the page opens support for; an empty id opens support without an order.
 */
class LocationData(val orderId: String)
