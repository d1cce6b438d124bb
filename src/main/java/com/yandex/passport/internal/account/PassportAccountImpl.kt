package com.yandex.passport.internal.account

import android.accounts.Account
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.internal.entities.Partitions
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.methods.PassportAccountResultSerializer
import com.yandex.passport.internal.serialization.PartitionsParceler
import com.yandex.passport.internal.stash.Stash
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * The account as the SDK hands it to the host application and across processes.
 */
@Parcelize
@TypeParceler<Partitions, PartitionsTypeParceler>
data class PassportAccountImpl(
    override val uid: Uid,
    val primaryDisplayName: String,
    val secondaryDisplayName: String?,
    val avatarUrl: String?,
    val isMailVerified: Boolean,
    override val nativeDefaultEmail: String?,
    override val isYandexoid: Boolean,
    override val publicId: String,
    val isBetaTester: Boolean,
    val isAuthorized: Boolean,
    val stash: Stash,
    val androidAccount: Account,
    val accountType: AccountType,
    val socialProviderCode: String?,
    override val hasPlus: Boolean,
    val phoneNumber: String?,
    override val login: String?,
    val firstName: String?,
    val lastName: String?,
    val partitions: Partitions,
    val birthday: String?,
    override val isChild: Boolean,
    val hasMusicSubscription: Boolean,
    val isLoggedOut: Boolean,
    val isComplete: Boolean,
) : PassportAccount, Parcelable {

    override val displayName: String
        get() = primaryDisplayName

    fun toBundle(): Bundle = Bundle().also { PassportAccountResultSerializer.write(it, this) }

    companion object {
        fun isValid(bundle: Bundle): Boolean = bundle.containsKey(PassportAccountResultSerializer.key)

        fun fromBundle(bundle: Bundle): PassportAccountImpl = PassportAccountResultSerializer.read(bundle)
    }
}

internal object PartitionsTypeParceler : Parceler<Partitions> {
    override fun create(parcel: Parcel): Partitions = PartitionsParceler.read(parcel) as Partitions

    // The same string list that PartitionsParceler reads back.
    override fun Partitions.write(parcel: Parcel, flags: Int) {
        parcel.writeStringList(map { it.value })
    }
}
