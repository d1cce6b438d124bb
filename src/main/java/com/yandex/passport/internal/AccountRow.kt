package com.yandex.passport.internal

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.stash.Stash
import kotlinx.serialization.SerializationException

/**
 * One row of the accounts table, column for column. A modern account fills uid, user info and
 * stash; a legacy one leaves them null and fills the three legacy columns instead.
 */
data class AccountRow(
    @JvmField val name: String,
    @JvmField val masterTokenValue: String?,
    @JvmField val uid: String?,
    @JvmField val userInfoBody: String?,
    @JvmField val userInfoMeta: String?,
    @JvmField val stashBody: String?,
    @JvmField val legacyAccountType: String?,
    @JvmField val legacyAffinity: String?,
    @JvmField val legacyExtraDataBody: String?,
) {

    /**
     * Null when the row holds neither a readable modern account nor legacy extra data.
     */
    fun toMasterAccount(): MasterAccount? {
        if (uid != null && userInfoBody != null) {
            val modernUid = Uid.fromSerialized(uid) ?: return null
            val userInfo = try {
                UserInfo.fromBodyAndMeta(userInfoBody, userInfoMeta)
            } catch (e: SerializationException) {
                return null
            }
            return ModernAccount(
                name,
                modernUid,
                MasterToken.fromString(masterTokenValue),
                userInfo,
                Stash.fromBody(stashBody),
                legacyExtraDataBody?.let { LegacyExtraData.from(it) },
            )
        }
        if (legacyExtraDataBody != null) {
            return LegacyAccount.fromLegacyCredentials(
                name,
                masterTokenValue,
                legacyExtraDataBody,
                legacyAccountType,
                legacyAffinity,
            )
        }
        return null
    }
}
