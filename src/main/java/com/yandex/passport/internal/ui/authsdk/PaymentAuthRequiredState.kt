/*
 * Starts payment authorization for an account and moves the flow into waiting for it to finish.
 * processState asks PaymentAuthHelper for an intent; if there is one, its package is reported and
 * the intent is posted to the presenter's show-activity data; if not, an empty event is reported
 * and the presenter gets a return URL built from the payment auth URL. Either way the next state
 * is WaitingPaymentAuthState with the same account, permissions and arguments. Equality, hashing
 * and parcelling cover all three fields.
 */
package com.yandex.passport.internal.ui.authsdk

import kotlinx.parcelize.parcelableCreator
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.helper.PaymentAuthHelper
import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult
import com.yandex.passport.internal.network.response.PaymentAuthArguments
import com.yandex.passport.internal.ui.base.IntentProvider

class PaymentAuthRequiredState(
    override val masterAccount: MasterAccount,
    private val permissionsResult: ExternalApplicationPermissionsResult,
    private val arguments: PaymentAuthArguments
) : BaseState() {

    override fun processState(presenter: AuthSdkPresenter): BaseState? {
        val context = presenter.applicationContext
        val intent = PaymentAuthHelper
            .createPaymentAuthIntent(context, arguments, masterAccount.uid)
        if (intent != null) {
            presenter.eventReporter.reportPackage(intent.`package`!!)
            // The provider's lambda hands back the prepared intent unchanged, whatever context it
            // is given, together with the request code 401.
            presenter.getShowActivityData().postValue(IntentProvider(
                { passThroughIntent(intent, it) }, 401
            ))
        } else {
            presenter.eventReporter.reportEmptyEvent()
            // Without an intent, the flow falls back to the payment auth URL, wrapped by
            // personProfileHelper in a return URL for this account.
            presenter.onPaymentAuthRequired(
                presenter.personProfileHelper.buildReturnUrl(masterAccount.uid, arguments.paymentAuthUrl).toString())
        }
        // Returned on both branches, so the flow always waits for the payment result next.
        return WaitingPaymentAuthState(masterAccount, permissionsResult, arguments)
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is PaymentAuthRequiredState) return false

        if (masterAccount != other.masterAccount) return false
        if (permissionsResult != other.permissionsResult) return false
        if (arguments != other.arguments) return false

        return true
    }

    override fun hashCode(): kotlin.Int {
        var result = masterAccount.hashCode()
        // Fields are combined with the usual multiplier of 31, in the same order that equals
        // compares them.
        result = 31 * result + permissionsResult.hashCode()
        result = 31 * result + arguments.hashCode()
        return result
    }

    override fun toString(): kotlin.String {
        return "PaymentAuthRequiredState(" +
            "masterAccount=$masterAccount, " +
            "permissionsResult=$permissionsResult, " +
            "arguments=$arguments)"
    }

    override fun writeToParcel(dest: Parcel, flags: kotlin.Int) {
        // The write order (account, permissions, arguments) must match the read order in
        // createFromParcel, or fields would be misread.
        dest.writeParcelable(masterAccount, flags)
        permissionsResult.writeToParcel(dest, flags)
        arguments.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<PaymentAuthRequiredState> {

        override fun createFromParcel(parcel: Parcel): PaymentAuthRequiredState {
            return PaymentAuthRequiredState(
                parcel.readParcelable<MasterAccount>(
                    PaymentAuthRequiredState::class.java.classLoader)!!,
                parcelableCreator<ExternalApplicationPermissionsResult>().createFromParcel(parcel),
                PaymentAuthArguments.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: kotlin.Int): Array<PaymentAuthRequiredState?> {
            return arrayOfNulls(size)
        }

        private fun passThroughIntent(intent: Intent, c: Context): Intent {
            return intent
        }
    }
}
