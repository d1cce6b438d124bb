package com.yandex.passport.sloth.data

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.common.account.Environment2
import com.yandex.passport.common.properties.CommonWebProperties
import com.yandex.passport.sloth.data.SlothStateParceler.writeState

/**
 * What one sloth session is started with: the login variant, the account environment and the web
 * settings. It travels between screens in a Bundle.
 */
data class SlothParams(
    val data: SlothLoginParams,
    val environment: Environment2,
    val settings: CommonWebProperties,
) : Parcelable {

    fun toBundle(): Bundle = Bundle().apply { putParcelable(KEY_SLOTH_PARAMS, this@SlothParams) }

    /**
     * Field order must match createFromParcel: the login variant, the environment, the settings.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        data.writeState(out, flags)
        out.writeSerializable(environment)
        out.writeParcelable(settings, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        private const val KEY_SLOTH_PARAMS = "sloth-params"

        fun fromBundle(bundle: Bundle): SlothParams {
            bundle.classLoader = SlothParams::class.java.classLoader
            return bundle.getParcelable(KEY_SLOTH_PARAMS)
                ?: throw IllegalStateException("Bundle has no " + SlothParams::class.java.simpleName)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SlothParams> = object : Parcelable.Creator<SlothParams> {
            override fun createFromParcel(parcel: Parcel): SlothParams = SlothParams(
                SlothStateParceler.readState(parcel),
                parcel.readSerializable() as Environment2,
                parcel.readParcelable(CommonWebProperties::class.java.classLoader)
                    ?: error("No data for ${CommonWebProperties::class}")
            )

            override fun newArray(size: Int): Array<SlothParams?> = arrayOfNulls(size)
        }
    }
}
