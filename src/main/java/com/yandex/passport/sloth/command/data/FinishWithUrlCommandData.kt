package com.yandex.passport.sloth.command.data

import kotlinx.serialization.Serializable

@Serializable
data class FinishWithUrlCommandData(
    val url: String,
)
