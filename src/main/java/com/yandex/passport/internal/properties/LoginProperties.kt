package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.AccountFilter
import com.yandex.passport.api.AccountState
import com.yandex.passport.api.AccountUid
import com.yandex.passport.api.AdditionalLoginProperties
import com.yandex.passport.api.AuthParams
import com.yandex.passport.api.AuthSocialProvider
import com.yandex.passport.api.ErrorInfo
import com.yandex.passport.api.LoginProperties2
import com.yandex.passport.api.PassportLoginProperties
import com.yandex.passport.api.PhoneAccountInfo
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.entities.TurboAuthParams
import com.yandex.passport.internal.entities.Uid
import kotlinx.parcelize.Parcelize

/**
 * How one sign-in is started: who asks for it, which accounts it may show, the look, and which
 * account to suggest.
 */
@Parcelize
data class LoginProperties(
    val applicationPackageName: String? = null,
    val applicationVersion: String? = null,
    override val source: String? = null,
    override val theme: ThemeMode = ThemeMode.LIGHT,
    override val filter: Filter = Filter.FilterBuilder().build(),
    val loginHint: String? = null,
    val selectedUid: Uid? = null,
    val turboAuthParams: TurboAuthParams? = null,
    val isRegistration: Boolean = false,
    val visualProperties: VisualProperties = VisualProperties(),
    val webAmProperties: WebAmProperties? = null,
    val socialRegistrationProperties: SocialRegistrationProperties = SocialRegistrationProperties.createEmpty(),
    val bindPhoneProperties: BindPhoneProperties? = null,
) : UnheldLoginValues, Parcelable {

    override val loginProperties2: LoginProperties2? get() = null
    override val uid: AccountUid? get() = selectedUid
    override val authParams: AuthParams? get() = turboAuthParams
    override val errorInfo: ErrorInfo get() = socialRegistrationProperties
    override val isPhoneOnly: Boolean get() = filter.onlyPhonish

    // No setting gives the sign-in options: both stay allowed, as SlothLoginProperties defaults them.
    val authOptions: AuthOptions get() = AuthOptions()

    val isRegistrationForbidden: Boolean get() = !authOptions.allowRegistration

    // No setting of the host gives these switches (PassportLoginProperties holds none): all off.
    val isPhoneBindingRequired: Boolean get() = false
    val isDefaultLogin: Boolean get() = false
    val isLoginRequired: Boolean get() = false
    val isWebAmRestricted: Boolean get() = false
    val isWebAmForced: Boolean get() = false
    val isAdditionOnlyRequired: Boolean get() = false
    val isRegistrationOnlyRequired: Boolean get() = false
    val setAsCurrent: Boolean get() = false
    val additionalAction: com.yandex.passport.api.AdditionalActionRequest? get() = null

    // Nor do they give a social provider to start with, analytics parameters, a prefilled name or a
    // registration text: none, and the screens take their defaults.
    val socialConfiguration: com.yandex.passport.internal.SocialConfiguration? get() = null
    val analyticsParams: Map<String, String> get() = emptyMap()
    val userInfo: com.yandex.passport.internal.entities.UserInfo? get() = null
    val personalInfo: PersonalInfo get() = PersonalInfo()

    /** The registration screen's text above the name fields (null: its default). */
    class PersonalInfo(val fioText: String? = null)

    // Nor a prefilled registration form or a passport-login switch for the bouncer's web login:
    // none, and it takes the plain login.
    val registrationProperties: RegistrationProperties? get() = null
    val loginSettings: LoginSettings get() = LoginSettings()

    /** The registration form's prefilled fields. */
    class RegistrationProperties(val phoneNumber: String?, val email: String?, val firstName: String?, val lastName: String?)

    /** Whether the bouncer's web login opens as the passport's own login. */
    class LoginSettings(val isPassportLogin: Boolean = false)

    fun toBundle(): Bundle = bundleOf(KEY_LOGIN_PROPERTIES to this)

    /**
     * Starts from the defaults, or from the values of the given properties. Being a
     * PassportLoginProperties itself, its values can be read before build().
     */
    class LoginPropertiesBuilder() : PassportLoginProperties.Builder, UnheldLoginValues {
        private var applicationPackageName: String? = null
        private var applicationVersion: String? = null
        private var sourceValue: String? = null
        private var themeMode = ThemeMode.LIGHT
        private var accountFilter: Filter = Filter.FilterBuilder().build()
        private var loginHint: String? = null
        private var selectedUid: Uid? = null
        private var turboAuthParams: TurboAuthParams? = null
        private var isRegistration = false
        private var visualProperties = VisualProperties()
        private var webAmProperties: WebAmProperties? = null
        private var socialRegistrationProperties = SocialRegistrationProperties.createEmpty()
        private var bindPhoneProperties: BindPhoneProperties? = null
        private var loginProperties2Value: LoginProperties2? = null

        constructor(properties: LoginProperties) : this() {
            applicationPackageName = properties.applicationPackageName
            applicationVersion = properties.applicationVersion
            sourceValue = properties.source
            themeMode = properties.theme
            accountFilter = properties.filter
            loginHint = properties.loginHint
            selectedUid = properties.selectedUid
            turboAuthParams = properties.turboAuthParams
            isRegistration = properties.isRegistration
            visualProperties = properties.visualProperties
            webAmProperties = properties.webAmProperties
            socialRegistrationProperties = properties.socialRegistrationProperties
            bindPhoneProperties = properties.bindPhoneProperties
        }

        override val uid: AccountUid? get() = selectedUid
        override val source: String? get() = sourceValue
        override val theme: ThemeMode get() = themeMode
        override val filter: Filter get() = accountFilter
        override val authParams: AuthParams? get() = turboAuthParams
        override val errorInfo: ErrorInfo get() = socialRegistrationProperties
        override val isPhoneOnly: Boolean get() = accountFilter.onlyPhonish

        /** Throws IllegalStateException until setLoginProperties2 was given one. */
        override val loginProperties2: LoginProperties2
            get() = checkNotNull(loginProperties2Value) { "No LoginProperties2 set" }

        fun setApplicationPackageName(packageName: String) = apply { applicationPackageName = packageName }

        fun setApplicationVersion(version: String) = apply { applicationVersion = version }

        override fun setSource(source: String) = apply { sourceValue = source }

        override fun setTheme(theme: ThemeMode) = apply { themeMode = theme }

        override fun withTheme(theme: ThemeMode) = setTheme(theme)

        /** A null filter keeps the default one. */
        override fun setFilter(filter: AccountFilter?) = apply {
            accountFilter = filter?.let { Filter.from(it) } ?: Filter.FilterBuilder().build()
        }

        override fun withFilter(filter: AccountFilter?) = setFilter(filter)

        fun setLoginHint(loginHint: String?) = apply { this.loginHint = loginHint }

        fun setSelectedUid(uid: Uid?) = apply { selectedUid = uid }

        override fun withUid(uid: AccountUid?) = setSelectedUid(uid?.let { Uid.from(it) })

        override fun withTurboAuthParams(turboAuthParams: AuthParams?) = apply {
            this.turboAuthParams = turboAuthParams?.let { TurboAuthParams(it) }
        }

        fun setRegistration(isRegistration: Boolean) = apply { this.isRegistration = isRegistration }

        /** The legacy config's uid-required switch: no screen of the SDK reads one, so it sets nothing. */
        fun requireUid() = this

        fun setVisualProperties(visualProperties: VisualProperties) = apply { this.visualProperties = visualProperties }

        fun setWebAmProperties(webAmProperties: WebAmProperties?) = apply { this.webAmProperties = webAmProperties }

        fun withBindPhoneProperties(bindPhoneProperties: BindPhoneProperties?) = apply { this.bindPhoneProperties = bindPhoneProperties }

        override fun setErrorInfo(errorInfo: ErrorInfo) {
            socialRegistrationProperties = SocialRegistrationProperties.fromPassportProperties(errorInfo)
        }

        override fun setLoginProperties2(loginProperties2: LoginProperties2?) {
            loginProperties2Value = loginProperties2
        }

        override fun build() = LoginProperties(
            applicationPackageName, applicationVersion, sourceValue, themeMode, accountFilter, loginHint,
            selectedUid, turboAuthParams, isRegistration, visualProperties, webAmProperties,
            socialRegistrationProperties, bindPhoneProperties,
        )
    }

    companion object {
        private const val KEY_LOGIN_PROPERTIES = "passport-login-properties"

        @JvmStatic
        fun canRead(bundle: Bundle): Boolean = bundle.containsKey(KEY_LOGIN_PROPERTIES)

        /**
         * Throws IllegalStateException when the bundle holds no login properties.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginProperties {
            bundle.classLoader = LoginProperties::class.java.classLoader
            return checkNotNull(bundle.getParcelable(KEY_LOGIN_PROPERTIES)) { "Bundle has no LoginProperties" }
        }
    }
}

/** The values of [PassportLoginProperties] that neither these properties nor their builder hold. */
interface UnheldLoginValues : PassportLoginProperties {
    override val accountState: AccountState? get() = null
    override val socialProvider: AuthSocialProvider? get() = null
    override val extraParams: Map<String?, String?> get() = emptyMap()
    override val isSmsSupported: Boolean get() = false
    override val isAutoLoginAllowed: Boolean get() = false
    override val phoneAccountInfo: PhoneAccountInfo? get() = null
    override val additionalProperties: AdditionalLoginProperties? get() = null
    override val message: String? get() = null
    override val region: String? get() = null
}
