/*
 * Declares storage that saves a client token for a uid and reads one back for a decrypted client
 * id.
 */
package com.yandex.passport.internal.dao

import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.Uid

interface ClientTokenDao {
    fun saveClientToken(uid: Uid, clientToken: ClientToken?)

    fun getClientToken(uid: Uid, decryptedClientId: String?): ClientToken
}
