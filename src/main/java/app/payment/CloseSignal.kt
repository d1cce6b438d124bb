package app.payment

/**
 * The Trust payment method id a Google Pay token was bound to.
 */
class CloseSignal(val paymentMethodId: String)
