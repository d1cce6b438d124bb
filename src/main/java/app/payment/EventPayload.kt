package app.payment

/**
 * The answer to the page's question whether Google Pay is supported.
 */
class EventPayload(val isGooglePaySupported: Boolean)
