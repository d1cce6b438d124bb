/*
 * Auth SDK state that holds the account, the permissions result and the payment arguments while
 * waiting, and does nothing when processed. It is parcelled by hand, so writeToParcel and
 * StateCreator must keep the same field order.
 */
package com.yandex.passport.internal.ui.authsdk

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult
import com.yandex.passport.internal.network.response.PaymentAuthArguments

data class WaitingPaymentAuthState(
    override val masterAccount: MasterAccount,
    val permissionsResult: ExternalApplicationPermissionsResult,
    val arguments: PaymentAuthArguments
) : BaseState() {
    override fun processState(presenter: AuthSdkPresenter): Nothing? {
        // ничего не происходит в этом состоянии
        return null
    }

    /**
     * Writes the three fields in a fixed order, and createFromParcel reads them back in that same
     * order, so any change here must be mirrored there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(masterAccount, flags)
        permissionsResult.writeToParcel(out, flags)
        arguments.writeToParcel(out, flags)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WaitingPaymentAuthState> = StateCreator()
    }

    class StateCreator : Parcelable.Creator<WaitingPaymentAuthState> {
        override fun createFromParcel(parcel: Parcel): WaitingPaymentAuthState {
            return WaitingPaymentAuthState(
                parcel.readParcelable(WaitingPaymentAuthState::class.java.classLoader)!!,
                parcelableCreator<ExternalApplicationPermissionsResult>().createFromParcel(parcel),
                PaymentAuthArguments.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<WaitingPaymentAuthState?> {
            return arrayOfNulls(size)
        }
    }
}
