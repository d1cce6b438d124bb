package com.yandex.passport.sloth.command.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SaveLoginCommandData(
    @SerialName("login") val username: String = "",
    val password: String = "",
    @SerialName("avatarUrl") val profilePictureUrl: String? = null,
)
