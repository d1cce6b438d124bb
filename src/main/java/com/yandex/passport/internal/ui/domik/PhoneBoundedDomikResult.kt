/*
 * Wraps another DomikResult to add the phone number bound during the flow. Every DomikResult
 * property is forwarded to the wrapped result, except skipFinishRegistrationActivities, which also
 * gains BIND_PHONE. Parcelling writes the wrapped result as a nested Parcelable followed by the
 * phone string, and PhoneBoundedDomikResultCreator reads them back in that order.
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

internal class PhoneBoundedDomikResult(
    private val domikResult: DomikResult,
    val phoneNumber: String
    ) : DomikResult {

    /**
     * Builds a new EnumSet on each read, so changes to it never reach the wrapped result. A
     * BIND_PHONE already in the wrapped set appears only once, since sets drop duplicates.
     * Example: a wrapped empty set gives {BIND_PHONE}.
     */
    override val skipFinishRegistrationActivities: EnumSet<RegistrationFlow>
        get() {
            val flows: List<RegistrationFlow> =
                domikResult.skipFinishRegistrationActivities.toList()
                    .plus(RegistrationFlow.BIND_PHONE)
            val enumSet = EnumSet.noneOf<RegistrationFlow>(
                RegistrationFlow::class.java
            )
            enumSet.addAll(flows)
            return enumSet
        }

    override val paymentAuthArguments: PaymentAuthArguments?
        get() {
            return domikResult.paymentAuthArguments
        }

    override val masterAccount: MasterAccount
        get() {
            return domikResult.masterAccount
        }

    override val loginAction: LoginAction
        get() {
            return domikResult.loginAction
        }

    override val clientToken: ClientToken?
        get() {
            return domikResult.clientToken
        }

    override val additionalActionResponse: String?
        get() {
            return domikResult.additionalActionResponse
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun toBundle(): Bundle {
        return DomikResult.DomikResultBundler.createBundle(this)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable also records the wrapped result's class name, so the reader can restore
        // any Parcelable DomikResult, not just one kind.
        dest.writeParcelable(domikResult, flags)
        dest.writeString(phoneNumber)
    }

    class PhoneBoundedDomikResultCreator : Parcelable.Creator<PhoneBoundedDomikResult> {
        override fun createFromParcel(source: Parcel): PhoneBoundedDomikResult? {
            // Uses this class's class loader to find the wrapped result's creator. A missing
            // wrapped result or phone string fails at !! with a NullPointerException.
            return PhoneBoundedDomikResult(
                source.readParcelable<DomikResult>(PhoneBoundedDomikResult::class.java.classLoader)!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PhoneBoundedDomikResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneBoundedDomikResult> =
            PhoneBoundedDomikResultCreator()
    }
}
