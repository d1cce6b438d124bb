package app.payment

/**
 * The page's request for a Google Pay token: gateway, merchant, service token, currency and the
 * total as text, and whether the token is to be bound to Trust. Any of the values may be absent.
 */
class PlatformRequest(
    val gatewayId: String?,
    val merchantId: String?,
    val serviceToken: String?,
    val currencyCode: String?,
    val totalAmount: String?,
    val bindToTrust: Boolean
)
