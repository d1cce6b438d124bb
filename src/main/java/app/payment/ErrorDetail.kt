package app.payment

/**
 * An error the web page reports; only its message is read.
 */
class ErrorDetail(val message: String?)
