package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.api.Gender
import kotlinx.parcelize.Parcelize

/** The personal data of an account; a field is null when the backend left it out. */
@Parcelize
data class PersonProfile(
    val displayName: String?,
    val firstName: String?,
    val lastName: String?,
    val birthday: String?,
    val gender: Gender?,
    val displayNames: List<String>?,
) : Parcelable
