package app.payment

/**
 * An order of the web page; its number may be absent.
 */
class PaymentRequest(val orderNr: String?)
