package app.eats

import app.payment.ServiceType

/**
 * The web service a card opens: its start URL, which service it is, and the component that the
 * service adds to the user agent.
 */
class ServiceParameters(val url: String, val serviceType: ServiceType, val userAgent: String)
