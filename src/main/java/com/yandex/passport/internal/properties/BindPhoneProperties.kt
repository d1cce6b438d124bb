/*
 * Carries the theme, uid, phone number, confirmation flag and optional web sign-in settings for
 * binding a phone, exposed as PhoneAccountInfo and passed across a Parcel. The builder starts with
 * the system theme and a confirmed flag. Both build and copyOf turn any given auth state into
 * WebAmProperties through toWebAmProperties. CREATOR reads back the parcel layout in the order
 * writeToParcel writes it: theme name, uid, phone, confirmation as an int, then a presence flag
 * followed by the web settings when present. equals and hashCode compare all five stored values.
 */
package com.yandex.passport.internal.properties

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.AccountState
import com.yandex.passport.api.AccountUid
import com.yandex.passport.api.PhoneAccountInfo
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.internal.ResultSource
import com.yandex.passport.internal.entities.Uid
import kotlinx.parcelize.parcelableCreator

class BindPhoneProperties(

    override val theme: ThemeMode,

    override val uid: Uid,

    phoneNumber: String?,

    phoneEditable: Boolean,

    private val webAmProperties: WebAmProperties?

) : PhoneAccountInfo, Parcelable, ResultSource {

    /**
     * The constructor parameter phoneEditable is stored as isConfirmed, and both var properties
     * can be set only inside this class.
     */
    override var phoneNumber = phoneNumber
        private set

    override var isConfirmed = phoneEditable
        private set

    // Only the web sign-in switches made from the state are kept, not the state itself.
    override val authState: AccountState? get() = null

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(theme.name)
        uid.writeToParcel(out, flags)
        writeString(phoneNumber)
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats any non-zero
        // value as true.
        writeInt(if (isConfirmed) 1 else 0)

        // run returns Unit when webAmProperties exists, so the elvis branch writes 0 only when it
        // is null; the flag tells the reader whether a WebAmProperties follows.
        webAmProperties?.run {
            writeInt(1)
            writeToParcel(out, flags)
        } ?: writeInt(0)
    }

    class BindPhonePropertiesBuilder : PhoneAccountInfo.PhoneAccountInfoBuilder {

        private var uidValue: AccountUid? = null
        override val uid: AccountUid? get() = uidValue
        override var phoneNumber: String? = null
        override var authState: AccountState? = null
        override var theme: ThemeMode = ThemeMode.FOLLOW_SYSTEM
        override var isConfirmed: Boolean = true

        constructor()

        constructor(bindPhoneProperties: BindPhoneProperties) : this() {
            copyFrom(bindPhoneProperties)
        }

        override fun setUid(uid: AccountUid?) {
            uidValue = uid
        }

        fun withUid(uid: AccountUid) = apply { uidValue = uid }

        /**
         * A missing uid throws IllegalArgumentException here, while copyOf throws
         * IllegalStateException through checkNotNull.
         */
        fun build(): BindPhoneProperties {
            val uid = uidValue ?: throw IllegalArgumentException("PassportUid required")

            return BindPhoneProperties(
                theme,
                Uid.from(uid),
                phoneNumber,
                isConfirmed,
                authState?.toWebAmProperties()
            )
        }

        /**
         * A null source leaves the builder unchanged; authState is not copied, and a
         * BindPhoneProperties source reports null for it anyway.
         */
        fun copyFrom(other: PhoneAccountInfo?) = apply {
            other?.let {
                theme = it.theme
                uidValue = it.uid
                phoneNumber = it.phoneNumber
                isConfirmed = it.isConfirmed
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BindPhoneProperties) return false

        if (theme != other.theme) return false
        if (uid != other.uid) return false
        if (phoneNumber != other.phoneNumber) return false
        if (isConfirmed != other.isConfirmed) return false
        if (webAmProperties != other.webAmProperties) return false

        return true
    }

    override fun hashCode(): Int {
        var result = theme.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        // Each field's hash is folded in with the factor 31, matching the fields equals compares,
        // and a null phone or null web settings contributes 0.
        result = 31 * result + (if (isConfirmed) 1 else 0)
        result = 31 * result + (webAmProperties?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BindPhoneProperties(" +
            "theme=$theme, " +
            "uid=$uid, " +
            "phoneNumber=$phoneNumber, " +
            "isPhoneEditable=$isConfirmed, " +
            "webAmProperties=$webAmProperties" +
            ")"
    }

    companion object BindPhonePropertiesCompanion {

        fun copyOf(properties: PhoneAccountInfo): BindPhoneProperties {
            return BindPhoneProperties(
                properties.theme,
                Uid.from(checkNotNull(properties.uid)),
                properties.phoneNumber,
                properties.isConfirmed,
                properties.authState?.toWebAmProperties()
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<BindPhoneProperties> {

            override fun createFromParcel(src: Parcel): BindPhoneProperties = with(src) {
                BindPhoneProperties(
                    theme = ThemeMode.valueOf(readString()!!),
                    uid = Uid.CREATOR.createFromParcel(src),
                    phoneNumber = readString(),
                    phoneEditable = readInt() != 0,
                    webAmProperties = if (readInt() == 0) null else parcelableCreator<WebAmProperties>().createFromParcel(src)
                )
            }

            override fun newArray(size: Int): Array<BindPhoneProperties?> = arrayOfNulls(size)

        }
    }
}
