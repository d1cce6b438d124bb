/*
 * Wraps another DomikResult together with an optional password, answering every result property
 * from the wrapped result. Parcel writing and the ParcelCreator read the same two values in the
 * same order: the wrapped result first, then the password string.
 */
package com.yandex.passport.internal.ui.domik

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.LoginAction
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.network.response.PaymentAuthArguments
import java.util.EnumSet

class SmartlockDomikResult(
    val domikResult: DomikResult,
    val password: String?
) : DomikResult {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Must stay in step with createFromParcel: the wrapped result is written before the
        // password, and reading in another order would misread the parcel.
        out.writeParcelable(domikResult, flags)
        out.writeString(password)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Bundles this wrapper itself, not the inner result, so the password travels with it.
     */
    override fun toBundle(): Bundle {
        return DomikResult.DomikResultBundler.createBundle(this)
    }

    override val masterAccount: MasterAccount
        get() = domikResult.masterAccount

    override val loginAction: LoginAction
        get() = domikResult.loginAction

    override val clientToken: ClientToken?
        get() = domikResult.clientToken

    override val additionalActionResponse: String?
        get() = domikResult.additionalActionResponse

    override val skipFinishRegistrationActivities: EnumSet<RegistrationFlow>
        get() = domikResult.skipFinishRegistrationActivities

    override val paymentAuthArguments: PaymentAuthArguments?
        get() = domikResult.paymentAuthArguments

    class ParcelCreator :
        Parcelable.Creator<SmartlockDomikResult> {
        override fun createFromParcel(parcel: Parcel): SmartlockDomikResult {
            // Reads the inner result with this class's loader; the non-null assertion throws if
            // the parcel held null there.
            return SmartlockDomikResult(
                parcel.readParcelable<DomikResult>(SmartlockDomikResult::class.java.classLoader)!!,
                parcel.readString()
            )
        }

        override fun newArray(i: Int): Array<SmartlockDomikResult?> {
            return arrayOfNulls<SmartlockDomikResult?>(i)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, where Android's Parcelable lookup expects it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SmartlockDomikResult> = ParcelCreator()
    }
}
