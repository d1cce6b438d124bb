package com.yandex.passport.sloth.dependencies

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.sloth.command.data.SlothFeature
import com.yandex.passport.sloth.data.SlothLoginMode
import java.util.EnumSet

/**
 * The login settings the sloth pages are opened with.
 */
data class SlothLoginProperties(
    val source: String,
    val isCompactDesign: Boolean = false,
    val isNewDesign: Boolean = false,
    val showLegalInfoLinks: Boolean = false,
    val allowSocialAuthorization: Boolean = true,
    val allowRegistration: Boolean = true,
    val isAccountChangingDisabled: Boolean = false,
    val login: String?,
    val theme: SlothLoginMode,
    val allowedAccountTypes: EnumSet<SlothFeature>,
) : Parcelable {

    /**
     * Field order must match createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(source)
        out.writeBooleanArray(
            booleanArrayOf(
                isCompactDesign, isNewDesign, showLegalInfoLinks,
                allowSocialAuthorization, allowRegistration, isAccountChangingDisabled
            )
        )
        out.writeString(login)
        out.writeSerializable(theme)
        out.writeStringList(allowedAccountTypes.map { it.name })
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SlothLoginProperties> = object : Parcelable.Creator<SlothLoginProperties> {
            override fun createFromParcel(parcel: Parcel): SlothLoginProperties {
                val source = parcel.readString() ?: error("String is required here")
                val flags = BooleanArray(6).also { parcel.readBooleanArray(it) }
                val login = parcel.readString()
                val theme = parcel.readSerializable() as SlothLoginMode
                val types = EnumSet.noneOf(SlothFeature::class.java)
                parcel.createStringArrayList()?.forEach { types.add(SlothFeature.valueOf(it)) }
                return SlothLoginProperties(
                    source = source,
                    isCompactDesign = flags[0],
                    isNewDesign = flags[1],
                    showLegalInfoLinks = flags[2],
                    allowSocialAuthorization = flags[3],
                    allowRegistration = flags[4],
                    isAccountChangingDisabled = flags[5],
                    login = login,
                    theme = theme,
                    allowedAccountTypes = types,
                )
            }

            override fun newArray(size: Int): Array<SlothLoginProperties?> = arrayOfNulls(size)
        }
    }
}
