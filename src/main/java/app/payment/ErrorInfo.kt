package app.payment

/**
 * Why a web-app request failed: a code such as "UNAUTHORIZED" and a readable message.
 */
class ErrorInfo(val code: String, val message: String)
