package app.payment

/**
 * The answer to a payment the web page asks for: the order number, and the error when the payment
 * could not run.
 */
class OpenPaymentResult(val orderNr: String, val error: PaymentFlowError?)
