package com.yandex.passport.sloth.command.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SocialAuthCommandData(
    @SerialName("provider") val socialConfigRaw: String? = null,
)
