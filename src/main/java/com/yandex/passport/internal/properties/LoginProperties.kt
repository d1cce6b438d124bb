package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.internal.entities.TurboAuthParams
import com.yandex.passport.internal.entities.Uid
import kotlinx.parcelize.Parcelize

/**
 * How one sign-in is started: who asks for it, the look, and which account to suggest.
 */
@Parcelize
data class LoginProperties(
    val applicationPackageName: String?,
    val applicationVersion: String?,
    val source: String?,
    val theme: ThemeMode,
    val loginHint: String?,
    val selectedUid: Uid?,
    val turboAuthParams: TurboAuthParams?,
    val isRegistration: Boolean,
) : Parcelable {

    fun toBundle(): Bundle = bundleOf(KEY_LOGIN_PROPERTIES to this)

    class LoginPropertiesBuilder {
        private var applicationPackageName: String? = null
        private var applicationVersion: String? = null
        private var source: String? = null
        private var theme = ThemeMode.LIGHT
        private var loginHint: String? = null
        private var selectedUid: Uid? = null

        fun setApplicationPackageName(packageName: String) = apply { applicationPackageName = packageName }

        fun setApplicationVersion(version: String) = apply { applicationVersion = version }

        fun setSource(source: String) = apply { this.source = source }

        fun setTheme(theme: ThemeMode) = apply { this.theme = theme }

        fun setLoginHint(loginHint: String?) = apply { this.loginHint = loginHint }

        fun setSelectedUid(uid: Uid?) = apply { selectedUid = uid }

        fun build() = LoginProperties(
            applicationPackageName, applicationVersion, source, theme, loginHint, selectedUid,
            null, false,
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
