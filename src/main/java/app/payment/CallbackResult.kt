package app.payment

/**
 * What a web-app request is answered with: its value, or the error that stopped it.
 */
class CallbackResult<T>(val value: T?, val error: ErrorInfo? = null)
