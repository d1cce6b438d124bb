package com.yandex.passport.sloth.command.data

import kotlinx.serialization.Serializable

@Serializable
data class EulaCommandData(
    val keys: List<String>? = null,
)
