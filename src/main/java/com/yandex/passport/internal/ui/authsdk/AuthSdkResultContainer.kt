/*
 * Holds the outcome of an auth SDK login so it can be passed between components as a Parcelable:
 * the login result, uid, client id, an optional JWT and the scope codes. create merges the already
 * granted and the newly requested scope names into one list without duplicates. writeToParcel and
 * AuthSdkResultContainerCreator must keep the same field order.
 */
package com.yandex.passport.internal.ui.authsdk

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.entities.JwtToken
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult
import com.yandex.passport.internal.network.response.LoginSdkResult
import kotlinx.parcelize.parcelableCreator

internal class AuthSdkResultContainer(
    val result: LoginSdkResult,
    val uid: Uid,
    val clientId: String,
    val jwtToken: JwtToken?,
    val scopeCodes: ArrayList<String>
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order written here must match createFromParcel; a 0/1 marker precedes the optional JWT
     * so the reader knows whether one follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(result, flags)
        uid.writeToParcel(parcel, flags)
        parcel.writeString(clientId)
        if (jwtToken == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            jwtToken.writeToParcel(parcel, flags)
        }
        parcel.writeStringList(scopeCodes)
    }

    companion object Factory {

        fun create(
            result: LoginSdkResult,
            uid: Uid,
            clientId: String,
            jwtToken: JwtToken?,
            alreadyGrantedScopes: List<ExternalApplicationPermissionsResult.Scope>,
            requestedScopes: List<ExternalApplicationPermissionsResult.Scope>
        ): AuthSdkResultContainer {
            // Granted names come first, then requested ones; distinct keeps the first occurrence,
            // so granted [a, b] and requested [b, c] give [a, b, c].
            val allScopes = alreadyGrantedScopes.extractPermissionNames() +
                    requestedScopes.extractPermissionNames()

            return AuthSdkResultContainer(
                result = result,
                uid = uid,
                clientId = clientId,
                jwtToken = jwtToken,
                scopeCodes = ArrayList(allScopes.distinct())
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AuthSdkResultContainer> = AuthSdkResultContainerCreator()
    }

    class AuthSdkResultContainerCreator : Parcelable.Creator<AuthSdkResultContainer> {
        /**
         * The result is read with this class's class loader, and the !! assumes a non-null result
         * was written.
         */
        override fun createFromParcel(parcel: Parcel): AuthSdkResultContainer {
            return AuthSdkResultContainer(
                result = parcel.readParcelable(
                    AuthSdkResultContainer::class.java.classLoader
                )!!,
                uid = Uid.CREATOR.createFromParcel(parcel),
                clientId = parcel.readString()!!,
                jwtToken = if (parcel.readInt() != 0)
                    parcelableCreator<JwtToken>().createFromParcel(parcel) else null,
                scopeCodes = parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<AuthSdkResultContainer?> =
            arrayOfNulls(size)
    }
}
