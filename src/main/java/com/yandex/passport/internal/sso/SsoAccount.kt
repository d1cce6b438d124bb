/*
 * Packs SSO account entries into one Android Bundle and restores them. Each entry pairs an
 * AccountAction with an optional AccountRow, stored under keys suffixed with the entry's index,
 * and the entry count sits under a separate key. writeSsoAccounts merges every entry's toBundle
 * output with that count. readSsoAccounts walks indices from zero up to the count, rebuilds each
 * entry through readSsoAccount, and skips entries that fail to parse.
 */
package com.yandex.passport.internal.sso

import android.os.Bundle
import com.yandex.passport.internal.AccountRow
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

data class SsoAccount(
    val accountAction: AccountAction,
    val accountRow: AccountRow?,
) {
    /**
     * Action fields are always written, but row fields only when a row is present, so an entry
     * without a row reads back with a null row because its name key is missing.
     */
    fun toBundle(index: Int): Bundle {
        val bundle = Bundle()
        bundle.putString(buildIndexedKey(UID, index), accountAction.uid.serialize())
        bundle.putInt(buildIndexedKey(LAST_ACTION_TIMESTAMP, index), accountAction.timestamp)
        bundle.putString(buildIndexedKey(LAST_ACTION, index), accountAction.lastAction.name)
        bundle.putLong(buildIndexedKey(LAST_ACTION_LOCAL_TIMESTAMP, index), accountAction.localTimestamp)
        if (accountRow != null) {
            bundle.putString(buildIndexedKey(NAME, index), accountRow.name)
            bundle.putString(buildIndexedKey(TOKEN, index), accountRow.masterTokenValue)
            bundle.putString(buildIndexedKey(USER_INFO_BODY, index), accountRow.userInfoBody)
            bundle.putString(buildIndexedKey(USER_INFO_META, index), accountRow.userInfoMeta)
            bundle.putString(buildIndexedKey(STASH_BODY, index), accountRow.stashBody)
        }
        return bundle
    }

    companion object {
        private val bundleKeys get() = setOf(
            NAME,
            UID,
            USER_INFO_BODY,
        )

        /**
         * Returns null unless every key in bundleKeys exists for this index; otherwise it keeps a
         * row only when toMasterAccount yields a result.
         */
        private fun readAccountRow(bundle: Bundle, index: Int): AccountRow? {
            bundleKeys.forEach {
                if (!bundle.containsKey(buildIndexedKey(it, index))) return null
            }
            // A name key that is present but holds null makes error throw an IllegalStateException
            // instead of returning null.
            val name = bundle.getString(buildIndexedKey(NAME, index)) ?: error(
                "no account name for " + buildIndexedKey(
                    NAME,
                    index
                )
            )
            return AccountRow(
                name = name,
                masterTokenValue = bundle.getString(buildIndexedKey(TOKEN, index)),
                uid = bundle.getString(buildIndexedKey(UID, index)),
                userInfoBody = bundle.getString(buildIndexedKey(USER_INFO_BODY, index)),
                userInfoMeta = bundle.getString(buildIndexedKey(USER_INFO_META, index)),
                stashBody = bundle.getString(buildIndexedKey(STASH_BODY, index)),
                null,
                null,
                null,
            ).toMasterAccount()?.accountRow
        }

        fun readSsoAccount(bundle: Bundle, index: Int): SsoAccount? {
            // Missing keys give null strings and zero numbers, so an absent UID or action name
            // makes create return null, while an absent timestamp reads as 0 and passes its
            // non-negative check.
            val accountAction = AccountAction.create(
                bundle.getString(buildIndexedKey(UID, index)),
                bundle.getInt(buildIndexedKey(LAST_ACTION_TIMESTAMP, index)),
                bundle.getString(buildIndexedKey(LAST_ACTION, index)),
                bundle.getLong(buildIndexedKey(LAST_ACTION_LOCAL_TIMESTAMP, index))
            )
            val accountRow = readAccountRow(bundle, index)
            val account = accountAction ?: return null
            return SsoAccount(account, accountRow)
        }

        /**
         * Restore from bundle.
         */
        fun readSsoAccounts(bundle: Bundle): List<SsoAccount> {
            val result = ArrayList<SsoAccount>()
            // A missing count reads as 0, which gives an empty list.
            val count = bundle.getInt(ACCOUNTS_COUNT)
            for (i in 0 until count) {
                val ssoAccount = readSsoAccount(bundle, i)
                if (ssoAccount == null) {
                    if (Logger.isEnabled()) {
                        // The bundle holds tokens, so only the index is logged
                        Logger.log(LogLevel.DEBUG, null, "Error while unpacking bundle at index $i, continue")
                    }
                    // Skipped entries shrink the list, so list positions can differ from bundle
                    // indices.
                    continue
                }
                result += ssoAccount
            }
            return result
        }

        /**
         * Сохранение в Bundle.
         */
        fun writeSsoAccounts(accounts: List<SsoAccount>): Bundle {
            val bundle = Bundle()
            bundle.putInt(ACCOUNTS_COUNT, accounts.size)
            // Index suffixes keep entries apart in the merged bundle; for example, the second
            // account's UID is stored under uid-1.
            accounts.forEachIndexed { index, account ->
                bundle.putAll(account.toBundle(index))
            }
            return bundle
        }

        private fun buildIndexedKey(key: String, index: Int): String {
            return "$key-$index"
        }

        /**
         * The count key has no index suffix, and every per-entry key ends in a dash and a number,
         * so the count cannot collide with entry data.
         */
        private const val ACCOUNTS_COUNT = "size"
        private const val UID = "uid"
        private const val LAST_ACTION_TIMESTAMP = "last-action-timestamp"
        private const val LAST_ACTION = "last-action"
        private const val LAST_ACTION_LOCAL_TIMESTAMP = "last-action-local-timestamp"
        private const val NAME = "name"
        private const val TOKEN = "token"
        private const val USER_INFO_BODY = "user-info-body"
        private const val USER_INFO_META = "user-info-meta"
        private const val STASH_BODY = "stash-body"
    }
}
