package com.yandex.xplat.payment.sdk

/**
 * The payer as the cross-platform layer sees it: the passport OAuth token (sent as the payer's
 * token), uid and email; each may be absent for an anonymous payer.
 */
class Payer2(oauthToken: String?, val uid: String?, val email: String?) {
    val token: String? = oauthToken
}
