/*
 * Holds the six settings of an auth request (theme, environment, skip and settings button
 * visibility, finish-without-dialog flag, origin) as an immutable Parcelable value. Builder starts
 * from defaults, lets callers change some of them and passes the current values to the constructor
 * in build(). fromPassportProperties copies any other AuthRequest. toBundle and fromBundle store
 * and fetch the instance under one fixed key. writeToParcel and CREATOR must handle the fields in
 * the same order, and equals and hashCode both cover all six fields.
 */
package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.AuthRequest
import com.yandex.passport.api.EnvironmentValue
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.internal.Environment

class AuthByQrProperties(
    override val theme: ThemeMode,
    override val environment: Environment,
    override val isShowSkipButton: Boolean,
    override val isShowSettingsButton: Boolean,
    override val isFinishWithoutDialogOnError: Boolean,
    override val origin: String?
) : AuthRequest, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AuthByQrProperties) {
            return false
        }

        val properties = other
        if (this.theme != properties.theme) {
            return false
        }
        if (this.environment != properties.environment) {
            return false
        }
        if (this.isShowSkipButton != properties.isShowSkipButton) {
            return false
        }
        if (this.isShowSettingsButton != properties.isShowSettingsButton) {
            return false
        }
        if (this.isFinishWithoutDialogOnError != properties.isFinishWithoutDialogOnError) {
            return false
        }
        // Origin is nullable, and != on String? treats two null origins as equal.
        return if (this.origin != properties.origin) {
            false
        } else true
    }

    override fun hashCode(): Int {
        // Folds the same six fields that equals compares, each step multiplying by 31. Booleans
        // add 1 or 0 and a null origin adds 0, so equal objects always get equal hashes.
        var result = theme.hashCode()
        result = 31 * result + environment.hashCode()
        result = 31 * result + (if (isShowSkipButton) 1 else 0)
        result = 31 * result + (if (isShowSettingsButton) 1 else 0)
        result = 31 * result + (if (isFinishWithoutDialogOnError) 1 else 0)
        result = 31 * result + (origin?.hashCode() ?: 0)
        return result
    }

    /**
     * Convert properties to bundle
     */
    fun toBundle(): Bundle {
        // fromBundle reads the same TAG key, so a bundle made here can be turned back into an
        // instance.
        return bundleOf(TAG to this)
    }

    override fun toString(): String {
        return "AuthByQrProperties(theme=$theme, environment=$environment, isShowSkipButton=$isShowSkipButton, isShowSettingsButton=$isShowSettingsButton, isFinishWithoutDialogOnError=$isFinishWithoutDialogOnError, origin=$origin)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Theme is written by enum name. On read, ThemeMode.valueOf throws
        // IllegalArgumentException for a name that matches no constant.
        out.writeString(theme.name)
        out.writeParcelable(environment, flags)
        // Each flag is written as an int, 1 or 0, and CREATOR maps any nonzero value back to true.
        out.writeInt(if (isShowSkipButton) 1 else 0)
        out.writeInt(if (isShowSettingsButton) 1 else 0)
        out.writeInt(if (isFinishWithoutDialogOnError) 1 else 0)
        out.writeString(origin)
    }

    /**
     * Defaults: FOLLOW_SYSTEM theme, PRODUCTION environment, both buttons shown,
     * finish-without-dialog off, no origin. Because Builder is itself an AuthRequest, it can also
     * be passed to fromPassportProperties.
     */
    class Builder : AuthRequest {
        override var theme: ThemeMode = ThemeMode.FOLLOW_SYSTEM

        override var environment: Environment = Environment.PRODUCTION

        override var isShowSkipButton: Boolean = true

        override var isShowSettingsButton: Boolean = true
            private set

        override var isFinishWithoutDialogOnError: Boolean = false
            private set

        override var origin: String? = null
            private set

        fun withTheme(theme: ThemeMode): Builder {
            this.theme = theme
            return this
        }

        fun withShowSkipButton(showSkipButton: Boolean): Builder {
            isShowSkipButton = showSkipButton
            return this
        }

        /**
         * The public value is mapped to the internal Environment here, which build() passes on.
         */
        fun setEnvironment(environment: EnvironmentValue): Builder {
            this.environment = Environment.from(environment)
            return this
        }

        fun build(): AuthByQrProperties {
            return AuthByQrProperties(
                theme,
                environment,
                isShowSkipButton,
                isShowSettingsButton,
                isFinishWithoutDialogOnError,
                origin
            )
        }
    }

    companion object {
        private const val TAG = "auth_by_qr_properties"

        @JvmField
        val CREATOR: Parcelable.Creator<AuthByQrProperties> = object : Parcelable.Creator<AuthByQrProperties> {
            override fun createFromParcel(parcel: Parcel): AuthByQrProperties {
                // Reads in writeToParcel's exact order: theme name, environment, three flags,
                // origin. A null theme string or environment fails at the !! with a
                // NullPointerException. This class's loader is used to resolve the environment's
                // Parcelable class.
                return AuthByQrProperties(
                    ThemeMode.valueOf(parcel.readString()!!),
                    parcel.readParcelable(AuthByQrProperties::class.java.classLoader)!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AuthByQrProperties?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Create from any other passport properties, copying all of their values
         */
        fun fromPassportProperties(passportProperties: AuthRequest): AuthByQrProperties {
            // Environment.from converts the request's environment to the internal Environment
            // type, the same conversion setEnvironment does.
            return AuthByQrProperties(
                passportProperties.theme,
                Environment.from(passportProperties.environment),
                passportProperties.isShowSkipButton,
                passportProperties.isShowSettingsButton,
                passportProperties.isFinishWithoutDialogOnError,
                passportProperties.origin
            )
        }

        /**
         * Extract properties from bundle
         */
        fun fromBundle(bundle: Bundle): AuthByQrProperties {
            // Throws IllegalStateException, with the key in the message, when the bundle has no
            // value under TAG.
            return bundle.getParcelable(TAG)
                ?: throw IllegalStateException("No $TAG in bundle")
        }
    }
}
