/*
 * Holds the outcome of a finished login (account, optional client token, login action, optional
 * payment arguments, optional additional-action text and the registration flows to skip) and moves
 * it between Android components as a Parcel or a Bundle. writeToParcel and
 * DomikResultCreator.createFromParcel must handle the fields in the same order. Each nullable
 * Parcelable is preceded by an int flag of 0 or 1, so a field added to one side must be added to
 * the other at the same position.
 */
package com.yandex.passport.internal.ui.domik

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.AdditionalActionResponse
import com.yandex.passport.api.LoginAction
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.MasterAccountParceler
import com.yandex.passport.internal.network.response.PaymentAuthArguments
import com.yandex.passport.internal.serialization.StringParceler
import java.util.EnumSet
import kotlinx.parcelize.parcelableCreator

internal class DomikResultImpl(
    private val account: MasterAccount,
    override val clientToken: ClientToken?,
    override val loginAction: LoginAction,
    override val paymentAuthArguments: PaymentAuthArguments?,
    override val additionalActionResponse: String? = null,
    override val skipFinishRegistrationActivities: EnumSet<RegistrationFlow> =
        EnumSet.noneOf(RegistrationFlow::class.java),
) : Parcelable, DomikResult {
    /**
     * Exposes the private account under the DomikResult name by returning the same reference.
     */
    override val masterAccount: MasterAccount
        get() = account

    override fun describeContents(): Int {
        return 0
    }

    override fun toBundle(): Bundle {
        return DomikResult.DomikResultBundler.createBundle(this)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The account goes first because createFromParcel reads it first.
        with(MasterAccountParceler) { account.writeToParcel(out, flags) }
        if (clientToken == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            clientToken.writeToParcel(out, flags)
        }
        out.writeString(loginAction.name)
        if (paymentAuthArguments == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            paymentAuthArguments.writeToParcel(out, flags)
        }
        // The text is wrapped in AdditionalActionResponse before StringParceler writes it, and
        // createFromParcel unwraps it again through rawValue.
        with(StringParceler) { additionalActionResponse?.let(::AdditionalActionResponse).write(out, flags) }
        // The EnumSet is written as a Serializable, so the reader must cast it back. It is last
        // here, so it must also be read last.
        out.writeSerializable(skipFinishRegistrationActivities)
    }

    class DomikResultCreator : Parcelable.Creator<DomikResultImpl> {
        override fun createFromParcel(parcel: Parcel): DomikResultImpl {
            // Reads the fields in writeToParcel's order. A flag of 0 yields null for the client
            // token or the payment arguments. The login action is rebuilt from its enum name, so a
            // name LoginAction does not know makes valueOf throw.
            return DomikResultImpl(
                MasterAccountParceler.readFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<ClientToken>().createFromParcel(parcel),
                LoginAction.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else PaymentAuthArguments.CREATOR.createFromParcel(parcel),
                StringParceler.read(parcel)?.rawValue,
                parcel.readSerializable() as EnumSet<RegistrationFlow>
            )
        }

        override fun newArray(size: Int): Array<DomikResultImpl?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DomikResultImpl> = DomikResultCreator()
    }
}
