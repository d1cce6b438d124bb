package com.yandex.passport.internal.ui.domik

import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.api.LoginAction
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.network.response.PaymentAuthArguments
import java.util.EnumSet

/**
 * The outcome of a sign-in flow: the account, its client token if one was issued, and how it was got.
 */
interface DomikResult : Parcelable {
    val masterAccount: MasterAccount
    val clientToken: ClientToken?
    val loginAction: LoginAction
    val paymentAuthArguments: PaymentAuthArguments?
    val additionalActionResponse: String?
    val skipFinishRegistrationActivities: EnumSet<RegistrationFlow>

    fun toBundle(): Bundle

    object DomikResultBundler {
        private const val KEY_DOMIK_RESULT = "domik-result"

        fun createBundle(result: DomikResult): Bundle = Bundle().apply {
            putParcelable(KEY_DOMIK_RESULT, result)
        }

        fun fromBundle(bundle: Bundle): DomikResult =
            bundle.getParcelable<DomikResult>(KEY_DOMIK_RESULT)
                ?: error("can't get required parcelable $KEY_DOMIK_RESULT")
    }

    companion object {
        @JvmOverloads
        fun create(
            masterAccount: MasterAccount,
            clientToken: ClientToken?,
            loginAction: LoginAction,
            paymentAuthArguments: PaymentAuthArguments? = null,
            skipFinishRegistrationActivities: EnumSet<RegistrationFlow> =
                EnumSet.noneOf(RegistrationFlow::class.java),
        ): DomikResult = DomikResultImpl(
            masterAccount,
            clientToken,
            loginAction,
            paymentAuthArguments,
            skipFinishRegistrationActivities = skipFinishRegistrationActivities,
        )

        fun fromBundle(bundle: Bundle): DomikResult {
            // The class loader must be set for the concrete result class to be found.
            bundle.classLoader = DomikResult::class.java.classLoader
            return DomikResultBundler.fromBundle(bundle)
        }
    }
}
