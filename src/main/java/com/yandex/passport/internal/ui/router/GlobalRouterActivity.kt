package com.yandex.passport.internal.ui.router

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.internal.properties.FilterProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.LogoutProperties
import com.yandex.passport.internal.properties.PhoneConfirmProperties
import com.yandex.passport.internal.properties.RegisterProperties
import com.yandex.passport.internal.properties.SettingsProperties
import com.yandex.passport.internal.properties.SocialProperties
import com.yandex.passport.internal.ui.bouncer.BouncerActivity
import com.yandex.passport.internal.ui.browser.BrowserIntents
import com.yandex.passport.internal.ui.challenge.logout.LogoutActivity

/**
 * Reads the request it is started with, opens the screen that the request asks for and hands that
 * screen's result back to its own caller. A request of the host application is recorded in the
 * diary first.
 */
class GlobalRouterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LoaderView(this).root)
        val extras = intent.extras ?: Bundle()
        extras.classLoader = GlobalRouterActivity::class.java.classLoader
        val roadSign = RoadSign.valueOf(checkNotNull(extras.getString(KEY_ROAD_SIGN)) { "No road sign" })
        if (!extras.getBoolean(KEY_IS_INTERNAL)) {
            PassportDi.getPassportProcessGlobalComponent().diaryRecorder
                .recordIntentData(roadSign, extras, extras.getString(KEY_CORRECTION))
        }
        // The screen answers the caller of this activity directly.
        startActivity(destination(roadSign, extras).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
        finish()
    }

    private fun destination(roadSign: RoadSign, extras: Bundle): Intent = when (roadSign) {
        RoadSign.LOGIN -> loginIntent(
            if (LoginProperties.canRead(extras)) LoginProperties.fromBundle(extras)
            // The system's add-account and relogin requests carry no properties; a relogin names
            // its account under "authAccount".
            else LoginProperties.LoginPropertiesBuilder().setLoginHint(extras.getString(KEY_AUTH_ACCOUNT)).build()
        )
        RoadSign.AUTOLOGIN -> extras.properties<AutoLoginProperties>().let {
            loginIntent(LoginProperties(theme = it.theme, filter = it.filter, selectedUid = Uid.fromBundle(extras)))
        }
        RoadSign.CREDENTIALS -> extras.properties<AutoLoginProperties>().let {
            val credentials = checkNotNull(extras.getParcelable<UserCredentials>(KEY_CREDENTIALS))
            loginIntent(LoginProperties(theme = it.theme, filter = it.filter, loginHint = credentials.login))
        }
        RoadSign.REGISTER -> extras.properties<RegisterProperties>().let {
            loginIntent(LoginProperties(theme = it.theme, filter = it.uid.environment.toFilter(), isRegistration = true))
        }
        RoadSign.LOGOUT -> Intent(this, LogoutActivity::class.java).putExtras(LogoutProperties.fromBundle(extras).toBundle())
        RoadSign.ACCOUNT_INFO -> checkNotNull(Uid.fromBundle(extras)).let {
            loginIntent(LoginProperties(filter = it.environment.toFilter(), selectedUid = it))
        }
        RoadSign.PHONE_CONFIRM -> extras.properties<PhoneConfirmProperties>().let {
            loginIntent(LoginProperties(theme = it.theme, filter = it.environment.toFilter()))
        }
        RoadSign.URI -> BrowserIntents.createIntent(this, checkNotNull(extras.getParcelable<Uri>(KEY_PROPERTIES)))
        RoadSign.SETTINGS -> extras.properties<SettingsProperties>().let {
            loginIntent(LoginProperties(theme = it.theme, filter = it.filter, selectedUid = it.uid))
        }
        RoadSign.SOCIAL -> extras.properties<SocialProperties>().let {
            loginIntent(
                LoginProperties.LoginPropertiesBuilder(it.loginProperties ?: LoginProperties(theme = it.theme))
                    .setSelectedUid(it.uid)
                    .build()
            )
        }
        RoadSign.FILTER -> extras.properties<FilterProperties>().let {
            loginIntent(
                LoginProperties(
                    theme = it.theme,
                    filter = it.filter ?: Filter.FilterBuilder().build(),
                    loginHint = it.loginHint,
                    selectedUid = it.uid
                )
            )
        }
    }

    private fun loginIntent(loginProperties: LoginProperties): Intent =
        Intent(this, BouncerActivity::class.java).putExtras(loginProperties.toBundle())

    private fun Environment.toFilter(): Filter = Filter.FilterBuilder().setPrimaryEnvironment(this).build()

    private fun <T : Parcelable> Bundle.properties(): T = checkNotNull(getParcelable(KEY_PROPERTIES)) { "No properties" }

    companion object {
        private const val KEY_ROAD_SIGN = "passport-road-sign"
        private const val KEY_IS_INTERNAL = "passport-router-is-internal"
        private const val KEY_CORRECTION = "passport-router-correction"
        private const val KEY_PROPERTIES = "passport-router-properties"
        private const val KEY_CREDENTIALS = "passport-router-credentials"
        private const val KEY_IS_ERROR_TEMPORARY = "passport-router-is-error-temporary"
        private const val KEY_AUTH_ACCOUNT = "authAccount"

        private fun routeIntent(context: Context, roadSign: RoadSign, isInternal: Boolean = false, correction: String? = null): Intent =
            Intent(context, GlobalRouterActivity::class.java)
                .putExtra(KEY_ROAD_SIGN, roadSign.name)
                .putExtra(KEY_IS_INTERNAL, isInternal)
                .putExtra(KEY_CORRECTION, correction)

        /**
         * A login request; isInternal marks a request of the SDK itself, which the diary skips.
         */
        fun createIntent(
            context: Context,
            loginProperties: LoginProperties?,
            isInternal: Boolean,
            correction: String?,
            action: String?
        ): Intent = routeIntent(context, RoadSign.LOGIN, isInternal, correction).apply {
            loginProperties?.let { putExtras(it.toBundle()) }
            action?.let { setAction(it) }
        }

        fun createLoginIntent(
            context: Context,
            loginProperties: LoginProperties,
            isInternal: Boolean,
            correction: String?,
            action: String? = null
        ): Intent = createIntent(context, loginProperties, isInternal, correction, action)

        fun createAutoLoginIntent(context: Context, uid: Uid, properties: AutoLoginProperties): Intent =
            routeIntent(context, RoadSign.AUTOLOGIN).putExtras(uid.toBundle()).putExtra(KEY_PROPERTIES, properties)

        fun createCredentialsIntent(
            context: Context,
            properties: AutoLoginProperties,
            userCredentials: UserCredentials,
            isErrorTemporary: Boolean
        ): Intent = routeIntent(context, RoadSign.CREDENTIALS)
            .putExtra(KEY_PROPERTIES, properties)
            .putExtra(KEY_CREDENTIALS, userCredentials)
            .putExtra(KEY_IS_ERROR_TEMPORARY, isErrorTemporary)

        fun createRegisterIntent(context: Context, properties: RegisterProperties): Intent =
            routeIntent(context, RoadSign.REGISTER).putExtra(KEY_PROPERTIES, properties)

        internal fun createLogoutIntent(context: Context, properties: LogoutProperties): Intent =
            routeIntent(context, RoadSign.LOGOUT).putExtras(properties.toBundle())

        fun createAccountInfoIntent(context: Context, uid: Uid): Intent =
            routeIntent(context, RoadSign.ACCOUNT_INFO).putExtras(uid.toBundle())

        fun createPhoneConfirmIntent(context: Context, properties: PhoneConfirmProperties, isInternal: Boolean): Intent =
            routeIntent(context, RoadSign.PHONE_CONFIRM, isInternal).putExtra(KEY_PROPERTIES, properties)

        fun createUriIntent(context: Context, uri: Uri): Intent =
            routeIntent(context, RoadSign.URI).putExtra(KEY_PROPERTIES, uri)

        fun createSettingsIntent(context: Context, properties: SettingsProperties): Intent =
            routeIntent(context, RoadSign.SETTINGS).putExtra(KEY_PROPERTIES, properties)

        fun createSocialIntent(context: Context, properties: SocialProperties): Intent =
            routeIntent(context, RoadSign.SOCIAL).putExtra(KEY_PROPERTIES, properties)

        fun createFilterIntent(context: Context, properties: FilterProperties): Intent =
            routeIntent(context, RoadSign.FILTER).putExtra(KEY_PROPERTIES, properties)
    }
}
