/*
 * Describes an account held by the passport library: its identity, profile, token and stash data
 * in one parcelable interface, so it can be passed between components in a Bundle. Two default
 * properties always return false, and upgradePostponedAt reads its value from the stash each time
 * it is accessed. The nested MasterAccountTypes object answers questions from the raw fields.
 * MasterAccountBundler writes accounts into bundles and reads them back under fixed keys.
 */
package com.yandex.passport.internal.account

import android.accounts.Account
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.AuthSocialProvider
import com.yandex.passport.api.ResultStatus
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.account.UidProvider
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.entities.Partitions
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.stash.Stash
import com.yandex.passport.internal.stash.StashCell
import duration.Duration

interface MasterAccount : UidProvider, Parcelable {
    val accountInfo: AccountType
    /**
     * @see android.accounts.Account
     */
    val account: Account
    val accountName: String
    val accountRow: AccountRow
    val accountType: Int
    val avatarUrl: String?
    val countryCode: String?
    val createdTimestamp: Long
    val displayName: String
    val encryptedPassword: String?
    val expiryTimestamp: Long
    val firstName: String?
    val isPhonish: Boolean
    val phoneNumber: String?
    val partitions: Partitions?
    override val uid: Uid
    val isLoggedOut: Boolean
    val isHasPlus: Boolean
    val isAvatarEmpty: Boolean
    val isLite: Boolean
    val isMailish: Boolean
    /**
     * @see SocialConfiguration
     */
    val socialProviderCode: String?
    val socialProvider: AuthSocialProvider?
    val isSocial: Boolean
    val isYandexoid: Boolean
    val isPdd: Boolean
    val locale: String
    val login: String?
    val stash: Stash
    val masterToken: MasterToken?
    val primaryDisplayName: String?
    val secondaryDisplayName: String?
    val clientInfo: ResultStatus
    // Nothing in the tree stores these two marks of an account, so no account carries them.
    val isExcludedFromAutologin: Boolean get() = false
    val isWithoutContactPoint: Boolean get() = false
    /**
     * When the user last put the account upgrade off, as UpgradeStashUpdater stores it in the stash.
     */
    val upgradePostponedAt: Duration?
        get() = stash[StashCell.UPGRADE_POSTPONED_AT]?.toLongOrNull()?.let { Duration(it) }
    /**
     * Аккаунт паспорта
     */
    fun toPassportAccount(): PassportAccountImpl
    /**
     * Each isTypeN check compares accountType with that exact number and looks at no other field,
     * so an account matches at most one of them.
     */
    object MasterAccountTypes {
        @JvmStatic
        fun getSocialProvider(masterAccount: MasterAccount): AuthSocialProvider? {
            // An account with no social provider code yields null without consulting
            // SocialConfiguration.
            val code = masterAccount.socialProviderCode ?: return null
            return SocialConfiguration.fromCode(code)
        }

        @JvmStatic
        fun isType1(masterAccount: MasterAccount): Boolean {
            return masterAccount.accountType == 1
        }

        @JvmStatic
        fun isType5(masterAccount: MasterAccount): Boolean {
            return masterAccount.accountType == 5
        }

        @JvmStatic
        fun isType6(masterAccount: MasterAccount): Boolean {
            return masterAccount.accountType == 6
        }

        @JvmStatic
        fun isType7(masterAccount: MasterAccount): Boolean {
            return masterAccount.accountType == 7
        }

        @JvmStatic
        fun isType10(masterAccount: MasterAccount): Boolean {
            return masterAccount.accountType == 10
        }

        @JvmStatic
        fun isType12(masterAccount: MasterAccount): Boolean {
            return masterAccount.accountType == 12
        }
    }

    /**
     * Single accounts and lists use different keys, so one bundle can hold both without either one
     * overwriting the other.
     */
    object MasterAccountBundler {
        fun toBundle(masterAccount: MasterAccount): Bundle {
            return bundleOf("master-account" to masterAccount)
        }

        fun fromBundle(bundle: Bundle): MasterAccount {
            // A missing key or a null value fails with IllegalStateException through error.
            val parcelable = bundle.getParcelable<Parcelable>("master-account")
                ?: error("can't get required parcelable master-account")
            // The cast throws ClassCastException when some other Parcelable was stored under the
            // same key.
            return parcelable as MasterAccount
        }

        fun listToBundle(masterAccounts: List<MasterAccount>): Bundle {
            // The list is copied into a new ArrayList, so later changes to the caller's list do
            // not change what the bundle holds.
            return bundleOf("master-accounts" to ArrayList<Any?>(masterAccounts))
        }

        fun listFromBundle(bundle: Bundle): List<MasterAccount> {
            // Like fromBundle, a missing list fails with an exception instead of returning an
            // empty list.
            return bundle.getParcelableArrayList<MasterAccount>("master-accounts")
                ?: error("can't get required parcelable array list master-accounts")
        }

        fun fromBundleOrNull(bundle: Bundle): MasterAccount? {
            // Only the presence of the key is tested, so a key holding null or a value that is not
            // an account still throws from fromBundle instead of returning null.
            if (bundle.containsKey("master-account")) {
                return fromBundle(bundle)
            } else return null
        }
    }
}
