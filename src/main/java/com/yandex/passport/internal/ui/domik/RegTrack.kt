package com.yandex.passport.internal.ui.domik

import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.chooselogin.BaseChooseLoginFragment
import com.yandex.passport.internal.ui.domik.common.BasePasswordCreationFragment
import kotlinx.parcelize.Parcelize
import java.util.Locale

/**
 * Track of a registration flow: the phone, names, login and password collected screen by screen,
 * and why the registration was started. Immutable; every with* method returns a changed copy.
 */
@Parcelize
data class RegTrack(
    override val properties: LoginProperties,
    override val trackId: String?,
    override val login: String?,
    override val password: String?,
    override val phoneNumber: String?,
    val firstName: String?,
    val lastName: String?,
    val origin: RegOrigin,
    val unsubscribeMailing: DomikTrackHelper = DomikTrackHelper.NOT_SHOWED,
    val masterAccount: MasterAccount? = null,
    val accountName: String? = null,
    val confirmMethod: ConfirmMethod? = null,
    val selectedUid: String? = null,
    val language: String? = null,
    val country: String? = null,
    override val suggestions: List<String> = emptyList()
) : BaseTrack(properties, trackId, login, password, phoneNumber),
    BaseChooseLoginFragment.SuggestionsTrack,
    BasePasswordCreationFragment.SuggestionsTrack {

    /** Why a registration was started; the turbo-auth origins come from the turbo sign-in screen. */
    enum class RegOrigin {
        REGISTRATION,
        REGISTRATION_ACCOUNT_NOT_FOUND,
        LOGIN_RESTORE,
        NEOPHONISH_RESTORE,
        NEOPHONISH_RESTORE_PASSWORD,
        TURBO_AUTH_REG,
        TURBO_AUTH_AUTH;

        val isTurboAuth: Boolean
            get() = this == TURBO_AUTH_REG || this == TURBO_AUTH_AUTH

        fun isRegistration(): Boolean = this == REGISTRATION || this == REGISTRATION_ACCOUNT_NOT_FOUND

        /** The reg_origin of the sign-in events; the tree names no other value than the constant's name. */
        fun toAnalyticsValue(): String = name.lowercase(Locale.ROOT)
    }

    override val environment: Environment
        get() = properties.filter.environment

    override val initialLogin: String?
        get() = login

    /** A restore flow registers no new account: it goes on with the one already found. */
    val isPhoneRegistration: Boolean
        get() = origin.isRegistration()

    val isSimplifiedRegistration: Boolean
        get() = origin.isTurboAuth

    // Nothing in the tree hides the legal text of a registration: it is always shown.
    val isLegalTextHidden: Boolean
        get() = false

    override fun toAuthTrack(): AuthTrack =
        AuthTrack.create(properties, trackId).withLogin(login).withPassword(password).withPhoneNumber(phoneNumber)

    /** Drops what an earlier attempt left behind, so the registration starts from the phone. */
    fun prepareForRegistration(): RegTrack = copy(login = null, password = null, suggestions = emptyList())

    fun withTrackId(trackId: String?): RegTrack = copy(trackId = trackId)

    fun withLogin(login: String?): RegTrack = copy(login = login)

    fun withPassword(password: String?): RegTrack = copy(password = password)

    override fun withPhoneNumber(phoneNumber: String?): RegTrack = copy(phoneNumber = phoneNumber)

    fun withNames(firstName: String?, lastName: String?): RegTrack = copy(firstName = firstName, lastName = lastName)

    fun withUnsubscribeMailing(unsubscribeMailing: DomikTrackHelper): RegTrack =
        copy(unsubscribeMailing = unsubscribeMailing)

    fun withMasterAccount(masterAccount: MasterAccount?): RegTrack = copy(masterAccount = masterAccount)

    fun withAccountName(accountName: String?): RegTrack = copy(accountName = accountName)

    fun withConfirmMethod(confirmMethod: ConfirmMethod): RegTrack = copy(confirmMethod = confirmMethod)

    fun withRegOrigin(origin: RegOrigin): RegTrack = copy(origin = origin)

    fun withSelectedUid(selectedUid: String?): RegTrack = copy(selectedUid = selectedUid)

    fun withLanguage(language: String?): RegTrack = copy(language = language)

    fun withCountry(country: String?): RegTrack = copy(country = country)

    fun withSuggestedLogins(suggestions: List<String>): RegTrack = copy(suggestions = suggestions)

    companion object {
        @JvmStatic
        fun create(properties: LoginProperties, origin: RegOrigin): RegTrack =
            RegTrack(properties, null, null, null, null, null, null, origin)

        /** Carries what the sign-in flow already knows (track, login, phone) into the registration. */
        @JvmStatic
        fun fromAuthTrack(authTrack: AuthTrack, origin: RegOrigin): RegTrack = RegTrack(
            authTrack.properties,
            authTrack.trackId,
            authTrack.login,
            authTrack.password,
            authTrack.phoneNumber,
            null,
            null,
            origin,
            authTrack.unsubscribeMailing,
            authTrack.masterAccount
        )
    }
}
