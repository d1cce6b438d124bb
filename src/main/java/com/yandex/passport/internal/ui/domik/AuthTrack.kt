package com.yandex.passport.internal.ui.domik

import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.network.response.AuthMethod
import com.yandex.passport.internal.properties.LoginProperties
import kotlinx.parcelize.Parcelize

/**
 * Track of a sign-in flow: what the user typed so far and what the backend answered about the
 * login. Immutable; every with* method returns a changed copy.
 */
@Parcelize
data class AuthTrack(
    override val properties: LoginProperties,
    override val trackId: String?,
    override val login: String?,
    val isLoginChecked: Boolean,
    override val password: String?,
    val avatarUrl: String?,
    val displayName: String?,
    val accountType: AccountType?,
    val authMethods: List<AuthMethod>?,
    val magicLinkEmail: String?,
    val analyticsFromValue: AnalyticsFromValue,
    override val phoneNumber: String?,
    val canLiteRegister: Boolean,
    val masterAccount: MasterAccount?,
    val message: String?,
    val errorCode: String?,
    val redirectUrl: String?,
    val unsubscribeMailing: DomikTrackHelper,
    val isNativeToBrowserAuthRequested: Boolean,
    val isAutoLogin: Boolean = false,
    val isNativeToBrowserChecked: Boolean = false,
    val language: String? = null,
    val extraData: String? = null,
    val previousTrack: AuthTrack? = null
) : BaseTrack(properties, trackId, login, password, phoneNumber) {

    override val environment: Environment
        get() = masterAccount?.uid?.environment ?: properties.filter.environment

    override fun toAuthTrack(): AuthTrack = this

    /** Nothing in the tree switches the login prefill off: a known login is always prefilled. */
    val isLoginPrefillDisabled: Boolean
        get() = false

    /** The login was typed over the properties' login hint. */
    val isLoginOverridden: Boolean
        get() = login != null && login != properties.loginHint

    /** The known account's names; without an account the login stands first. */
    fun getPrimaryDisplayName(language: String): String? = masterAccount?.primaryDisplayName ?: login

    val secondaryDisplayName: String?
        get() = masterAccount?.secondaryDisplayName

    /** A track for a known account is a relogin. */
    fun isRelogin(): Boolean = masterAccount != null

    fun previousTrack(): AuthTrack? = previousTrack

    fun withTrackId(trackId: String?): AuthTrack = copy(trackId = trackId)

    @JvmOverloads
    fun withLogin(login: String?, isLoginChecked: Boolean = false): AuthTrack =
        copy(login = login, isLoginChecked = isLoginChecked)

    fun withPassword(password: String?): AuthTrack = copy(password = password)

    override fun withPhoneNumber(phoneNumber: String?): AuthTrack = copy(phoneNumber = phoneNumber)

    fun withAvatarUrl(avatarUrl: String?): AuthTrack = copy(avatarUrl = avatarUrl)

    fun withDisplayName(displayName: String?): AuthTrack = copy(displayName = displayName)

    fun withAuthMethods(authMethods: List<AuthMethod>?): AuthTrack = copy(authMethods = authMethods)

    fun withAuthMethod(authMethod: AuthMethod): AuthTrack = copy(authMethods = listOf(authMethod))

    /** The account type the backend's authorization start names as the login's challenge. */
    fun withChallenge(challenge: AccountType?): AuthTrack = copy(accountType = challenge)

    fun withAnalyticsFromValue(analyticsFromValue: AnalyticsFromValue): AuthTrack =
        copy(analyticsFromValue = analyticsFromValue)

    fun withMasterAccount(masterAccount: MasterAccount?): AuthTrack = copy(masterAccount = masterAccount)

    fun withMessage(message: String?): AuthTrack = copy(message = message)

    fun withErrorCode(errorCode: String?): AuthTrack = copy(errorCode = errorCode)

    fun withRedirectUrl(redirectUrl: String?): AuthTrack = copy(redirectUrl = redirectUrl)

    fun withUnsubscribeMailing(unsubscribeMailing: DomikTrackHelper): AuthTrack =
        copy(unsubscribeMailing = unsubscribeMailing)

    fun withNativeToBrowserAuthRequested(requested: Boolean): AuthTrack =
        copy(isNativeToBrowserAuthRequested = requested)

    fun withNativeToBrowserChecked(checked: Boolean): AuthTrack = copy(isNativeToBrowserChecked = checked)

    fun withAutoLogin(isAutoLogin: Boolean): AuthTrack = copy(isAutoLogin = isAutoLogin)

    fun withLanguage(language: String?): AuthTrack = copy(language = language)

    fun withExtraData(extraData: String?): AuthTrack = copy(extraData = extraData)

    fun withPreviousTrack(previousTrack: AuthTrack?): AuthTrack = copy(previousTrack = previousTrack)

    companion object {
        /** An empty track: nothing typed yet, mailing checkbox not shown. */
        @JvmStatic
        @JvmOverloads
        fun create(properties: LoginProperties, trackId: String? = null): AuthTrack = AuthTrack(
            properties,
            trackId,
            null,
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            AnalyticsFromValue.nothing(),
            null,
            false,
            null,
            null,
            null,
            null,
            DomikTrackHelper.NOT_SHOWED,
            false
        )
    }
}
