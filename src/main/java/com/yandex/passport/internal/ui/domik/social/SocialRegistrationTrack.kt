package com.yandex.passport.internal.ui.domik.social

import com.yandex.passport.api.AccountType
import com.yandex.passport.api.LoginAction
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.chooselogin.BaseChooseLoginFragment
import com.yandex.passport.internal.ui.domik.common.BasePasswordCreationFragment
import kotlinx.parcelize.Parcelize

/**
 * Track of the registration that completes a social, lite or neophonish account which has already
 * signed in: the state the backend gave, the names, login and password collected screen by screen.
 * Immutable; every with* method returns a changed copy.
 */
@Parcelize
data class SocialRegistrationTrack(
    override val properties: LoginProperties,
    override val trackId: String?,
    override val login: String?,
    override val password: String?,
    override val phoneNumber: String?,
    val masterAccount: MasterAccount,
    val loginAction: LoginAction,
    val socialState: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val language: String? = null,
    val country: String? = null,
    override val suggestions: List<String> = emptyList()
) : BaseTrack(properties, trackId, login, password, phoneNumber),
    BaseChooseLoginFragment.SuggestionsTrack,
    BasePasswordCreationFragment.SuggestionsTrack {

    override val environment: Environment
        get() = masterAccount.uid.environment

    val uid: Uid
        get() = masterAccount.uid

    val masterToken
        get() = masterAccount.masterToken

    override val initialLogin: String?
        get() = login

    val isLoginSelected: Boolean
        get() = login != null

    /** The result the sign-in already gave, delivered when the registration is skipped or not needed. */
    val domikResult: DomikResult
        get() = DomikResult.create(masterAccount, null, loginAction)

    /** In this state the backend takes only a password: the account keeps the login it has. */
    fun hasRegularLogin(): Boolean = socialState == STATE_COMPLETE_SOCIAL

    /** The account may stay as it is when the login filter accepts its type. */
    fun canSkipRegistration(): Boolean =
        properties.filter.includes(if (masterAccount.accountType == 5) AccountType.LITE else AccountType.SOCIAL)

    override fun toAuthTrack(): AuthTrack =
        AuthTrack.create(properties, trackId).withLogin(login).withPassword(password).withPhoneNumber(phoneNumber)

    fun withTrackId(trackId: String?): SocialRegistrationTrack = copy(trackId = trackId)

    fun withState(socialState: String?): SocialRegistrationTrack = copy(socialState = socialState)

    fun withLogin(login: String?): SocialRegistrationTrack = copy(login = login)

    fun withPassword(password: String?): SocialRegistrationTrack = copy(password = password)

    override fun withPhoneNumber(phoneNumber: String?): SocialRegistrationTrack = copy(phoneNumber = phoneNumber)

    fun withNames(firstName: String?, lastName: String?): SocialRegistrationTrack =
        copy(firstName = firstName, lastName = lastName)

    fun withLanguage(language: String?): SocialRegistrationTrack = copy(language = language)

    fun withCountry(country: String?): SocialRegistrationTrack = copy(country = country)

    fun withSuggestedLogins(suggestions: List<String>): SocialRegistrationTrack = copy(suggestions = suggestions)

    companion object {
        private const val STATE_COMPLETE_SOCIAL = "complete_social"

        @JvmStatic
        fun create(
            properties: LoginProperties,
            masterAccount: MasterAccount,
            loginAction: LoginAction?
        ): SocialRegistrationTrack = SocialRegistrationTrack(
            properties,
            null,
            null,
            null,
            null,
            masterAccount,
            loginAction ?: LoginAction.EMPTY
        )
    }
}
