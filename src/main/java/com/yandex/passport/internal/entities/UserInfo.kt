/*
 * Holds a user's account data decoded from a JSON body, along with the raw body, an entity tag and
 * a retrieval time that stay outside the JSON. The companion factories decode the body with a
 * lenient Json instance and then copy in those three transient values. A "seconds:etag" meta
 * string carries the tag and time between toMeta and parseMeta. Parcelable is written by hand, so
 * writeToParcel and Creator.createFromParcel must handle the same fields in the same order. toJson
 * hands back the stored body when there is one, so the exact received text survives a round trip.
 */
package com.yandex.passport.internal.entities

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.common.util.nullIfEmpty
import com.yandex.passport.common.util.orEmpty
import com.yandex.passport.internal.serialization.LongParceler
import com.yandex.passport.internal.serialization.PartitionsParceler
import duration.Duration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Transient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class UserInfo(
    @Transient val body: String? = null,
    @Transient val eTag: String? = null,
    @Transient
    val retrievalTime: Duration = Duration.ZERO,
    @SerialName("uid")
    val uidValue: Long,
    @SerialName("display_name")
    val displayName: String,
    @SerialName("normalized_display_login")
    val normalizedDisplayLogin: String? = null,
    @SerialName("primary_alias_type")
    val primaryAliasType: Int,
    @SerialName("native_default_email")
    val nativeDefaultEmail: String? = null,
    @SerialName("avatar_url")
    val avatarUrl: String,
    @SerialName("is_avatar_empty")
    val isAvatarEmpty: Boolean = false,
    @SerialName("social_provider")
    val socialProviderCode: String? = null,
    @SerialName("has_password")
    val hasPassword: Boolean = false,
    @SerialName("yandexoid_login")
    val yandexoidLogin: String? = null,
    @SerialName("is_beta_tester")
    val isBetaTester: Boolean = false,
    @SerialName("has_plus")
    val hasPlus: Boolean = false,
    @SerialName("has_music_subscription")
    val hasMusicSubscription: Boolean = false,
    @SerialName("firstname")
    val firstName: String? = null,
    @SerialName("lastname")
    val lastName: String? = null,
    @SerialName("birthday")
    val birthday: String? = null,
    @SerialName("x_token_issued_at")
    val xTokenIssuedAt: Int = 0,
    @SerialName("display_login")
    val displayLogin: String? = null,
    @SerialName("public_id")
    val publicId: String? = null,
    @SerialName("is_child")
    val isChild: Boolean = false,
    @SerialName("machine_readable_login")
    val machineReadableLogin: String? = null,
    @SerialName("is_2fa_enabled")
    val is2faEnabled: Boolean = false,
    @SerialName("is_sms_2fa_enabled")
    val isSms2faEnabled: Boolean = false,
    @SerialName("is_rfc_2fa_enabled")
    val isRfc2faEnabled: Boolean = false,
    @SerialName("partitions")
    @Serializable(with = PartitionsSerializer::class)
    val partitions: Partitions = Partitions.DEFAULT,
    @SerialName("picture_login_forbidden")
    val isPictureLoginForbidden: Boolean = false,
) : Parcelable {

    // True only for a non-null, non-empty login, so an empty string counts as no login.
    val hasYandexoidLogin: Boolean
        get() = !yandexoidLogin.isNullOrEmpty()

    // For example, 90 seconds with eTag "abc" gives "90:abc", and a null eTag gives "90:".
    // fromBodyAndMeta can parse either form back.
    val meta: String
        get() = UserInfo.toMeta(retrievalTime, eTag)

    val retrievalTimeMillis: Long
        get() = retrievalTime.millis

    override fun describeContents(): Int = 0

    /**
     * Returns the original json body if there is one.
     * Otherwise serializes this UserInfo to json.
     */
    fun toJson(): String {
        // A stored body wins over the current field values. A copy that changes fields but keeps
        // the same body still returns the old text.
        return body ?: try {
            json.encodeToString(this)
        } catch (e: Exception) {
            // Any encoding failure is wrapped in an unchecked RuntimeException, so callers never
            // see a SerializationException from this method.
            throw RuntimeException("Json serialization has failed", e)
        }
    }

    // The write order is the parcel format. A new field must be written here and read at the same
    // position in createFromParcel. Booleans are written as the ints 1 and 0.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(body)
        out.writeString(eTag)
        // Written with LongParceler and read back with LongParceler.read at the same position.
        with(LongParceler) { retrievalTime.write(out, flags) }
        out.writeLong(uidValue)
        out.writeString(displayName)
        out.writeString(normalizedDisplayLogin)
        out.writeInt(primaryAliasType)
        out.writeString(nativeDefaultEmail)
        out.writeString(avatarUrl)
        out.writeInt(if (isAvatarEmpty) 1 else 0)
        out.writeString(socialProviderCode)
        out.writeInt(if (hasPassword) 1 else 0)
        out.writeString(yandexoidLogin)
        out.writeInt(if (isBetaTester) 1 else 0)
        out.writeInt(if (hasPlus) 1 else 0)
        out.writeInt(if (hasMusicSubscription) 1 else 0)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(birthday)
        out.writeInt(xTokenIssuedAt)
        out.writeString(displayLogin)
        out.writeString(publicId)
        out.writeInt(if (isChild) 1 else 0)
        out.writeString(machineReadableLogin)
        out.writeInt(if (is2faEnabled) 1 else 0)
        out.writeInt(if (isSms2faEnabled) 1 else 0)
        out.writeInt(if (isRfc2faEnabled) 1 else 0)
        // Written with PartitionsParceler. createFromParcel reads it back with
        // PartitionsParceler.read and casts the result to Partitions.
        with(PartitionsParceler) { partitions.write(out, flags) }
        out.writeInt(if (isPictureLoginForbidden) 1 else 0)
    }

    class Creator : Parcelable.Creator<UserInfo> {

        /**
         * Reads fields in exactly the order writeToParcel writes them. A null for displayName or
         * avatarUrl becomes an empty string, because those fields cannot be null. Any non-zero int
         * reads as true.
         */
        override fun createFromParcel(parcel: Parcel): UserInfo {
            return UserInfo(
                body = parcel.readString(),
                eTag = parcel.readString(),
                retrievalTime = LongParceler.read(parcel),
                uidValue = parcel.readLong(),
                displayName = parcel.readString().orEmpty(),
                normalizedDisplayLogin = parcel.readString(),
                primaryAliasType = parcel.readInt(),
                nativeDefaultEmail = parcel.readString(),
                avatarUrl = parcel.readString().orEmpty(),
                isAvatarEmpty = parcel.readInt() != 0,
                socialProviderCode = parcel.readString(),
                hasPassword = parcel.readInt() != 0,
                yandexoidLogin = parcel.readString(),
                isBetaTester = parcel.readInt() != 0,
                hasPlus = parcel.readInt() != 0,
                hasMusicSubscription = parcel.readInt() != 0,
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                birthday = parcel.readString(),
                xTokenIssuedAt = parcel.readInt(),
                displayLogin = parcel.readString(),
                publicId = parcel.readString(),
                isChild = parcel.readInt() != 0,
                machineReadableLogin = parcel.readString(),
                is2faEnabled = parcel.readInt() != 0,
                isSms2faEnabled = parcel.readInt() != 0,
                isRfc2faEnabled = parcel.readInt() != 0,
                partitions = PartitionsParceler.read(parcel) as Partitions,
                isPictureLoginForbidden = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        // Json instance used to (de)serialize UserInfo
        private val json = Json { ignoreUnknownKeys = true }

        @Throws(SerializationException::class)
        fun fromBodyAndMeta(body: String, meta: String?): UserInfo {
            // A null or malformed meta gives a null etag and a zero retrieval time instead of an
            // error.
            val (etag, retrievalTime) = parseMeta(meta)
            return create(body, etag, retrievalTime)
        }

        @Throws(SerializationException::class)
        fun createWithoutEtag(body: String, retrievalTime: Duration): UserInfo {
            return create(body = body, eTag = null, retrievalTime = retrievalTime)
        }

        @Throws(SerializationException::class)
        fun create(body: String, eTag: String?, retrievalTime: Duration): UserInfo {
            // Throws a SerializationException for malformed JSON or a missing required field.
            // Decoding leaves the transient fields at their defaults, and copy then fills them in.
            val userInfo = json.decodeFromString<UserInfo>(body)
            return userInfo.copy(eTag = eTag, body = body, retrievalTime = retrievalTime)
        }

        private fun parseMeta(meta: String?): Pair<String?, Duration> {
            // Exactly two parts are required. "90:abc" gives ("abc", 90 s), "90:" gives (null, 90
            // s), and "x:abc" gives ("abc", 0 s). "90:a:b" splits into three parts, so it falls
            // back to (null, ZERO).
            val pair = meta?.split(':')?.takeIf { it.size == 2 }
                ?.let { it[1].nullIfEmpty() to Duration(seconds = it[0].toIntOrNull() ?: 0) }
            return pair ?: (null to Duration.ZERO)
        }

        /**
         * A null eTag is written as an empty string after the colon, which parseMeta turns back
         * into null.
         */
        fun toMeta(time: Duration, eTag: String?) = time.secondsInt.toString() + ':' + eTag.orEmpty()

        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = Creator()
    }
}
