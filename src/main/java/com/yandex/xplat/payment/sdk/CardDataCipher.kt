package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.Promise

/**
 * Encrypts a new card's fields (as JSON text) before they are sent to bind the card; the backend
 * gets only the ciphertext and the wrapped key.
 */
interface CardDataCipher {
    fun encrypt(data: String): Promise<CardDataCipherResult>
}

class CardDataCipherResult(val encryptedData: String, val encryptionKey: String)
