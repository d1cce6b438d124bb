package app.payment

/**
 * The service token the page adds a card with; it may be absent.
 */
class PlatformData(val token: String?)
