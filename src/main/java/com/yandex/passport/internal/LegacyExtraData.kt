package com.yandex.passport.internal

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

/**
 * What the legacy account storage kept beside an account, stored as one JSON object in the
 * legacy_extra_data_body column. Every field may be missing.
 */
data class LegacyExtraData(
    val uidValue: Long?,
    val displayName: String?,
    val avatarUrl: String?,
    val isMailVerified: Boolean?,
    val isYandexoid: Boolean?,
    val isBetaTester: Boolean?,
    val diskPinCode: String?,
    val mailPinCode: String?,
) : Parcelable {

    /** The same data with [uidValue] in place of the stored uid. */
    fun copyWith(uidValue: Long?): LegacyExtraData = copy(uidValue = uidValue)

    /** The column form that [from] reads back; null fields are left out. */
    fun serialize(): String = JSONObject().apply {
        putOpt(KEY_UID, uidValue)
        putOpt(KEY_DISPLAY_NAME, displayName)
        putOpt(KEY_AVATAR_URL, avatarUrl)
        putOpt(KEY_MAIL_VERIFIED, isMailVerified)
        putOpt(KEY_YANDEXOID, isYandexoid)
        putOpt(KEY_BETA_TESTER, isBetaTester)
        putOpt(KEY_DISK_PIN_CODE, diskPinCode)
        putOpt(KEY_MAIL_PIN_CODE, mailPinCode)
    }.toString()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serialize())
    }

    companion object {
        private const val KEY_UID = "uid"
        private const val KEY_DISPLAY_NAME = "display_name"
        private const val KEY_AVATAR_URL = "avatar_url"
        private const val KEY_MAIL_VERIFIED = "is_mail_verified"
        private const val KEY_YANDEXOID = "is_yandexoid"
        private const val KEY_BETA_TESTER = "is_beta_tester"
        private const val KEY_DISK_PIN_CODE = "disk_pin_code"
        private const val KEY_MAIL_PIN_CODE = "mail_pin_code"

        /** Null when [body] is not a JSON object. */
        @JvmStatic
        fun from(body: String): LegacyExtraData? {
            val json = try {
                JSONObject(body)
            } catch (e: JSONException) {
                return null
            }
            return LegacyExtraData(
                uidValue = if (json.has(KEY_UID)) json.optLong(KEY_UID) else null,
                displayName = json.optStringOrNull(KEY_DISPLAY_NAME),
                avatarUrl = json.optStringOrNull(KEY_AVATAR_URL),
                isMailVerified = if (json.has(KEY_MAIL_VERIFIED)) json.optBoolean(KEY_MAIL_VERIFIED) else null,
                isYandexoid = if (json.has(KEY_YANDEXOID)) json.optBoolean(KEY_YANDEXOID) else null,
                isBetaTester = if (json.has(KEY_BETA_TESTER)) json.optBoolean(KEY_BETA_TESTER) else null,
                diskPinCode = json.optStringOrNull(KEY_DISK_PIN_CODE),
                mailPinCode = json.optStringOrNull(KEY_MAIL_PIN_CODE),
            )
        }

        private fun JSONObject.optStringOrNull(key: String): String? =
            if (has(key) && !isNull(key)) getString(key) else null

        @JvmField
        val CREATOR: Parcelable.Creator<LegacyExtraData> = object : Parcelable.Creator<LegacyExtraData> {
            override fun createFromParcel(parcel: Parcel): LegacyExtraData = from(parcel.readString()!!)!!

            override fun newArray(size: Int): Array<LegacyExtraData?> = arrayOfNulls(size)
        }
    }
}
