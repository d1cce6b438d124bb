/*
 * Builds the parameters for an auth SDK request and carries them across components. fromBundle
 * reads the caller's bundle: it hands off to fromTurboApp when turbo app properties are present,
 * and otherwise reads the plain request keys. The result travels between components as a
 * Parcelable. writeToParcel and AuthSdkPropertiesCreator must read and write the fields in the
 * same order. toBundle and restoreFromBundle share the "auth_sdk_properties" key. toSlothParams
 * turns the stored values into web login parameters.
 */
package com.yandex.passport.internal.ui.authsdk

import kotlinx.parcelize.parcelableCreator
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.log.Logs
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.common.properties.CommonWebProperties
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.AppInfoResolver
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.helper.TurboAppUrlHelper
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.TurboAppAuthProperties
import com.yandex.passport.internal.sloth.toCommonEnvironment
import com.yandex.passport.internal.sloth.toSlothCommandPlatform
import com.yandex.passport.internal.sloth.toSlothTheme
import com.yandex.passport.sloth.command.data.SlothFeature
import com.yandex.passport.sloth.data.SlothLoginParams
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.dependencies.SlothLoginProperties
import java.util.EnumSet

data class AuthSdkProperties(
    val clientId: String,
    val scopes: List<String>,
    val responseType: String,
    val loginProperties: LoginProperties,
    val forceConfirm: Boolean,
    val selectedUid: Uid?,
    val callerAppId: String?,
    val callerFingerprint: String?,
    val turboAppIdentifier: String?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The field order here is the exact order AuthSdkPropertiesCreator reads them back in, so
     * reordering or adding a field on one side alone corrupts every field after it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(clientId)
            writeStringList(scopes)
            writeString(responseType)
            loginProperties.writeToParcel(this, flags)
            writeInt(if (forceConfirm) 1 else 0)
            // A 0/1 marker is written before the uid so the reader knows whether a Uid follows; a
            // null uid writes only the marker.
            selectedUid.let { uid ->
                if (uid == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    uid.writeToParcel(out, flags)
                }
            }
            // These three may be null, which writeString and readString carry through as null.
            writeString(callerAppId)
            writeString(callerFingerprint)
            writeString(turboAppIdentifier)
        }
    }

    fun hasTurboAppIdentifier(): Boolean = turboAppIdentifier != null

    /**
     * Returns null when there is no identifier; otherwise returns the stored encoded value after
     * TurboAppUrlHelper decodes it.
     */
    fun decodeTurboAppIdentifier(): String? {
        return turboAppIdentifier?.let { encoded ->
            TurboAppUrlHelper.decode(encoded)
        }
    }

    /**
     * The uid argument is only a fallback used when no selectedUid was requested. A null source is
     * passed on as the literal text "null", and account changing is never disabled here.
     */
    fun toSlothParams(uid: Uid): SlothParams {
        val slothLoginParams = SlothLoginParams.AuthSdkVariant(
            clientId = clientId,
            responseType = responseType,
            loginProperties = SlothLoginProperties(
                source = loginProperties.source ?: "null",
                allowSocialAuthorization = loginProperties.authOptions.allowSocialAuthorization,
                allowRegistration = loginProperties.authOptions.allowRegistration,
                isAccountChangingDisabled = false,
                login = loginProperties.loginHint,
                theme = loginProperties.theme.toSlothTheme(),
                // The account filter always gets the childish account type added before mapping.
                allowedAccountTypes = EnumSet.noneOf(SlothFeature::class.java).apply {
                    // Collecting into an EnumSet collapses any account types that map to the same
                    // SlothFeature into one entry.
                    addAll(
                        Filter.FilterBuilder(loginProperties.filter).addAccountType(AccountType.CHILDISH).build()
                            .accountTypes().map { it.toSlothCommandPlatform() }
                    )
                },
            ),
            forceConfirm = forceConfirm,
            uid = selectedUid ?: uid,
            callerAppId = callerAppId
        )

        // The environment comes from the login filter, so a testing filter leads to testing web
        // parameters.
        return SlothParams(
            data = slothLoginParams,
            environment = loginProperties.filter.environment.toCommonEnvironment(),
            settings = CommonWebProperties(true)
        )
    }

    companion object Factory {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthSdkProperties> = AuthSdkPropertiesCreator()

        /**
         * Turbo app properties take precedence over the plain keys. Without them, a missing client
         * id makes checkNotNull throw IllegalStateException. Scopes default to an empty list, and
         * the response type defaults to "token".
         */
        fun fromBundle(bundle: Bundle, activity: Activity): AuthSdkProperties {
            var callerIdentifier = activity.callingPackage
            // Calls from the own application are not treated as coming from an external caller.
            callerIdentifier = callerIdentifier?.takeIf { it != activity.packageName }

            val turboAppProperties = TurboAppAuthProperties.createFromBundle(bundle)
            if (turboAppProperties != null) {
                return fromTurboApp(turboAppProperties, activity, callerIdentifier)
            }

            val clientId = checkNotNull(bundle.getString("com.yandex.auth.CLIENT_ID"))
            val scopes = bundle.getStringArrayList("com.yandex.auth.SCOPES").orEmpty()
            val responseType = bundle.getString("com.yandex.passport.RESPONSE_TYPE", "token")
            val isTesting = bundle.getBoolean("com.yandex.auth.USE_TESTING_ENV", false)
            // An absent filter and a filter that fails to unparcel are treated alike: both fall
            // back to the default filter for the testing flag, and the failure is only logged.
            val filter = try {
                bundle.getParcelable<Filter>("com.yandex.passport.ACCOUNTS_FILTER") ?: createDefaultFilter(isTesting)
            } catch (e: Exception) {
                if (Logs.isLoggingEnabled) {
                    Logs.log("", e)
                }
                createDefaultFilter(isTesting)
            }
            // The stored int is used as an index into ThemeMode.values(); an absent key gives
            // index 0, the first mode.
            val theme = ThemeMode.values()[bundle.getInt("com.yandex.passport.THEME", 0)]

            // An explicit Uid in the bundle wins. Otherwise a raw UID_VALUE long is accepted only
            // when it is positive, so 0 or -1 yields no selected uid.
            val selectedUid = Uid.fromBundle(bundle)
                ?: if (bundle.containsKey("com.yandex.auth.UID_VALUE")) {
                    val uidValue = bundle.getLong("com.yandex.auth.UID_VALUE")
                    if (uidValue > 0) Uid.fromValue(uidValue) else null
                } else {
                    null
                }

            val loginHint = bundle.getString("com.yandex.auth.LOGIN_HINT")

            val forceConfirm = bundle.getBoolean("com.yandex.auth.FORCE_CONFIRM", false)

            val loginProperties = LoginProperties.LoginPropertiesBuilder()
                .setFilter(filter)
                .setTheme(theme)
                .setLoginHint(loginHint)
                .setSelectedUid(selectedUid)
                .setSource("passport/authsdk")
                .build()

            // A fingerprint is looked up only when there is an external caller; own-app or unknown
            // callers get null for both caller fields.
            return AuthSdkProperties(
                clientId = clientId,
                scopes = scopes,
                responseType = responseType,
                loginProperties = loginProperties,
                forceConfirm = forceConfirm,
                selectedUid = selectedUid,
                callerAppId = callerIdentifier,
                callerFingerprint = callerIdentifier?.let {
                    with(activity.packageManager) {
                        getAppFingerprint(it)
                    }
                },
                turboAppIdentifier = null
            )
        }

        /**
         * Turbo app requests always use response type "token" and always force confirmation,
         * whatever the bundle says. The uid from the turbo properties is both the selected uid and
         * the login preselection.
         */
        private fun fromTurboApp(
            properties: TurboAppAuthProperties,
            activity: Activity,
            callerAppId: String?
        ): AuthSdkProperties {
            // The turbo app identifier is only kept when there is no external caller.
            val encodedIdentifier = if (callerAppId != null) null else properties.turboAppIdentifier
            val clientId = properties.clientId
            val scopes = properties.scopes
            // The filter is built only from the turbo app environment; no filter from the bundle
            // is read on this path.
            val filter = buildFilter(properties.environment)
            val theme = properties.theme

            val loginProperties = LoginProperties.LoginPropertiesBuilder()
                .setFilter(filter)
                .setTheme(theme)
                .setSelectedUid(properties.getUid())
                .setSource("passport/turboapp")
                .build()

            return AuthSdkProperties(
                clientId = clientId,
                scopes = scopes,
                responseType = "token",
                loginProperties = loginProperties,
                forceConfirm = true,
                selectedUid = properties.getUid(),
                callerAppId = callerAppId,
                callerFingerprint = activity.packageManager.getAppFingerprint(callerAppId),
                turboAppIdentifier = encodedIdentifier
            )
        }

        /**
         * Every filter made here allows the childish account type in addition to the chosen
         * primary environment.
         */
        private fun buildFilter(environment: Environment): Filter =
            Filter.FilterBuilder().setPrimaryEnvironment(environment).addAccountType(AccountType.CHILDISH).build()

        /**
         * Returns null for a null appId, and also when resolving the app's info throws any
         * exception, so a failed lookup never aborts building the properties.
         */
        private fun PackageManager.getAppFingerprint(appId: String?): String? = try {
            appId?.let { AppInfoResolver.create(this, it).fingerprint }
        } catch (e: Exception) {
            null
        }

        /**
         * Expects a bundle made by toBundle; if the key is missing, the !! throws
         * NullPointerException.
         */
        fun restoreFromBundle(bundle: Bundle): AuthSdkProperties =
            bundle.getParcelable<AuthSdkProperties>("auth_sdk_properties")!!

        @JvmStatic
        fun createDefaultFilter(testing: Boolean): Filter {
            val environment = if (testing) Environment.TESTING else Environment.PRODUCTION
            return buildFilter(environment)
        }
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; the !! on client id, scopes and
     * response type assumes they were written as non-null.
     */
    class AuthSdkPropertiesCreator: Parcelable.Creator<AuthSdkProperties> {
        override fun createFromParcel(parcel: Parcel): AuthSdkProperties = AuthSdkProperties(
            clientId = parcel.readString()!!,
            scopes = parcel.createStringArrayList()!!,
            responseType = parcel.readString()!!,
            loginProperties = parcelableCreator<LoginProperties>().createFromParcel(parcel),
            forceConfirm = parcel.readInt() != 0,
            selectedUid = if (parcel.readInt() != 0) Uid.CREATOR.createFromParcel(parcel) else null,
            callerAppId = parcel.readString(),
            callerFingerprint = parcel.readString(),
            turboAppIdentifier = parcel.readString()
        )

        override fun newArray(size: Int): Array<AuthSdkProperties?> = arrayOfNulls(size)
    }

    /**
     * Stores the whole object under the same key restoreFromBundle reads.
     */
    fun toBundle(): Bundle {
        return Bundle().apply {
            putParcelable("auth_sdk_properties", this@AuthSdkProperties)
        }
    }
}
