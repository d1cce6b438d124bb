/*
 * Adapts an account read from legacy storage to the MasterAccount interface, deriving its type,
 * names and flags from the stored name, the type string and LegacyExtraData. fromLegacyCredentials
 * builds one from raw stored strings. toModernAccount pairs it with fetched user info, and
 * toPassportAccount converts it for public callers. accountType maps the type string to a numeric
 * code, which accountInfo reads. The instance also travels as a Parcelable, writing its six
 * constructor values in a fixed order that CREATOR reads back.
 */
package com.yandex.passport.internal

import android.accounts.Account
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.VisibleForTesting
import com.yandex.auth.LegacyAccountType
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.AuthSocialProvider
import com.yandex.passport.api.ResultStatus
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.entities.Partitions
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.stash.Stash
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

/**
 * Equality, hashing and parceling all use exactly these six constructor values; the authorized
 * flag is left out of all three.
 */
public class LegacyAccount @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE) constructor(
    private val name: String,
    override val uid: Uid,
    override val masterToken: MasterToken,
    val legacyAccountType: String,
    public val legacyExtraData: LegacyExtraData,
    override val stash: Stash,
) : MasterAccount, Parcelable {

    private var authorized = false

    /**
     * Built once at construction, pairing the stored name with the type that AccountTypeProvider
     * gives.
     */
    override val account: Account = Account(name, AccountTypeProvider.getAccountType())

    override val accountName: String
        get() = name

    override val avatarUrl: String?
        get() = legacyExtraData.avatarUrl

    // The legacy storage keeps no country, password, expiry, plus flag, empty-avatar flag or locale.
    override val countryCode: String?
        get() = null

    override val encryptedPassword: String?
        get() = null

    override val expiryTimestamp: Long
        get() = 0L

    override val isPhonish: Boolean
        get() = MasterAccount.MasterAccountTypes.isType10(this)

    override val isLoggedOut: Boolean
        get() = masterToken.isEmpty()

    override val isHasPlus: Boolean
        get() = false

    override val isAvatarEmpty: Boolean
        get() = false

    override val isLite: Boolean
        get() = MasterAccount.MasterAccountTypes.isType5(this)

    override val isMailish: Boolean
        get() = MasterAccount.MasterAccountTypes.isType12(this)

    override val socialProvider: AuthSocialProvider?
        get() = MasterAccount.MasterAccountTypes.getSocialProvider(this)

    override val isSocial: Boolean
        get() = MasterAccount.MasterAccountTypes.isType6(this)

    /**
     * A missing flag in the extra data counts as false, here and in toPassportAccount and
     * isMailVerified.
     */
    override val isYandexoid: Boolean
        get() = legacyExtraData.isYandexoid ?: false

    override val isPdd: Boolean
        get() = MasterAccount.MasterAccountTypes.isType7(this)

    override val locale: String
        get() = ""

    /**
     * Only plain logins expose their name as the login; social, phone and external-mail accounts
     * get null.
     */
    override val login: String?
        get() = name.takeIf { isPlainLogin() }

    override val primaryDisplayName: String
        get() = displayName

    /**
     * Social and external-mail accounts get an empty public name; every other type, phone
     * included, gets the stored name.
     */
    fun getPublicName(): String =
        if (legacyAccountType == "social" || legacyAccountType == "external_mail") {
            ""
        } else {
            name
        }

    override fun describeContents(): Int = 0

    /**
     * Field order must match CREATOR.createFromParcel: name, uid, master token, type string, extra
     * data, stash.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(name)
        uid.writeToParcel(out, flags)
        writeParcelable(masterToken, flags)
        writeString(legacyAccountType)
        legacyExtraData.writeToParcel(out, flags)
        stash.writeToParcel(out, flags)
    }

    /**
     * "login" and any unlisted string share one rule: a passport uid gives 7, otherwise a name
     * containing @ gives 5, otherwise 1. Example: "login" with a non-passport uid and the name
     * "ann@mail" gives 5. "team" gives 1 whatever the uid or name.
     */
    override val accountType: Int
        get() = when (legacyAccountType) {
            "login" -> if (uid.isPassportUid) {
                7
            } else if (name.contains("@")) {
                5
            } else {
                1
            }
            "phone" -> 10
            "team" -> 1
            "social" -> 6
            "external_mail" -> 12
            else -> if (uid.isPassportUid) {
                7
            } else if (name.contains("@")) {
                5
            } else {
                1
            }
        }

    /**
     * Keeps uid, master token and stash but swaps the legacy extra data for the given userInfo.
     * The name is taken from the Android account, which was built from the stored name.
     */
    public fun toModernAccount(userInfo: UserInfo): ModernAccount =
        ModernAccount(
            account.name,
            uid,
            masterToken,
            userInfo,
            stash,
        )

    /**
     * Fills only what legacy storage holds, with null, false or an empty string elsewhere. The
     * argument after the beta-tester flag is true whenever the master token holds any value.
     */
    override fun toPassportAccount(): PassportAccountImpl =
        PassportAccountImpl(
            uid,
            displayName,
            secondaryDisplayName,
            legacyExtraData.avatarUrl,
            isMailVerified(),
            null,
            legacyExtraData.isYandexoid ?: false,
            "",
            legacyExtraData.isBetaTester ?: false,
            masterToken.value != null,
            stash,
            account,
            accountInfo,
            null,
            false,
            null,
            null,
            null,
            null,
            partitions,
            null,
            false,
            false,
            false,
            false
        )

    /**
     * Example: a display name "Ann" with the name "ann@x" gives "ann@x". With no stored display
     * name, both are the name, so this is null.
     */
    override val secondaryDisplayName: String?
        get() = if (name != displayName) {
            name
        } else {
            null
        }

    /**
     * Phone accounts always show the stored name, even when the extra data carries a display name.
     */
    override val displayName: String
        get() = if (legacyExtraData.displayName == null || legacyAccountType == "phone") {
            name
        } else {
            legacyExtraData.displayName!!
        }

    fun getExternalId(): String? = null

    override val accountInfo: AccountType
        get() = AccountType.fromAlias(accountType, false)

    fun isMailVerified(): Boolean = legacyExtraData.isMailVerified ?: false

    /**
     * Any type string other than these three, including "login", "team" and unknown ones, counts
     * as plain.
     */
    fun isPlainLogin(): Boolean =
        legacyAccountType != "external_mail" &&
            legacyAccountType != "phone" &&
            legacyAccountType != "social"

    override val partitions: Partitions
        get() = Partitions.empty()

    override val phoneNumber: String?
        get() = null

    override val firstName: String?
        get() = null

    fun getLastName(): String? = null

    fun getUrl(): Url? =
        if (legacyExtraData.avatarUrl != null) {
            Url(legacyExtraData.avatarUrl!!)
        } else {
            null
        }

    fun getEmail(): String? = null

    override val clientInfo: ResultStatus
        get() = ResultStatus.NOT_NEEDED

    fun isDeleted(): Boolean = false

    fun isAuthorized(): Boolean = authorized

    fun getUpdatedAt(): Long = 0L

    override val createdTimestamp: Long
        get() = 0L

    /**
     * Rebuilds a storage row from this account, writing the token through valueOrDash and the
     * environment's legacyAffinity, with the extra data serialized back into one string.
     */
    override val accountRow: AccountRow
        get() = AccountRow(
            name,
            masterToken.valueOrDash,
            null,
            null,
            null,
            null,
            legacyAccountType,
            uid.environment.legacyAffinity,
            legacyExtraData.serialize()
        )

    override val socialProviderCode: String?
        get() {
            if (legacyAccountType != "social") {
                return null
            }
            if (name.contains("@")) {
                val domain = name.substring(name.indexOf('@'))
                return domainToPrefix[domain]
            }
            return null
        }

    /**
     * Compares the same six values that hashCode combines, so equal accounts hash alike;
     * authorized is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LegacyAccount) return false

        if (name != other.name) return false
        if (uid != other.uid) return false
        if (masterToken != other.masterToken) return false
        if (legacyAccountType != other.legacyAccountType) return false
        if (legacyExtraData != other.legacyExtraData) return false
        if (stash != other.stash) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + masterToken.hashCode()
        result = 31 * result + legacyAccountType.hashCode()
        result = 31 * result + legacyExtraData.hashCode()
        result = 31 * result + stash.hashCode()
        return result
    }

    override fun toString(): String = StringBuilder()
        .append("LegacyAccount")
        .append("(")
        .append("name=").append(name)
        .append(", ")
        .append("uid=").append(uid)
        .append(", ")
        .append("masterToken=").append(masterToken)
        .append(", ")
        .append("legacyAccountType=").append(legacyAccountType)
        .append(", ")
        .append("legacyExtraData=").append(legacyExtraData)
        .append(", ")
        .append("stash=").append(stash)
        .append(")")
        .toString()

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<LegacyAccount> = object : Parcelable.Creator<LegacyAccount> {
            // Reads in the order writeToParcel writes. The !! calls throw if the name, the type
            // string or the token comes back null.
            override fun createFromParcel(parcel: Parcel): LegacyAccount = parcel.run {
                LegacyAccount(
                    name = readString()!!,
                    uid = Uid.CREATOR.createFromParcel(this),
                    masterToken = readParcelable(LegacyAccount::class.java.classLoader)!!,
                    legacyAccountType = readString()!!,
                    legacyExtraData = LegacyExtraData.CREATOR.createFromParcel(this),
                    stash = Stash.CREATOR.createFromParcel(this),
                )
            }

            override fun newArray(size: Int): Array<LegacyAccount?> = arrayOfNulls(size)
        }

        // Returns null, after a debug log when logging is enabled, if the extra data body does not
        // parse or carries no uid. Otherwise the environment comes from the parsed type, the
        // affinity and the name. The stash is seeded from the disk and mail pin codes in the extra
        // data.
        public fun fromLegacyCredentials(
            name: String,
            masterTokenValue: String?,
            legacyExtraDataBody: String,
            legacyAccountTypeString: String?,
            legacyAffinity: String?,
        ): LegacyAccount? {
            val legacyExtraData = LegacyExtraData.from(legacyExtraDataBody) ?: run {
                if (Logger.isEnabled()) {
                    Logger.log(LogLevel.DEBUG, null, "from: invalid legacy extra data")
                }
                return null
            }
            if (legacyExtraData.uidValue == null) {
                if (Logger.isEnabled()) {
                    Logger.log(LogLevel.DEBUG, null, "from: unknown uid")
                }
                return null
            }

            // The type string is parsed here and converted back with toString below, so the stored
            // type is whatever LegacyAccountType produces for it.
            val legacyAccountType = LegacyAccountType.from(legacyAccountTypeString)
            val environment = Environment.from(legacyAccountType, legacyAffinity, name)

            return LegacyAccount(
                name = name,
                uid = Uid.create(environment, legacyExtraData.uidValue!!),
                masterToken = MasterToken.fromString(masterTokenValue),
                legacyAccountType = LegacyAccountType.toString(legacyAccountType),
                legacyExtraData,
                stash = Stash.fromLegacy(legacyExtraData.diskPinCode, legacyExtraData.mailPinCode)
            )
        }

        // Keys keep the leading @ because socialProviderCode looks up the substring starting at @.
        private val domainToPrefix = hashMapOf(
            "@vk.com" to "vk",
            "@fb.com" to "fb",
            "@tw.com" to "tw",
            "@mr.com" to "mr",
            "@gg.com" to "gg",
            "@ok.com" to "ok"
        )
    }
}
