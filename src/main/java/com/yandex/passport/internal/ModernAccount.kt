package com.yandex.passport.internal

import android.accounts.Account
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.AuthSocialProvider
import com.yandex.passport.api.ResultStatus
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.entities.Partitions
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.stash.Stash
import com.yandex.passport.internal.stash.StashCell

/**
 * An account that the server described: everything but the name, the token and the stash comes
 * from its user info.
 */
data class ModernAccount(
    private val name: String,
    override val uid: Uid,
    override val masterToken: MasterToken,
    val userInfo: UserInfo,
    override val stash: Stash,
    val legacyExtraData: LegacyExtraData? = null,
) : MasterAccount {

    override val accountInfo: AccountType
        get() = AccountType.fromUserInfo(userInfo)

    override val account: Account
        get() = Account(name, AccountTypeProvider.getAccountType())

    override val accountName: String
        get() = name

    override val accountRow: AccountRow
        get() = AccountRow(
            name,
            masterToken.valueOrDash,
            uid.serialize(),
            userInfo.body,
            userInfo.meta,
            stash.serialize(),
            null,
            null,
            legacyExtraData?.serialize(),
        )

    override val accountType: Int
        get() = userInfo.primaryAliasType

    override val avatarUrl: String?
        get() = userInfo.avatarUrl

    // The user info carries no country, locale, password, phone or expiry.
    override val countryCode: String?
        get() = null

    override val createdTimestamp: Long
        get() = userInfo.xTokenIssuedAt.toLong()

    override val displayName: String
        get() = userInfo.displayName

    override val encryptedPassword: String?
        get() = null

    override val expiryTimestamp: Long
        get() = 0L

    override val firstName: String?
        get() = userInfo.firstName

    override val isPhonish: Boolean
        get() = MasterAccount.MasterAccountTypes.isType10(this)

    override val phoneNumber: String?
        get() = null

    override val partitions: Partitions
        get() = userInfo.partitions

    override val isLoggedOut: Boolean
        get() = masterToken.isEmpty()

    override val isHasPlus: Boolean
        get() = userInfo.hasPlus

    override val isAvatarEmpty: Boolean
        get() = userInfo.isAvatarEmpty

    override val isLite: Boolean
        get() = MasterAccount.MasterAccountTypes.isType5(this)

    override val isMailish: Boolean
        get() = MasterAccount.MasterAccountTypes.isType12(this)

    /**
     * A mail account keeps its provider code in the stash; the others take it from the user info.
     */
    override val socialProviderCode: String?
        get() = if (isMailish) stash[StashCell.MAILISH_SOCIAL_CODE] else userInfo.socialProviderCode

    override val socialProvider: AuthSocialProvider?
        get() = MasterAccount.MasterAccountTypes.getSocialProvider(this)

    override val isSocial: Boolean
        get() = MasterAccount.MasterAccountTypes.isType6(this)

    override val isYandexoid: Boolean
        get() = userInfo.hasYandexoidLogin

    override val isPdd: Boolean
        get() = MasterAccount.MasterAccountTypes.isType7(this)

    override val locale: String
        get() = ""

    override val login: String?
        get() = userInfo.displayLogin

    override val primaryDisplayName: String
        get() = userInfo.displayName

    /**
     * The account name, only when it differs from the display name.
     */
    override val secondaryDisplayName: String?
        get() = name.takeIf { it != userInfo.displayName }

    /** The linkage kept in the stash (LinkageUpdater writes it). */
    val linkage: Linkage
        get() = Linkage.deserialize(stash[StashCell.PASSPORT_LINKAGE])

    /**
     * The upgrade status kept in the stash as an ordinal; none or an unknown one reads as not
     * needed.
     */
    override val clientInfo: ResultStatus
        get() = stash[StashCell.UPGRADE_STATUS]?.toIntOrNull()
            ?.let { ResultStatus.values().getOrNull(it) } ?: ResultStatus.NOT_NEEDED

    override fun toPassportAccount(): PassportAccountImpl =
        PassportAccountImpl(
            uid,
            primaryDisplayName,
            secondaryDisplayName,
            avatarUrl,
            legacyExtraData?.isMailVerified ?: false,
            userInfo.nativeDefaultEmail,
            isYandexoid,
            userInfo.publicId.orEmpty(),
            userInfo.isBetaTester,
            !isLoggedOut,
            stash,
            account,
            accountInfo,
            socialProviderCode,
            userInfo.hasPlus,
            phoneNumber,
            login,
            userInfo.firstName,
            userInfo.lastName,
            partitions,
            userInfo.birthday,
            userInfo.isChild,
            userInfo.hasMusicSubscription,
            isLoggedOut,
            userInfo.hasPassword,
        )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        uid.writeToParcel(out, flags)
        out.writeParcelable(masterToken, flags)
        userInfo.writeToParcel(out, flags)
        stash.writeToParcel(out, flags)
        out.writeParcelable(legacyExtraData, flags)
    }

    companion object {
        /**
         * The account name is the user's normalized login, or the display name when there is none.
         */
        @JvmStatic
        fun create(
            environment: Environment,
            masterToken: MasterToken,
            userInfo: UserInfo,
            stash: Stash,
            legacyExtraData: LegacyExtraData?,
        ): ModernAccount = ModernAccount(
            userInfo.normalizedDisplayLogin ?: userInfo.displayName,
            Uid.create(environment, userInfo.uidValue),
            masterToken,
            userInfo,
            stash,
            legacyExtraData,
        )

        /**
         * An account fresh from an auth result: an empty stash, and the name the caller gives, if
         * any, in place of the login.
         */
        @JvmStatic
        fun create(
            environment: Environment,
            result: MasterToken,
            webAmProperties: UserInfo,
            overriddenAccountName: String?,
        ): ModernAccount = ModernAccount(
            overriddenAccountName ?: webAmProperties.normalizedDisplayLogin ?: webAmProperties.displayName,
            Uid.create(environment, webAmProperties.uidValue),
            result,
            webAmProperties,
            Stash.empty(),
        )

        @JvmField
        val CREATOR: Parcelable.Creator<ModernAccount> = object : Parcelable.Creator<ModernAccount> {
            override fun createFromParcel(parcel: Parcel): ModernAccount = ModernAccount(
                parcel.readString()!!,
                Uid.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(ModernAccount::class.java.classLoader)!!,
                UserInfo.CREATOR.createFromParcel(parcel),
                Stash.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(ModernAccount::class.java.classLoader),
            )

            override fun newArray(size: Int): Array<ModernAccount?> = arrayOfNulls(size)
        }
    }
}
