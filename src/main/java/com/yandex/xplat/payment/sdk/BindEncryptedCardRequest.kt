package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonObject

/**
 * Request to bind a card whose fields were encrypted by a CardDataCipher: only the ciphertext, its
 * wrapped key and the region are sent, beside the tokens.
 */
internal class BindEncryptedCardRequest(
    private val token: String,
    private val serviceToken: String?,
    private val encryptedData: String,
    private val encryptionKey: String,
    private val regionId: Int
) : BaseSpasiboRequest() {

    // Sent to bind_card, the binding path the tree names; the encrypted field names follow the
    // cipher result's.
    override fun createParams(): JsonObject {
        return super.createParams()
            .putString("token", token)
            .putStringIfNotNull("service_token", serviceToken)
            .putString("encrypted_data", encryptedData)
            .putString("encryption_key", encryptionKey)
            .putInt("region_id", regionId)
    }

    override val path: String get() = "bind_card"
}
