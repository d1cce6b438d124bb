package com.yandex.passport.internal.core.accounts

import android.content.Context
import com.yandex.passport.internal.storage.PreferenceStorage

/**
 * Encrypts the master tokens kept in the system accounts.
 */
class MasterTokenEncrypter(
    private val context: Context,
    private val preferenceStorage: PreferenceStorage
) {

    /**
     * The outcome of decrypting a stored value: the plain token, or the error that stopped it.
     */
    class DecryptResult(val decrypted: String?, val error: Throwable?)
}
