/*
 * Converts each SlothLoginParams variant to and from an Android Parcel. writeState puts an integer
 * tag from 0 to 10 first and then that variant's fields in a fixed order; readState reads the tag
 * and reads the same fields back in the same order, so a branch in one must change together with
 * the branch of the same code in the other. Accounts take two slots, an environment written as
 * Serializable and then a long value. Booleans take one int.
 */
package com.yandex.passport.sloth.data

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.common.account.AccountIdentity
import com.yandex.passport.common.account.Environment2 as Environment
import com.yandex.passport.common.url.Url
import com.yandex.passport.common.util.toInt
import java.io.Serializable

object SlothStateParceler {

    /**
     * Writes the variant tag first, then the fields. There is no length or field marker, so the
     * read side depends entirely on matching order.
     */
    fun SlothLoginParams.writeState(parcel: Parcel, flags: Int) {
        when (val state = this) {
            is SlothLoginParams.PlainLoginParams -> {
                parcel.writeInt(0)
                parcel.writeString(state.loginHint)
                parcel.writeParcelable(state.slothLoginProperties, flags)
            }

            is SlothLoginParams.DefaultLoginParams -> {
                parcel.writeInt(1)
                parcel.writeParcelable(state.slothLoginProperties, flags)
            }

            is SlothLoginParams.StateWithAccount -> {
                parcel.writeInt(2)
                // readState rebuilds tag 2 with readAccountFromParcel, which throws if the
                // environment written here is null.
                writeAccount(parcel, state.uid)
                parcel.writeString(state.phoneNumber)
                writeBoolean(parcel, state.isPhoneEditable)
                parcel.writeParcelable(state.slothLoginProperties, flags)
            }

            is SlothLoginParams.EmailRegistrationParams -> {
                parcel.writeInt(3)
                parcel.writeString(state.phoneNumber)
                parcel.writeString(state.email)
                parcel.writeString(state.firstName)
                parcel.writeString(state.lastName)
                parcel.writeParcelable(state.slothLoginProperties, flags)
            }

            is SlothLoginParams.PassportLoginParams -> {
                parcel.writeInt(4)
                parcel.writeParcelable(state.slothLoginProperties, flags)
            }

            is SlothLoginParams.SocialLoginParams -> {
                parcel.writeInt(5)
                parcel.writeString(state.loginHint)
                // Unlike the other tags, tag 5 is read back with readAccount. A null uid written
                // here becomes a null environment and 0, and it comes back as null.
                writeAccount(parcel, state.uid)
                writeBoolean(parcel, state.isAccountChangeAllowed)
                parcel.writeParcelable(state.slothLoginProperties, flags)
            }

            is SlothLoginParams.UrlAccountState -> {
                parcel.writeInt(6)
                parcel.writeString(state.url.urlString)
                writeAccount(parcel, state.uid)
                // Read back through readSerializableNotNull, which casts to the constructor's
                // parameter type and throws on null or a mismatched type.
                parcel.writeSerializable(state.theme)
            }

            is SlothLoginParams.SerializableState -> {
                parcel.writeInt(7)
                parcel.writeString(state.url.urlString)
                parcel.writeSerializable(state.mode)
            }

            is SlothLoginParams.UrlAccountSerialState -> {
                parcel.writeInt(8)
                parcel.writeString(state.url.urlString)
                writeAccount(parcel, state.account)
                parcel.writeSerializable(state.mode)
            }

            is SlothLoginParams.BeginChangePasswordParams -> {
                parcel.writeInt(9)
                parcel.writeString(state.url.urlString)
                writeAccount(parcel, state.uid)
                parcel.writeSerializable(state.theme)
            }

            is SlothLoginParams.AuthSdkVariant -> {
                parcel.writeInt(10)
                parcel.writeString(state.clientId)
                parcel.writeString(state.responseType)
                parcel.writeParcelable(state.loginProperties, flags)
                writeBoolean(parcel, state.forceConfirm)
                writeAccount(parcel, state.uid)
                parcel.writeString(state.callerAppId)
            }
        }
    }

    /**
     * Throws IllegalStateException from error() for any unknown tag. For example, a parcel
     * starting with 5 yields SocialLoginParams after reading a string, an environment plus a long,
     * an int flag and a Parcelable.
     */
    fun readState(parcel: Parcel): SlothLoginParams {
        val variantCode = parcel.readInt()
        return when(variantCode) {
            0 -> {
                SlothLoginParams.PlainLoginParams(
                    loginHint = parcel.readString(),
                    slothLoginProperties = parcel.readParcelableNotNull()
                )
            }

            1 -> {
                SlothLoginParams.DefaultLoginParams(
                    slothLoginProperties = parcel.readParcelableNotNull()
                )
            }

            2 -> {
                SlothLoginParams.StateWithAccount(
                    uid = parcel.readAccountFromParcel(),
                    phoneNumber = parcel.readString(),
                    isPhoneEditable = parcel.readBooleanAsInt(),
                    slothLoginProperties = parcel.readParcelableNotNull()
                )
            }

            3 -> {
                SlothLoginParams.EmailRegistrationParams(
                    phoneNumber = parcel.readString(),
                    email = parcel.readString(),
                    firstName = parcel.readString(),
                    lastName = parcel.readString(),
                    slothLoginProperties = parcel.readParcelableNotNull()
                )
            }

            4 -> {
                SlothLoginParams.PassportLoginParams(
                    slothLoginProperties = parcel.readParcelableNotNull()
                )
            }

            5 -> {
                SlothLoginParams.SocialLoginParams(
                    loginHint = parcel.readString(),
                    uid = parcel.readAccount(),
                    isAccountChangeAllowed = parcel.readBooleanAsInt(),
                    slothLoginProperties = parcel.readParcelableNotNull()
                )
            }

            6 -> {
                SlothLoginParams.UrlAccountState(
                    url = Url.fromString(parcel.readNonNullString()),
                    uid = parcel.readAccountFromParcel(),
                    theme = parcel.readSerializableNotNull()
                )
            }

            7 -> {
                SlothLoginParams.SerializableState(
                    url = Url.fromString(parcel.readNonNullString()),
                    mode = parcel.readSerializableNotNull()
                )
            }

            8 -> {
                SlothLoginParams.UrlAccountSerialState(
                    url = Url.fromString(parcel.readNonNullString()),
                    account = parcel.readAccountFromParcel(),
                    mode = parcel.readSerializableNotNull()
                )
            }

            9 -> {
                SlothLoginParams.BeginChangePasswordParams(
                    url = Url.fromString(parcel.readNonNullString()),
                    uid = parcel.readAccountFromParcel(),
                    theme = parcel.readSerializableNotNull()
                )
            }

            10 -> {
                SlothLoginParams.AuthSdkVariant(
                    clientId = parcel.readNonNullString(),
                    responseType = parcel.readNonNullString(),
                    loginProperties = parcel.readParcelableNotNull(),
                    forceConfirm = parcel.readBooleanAsInt(),
                    uid = parcel.readAccountFromParcel(),
                    callerAppId = parcel.readString()
                )
            }

            else -> error("Wrong variant code $variantCode")
        }
    }

    /**
     * Reified T lets the cast be checked at runtime. Both a null value and a value of another type
     * end in error() naming T's class.
     */
    private inline fun <reified T : Serializable> Parcel.readSerializableNotNull(): T {
        return readSerializable() as? T ?: error("No data for ${T::class}")
    }

    private inline fun <reified T : Parcelable> Parcel.readParcelableNotNull(): T {
        // Unparcels with T's own class loader. A null result throws instead of being returned.
        return readParcelable<T>(T::class.java.classLoader) ?: error("No data for ${T::class}")
    }

    /**
     * Any nonzero int reads as true, not only 1.
     */
    private fun Parcel.readBooleanAsInt(): Boolean {
        return readInt() != 0
    }

    private fun writeBoolean(parcel: Parcel, value: Boolean) {
        parcel.writeInt(value.toInt())
    }

    // Reads an account whose environment is required to be present.
    private fun Parcel.readAccountFromParcel(): AccountIdentity {
        // Constructing ParcelAccountReader consumes the environment and the long from the parcel
        // immediately, at this position in the read sequence.
        return ParcelAccountReader(this)
    }

    private fun Parcel.readNonNullString(): String {
        return readString() ?: error("String is required here")
    }

    private fun writeAccount(parcel: Parcel, account: AccountIdentity?) {
        // A null account still writes two values, a null Serializable and 0L. This keeps the
        // layout the same size, so readers always consume both slots.
        parcel.writeSerializable(account?.commonEnvironment)
        parcel.writeLong(account?.value ?: 0)
    }

    private fun Parcel.readAccount(): AccountIdentity? {
        // The safe cast also turns an environment of another type into null.
        val environment = readSerializable() as? Environment
        // The long is read even when the environment is missing, so the parcel position stays
        // aligned for the fields that follow.
        val internalValue = readLong()

        return if (environment != null) {
            ParcelAccountValue(environment, internalValue)
        } else null
    }

    /**
     * Property initializers run in declaration order, so the environment is read before the value.
     * Swapping the two properties would read them in the wrong order relative to writeAccount.
     */
    private class ParcelAccountReader(parcel: Parcel) : AccountIdentity {

        /**
         * Throws if the environment slot holds null.
         */
        private val account = parcel.readSerializableNotNull<Environment>()

        override val commonEnvironment: Environment
            get() = account

        /**
         * Read once at construction and stored. It is not re-read from the parcel later.
         */
        override val value: Long = parcel.readLong()
    }

    /**
     * Plain holder for the pair already read by readAccount. Unlike ParcelAccountReader, it
     * touches no parcel itself.
     */
    private class ParcelAccountValue(
        private val account: Environment,
        override val value: Long
    ) : AccountIdentity {

        override val commonEnvironment: Environment
            get() = account
    }
}
