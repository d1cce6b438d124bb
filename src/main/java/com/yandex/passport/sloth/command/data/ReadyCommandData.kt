package com.yandex.passport.sloth.command.data

import kotlinx.serialization.Serializable

@Serializable
data class ReadyCommandData(
    val status: String? = null,
)
