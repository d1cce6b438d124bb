package app.payment

import app.eats.layout.Size2

/**
 * What a web service screen shows and loads: its URL, user agent, name, card and close button. An
 * empty allowedUrl lets every URL open.
 */
class ServiceConfig(
    val url: String,
    val userAgent: String,
    val serviceName: String,
    val cardTitle: CardTitle,
    val cardType: CardType,
    val closeButtonText: String,
    val size: Size2,
    // No caller names an allowed-URL pattern, so none restricts the pages.
    val allowedUrl: String = ""
)
