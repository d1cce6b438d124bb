package com.yandex.passport.sloth.command.data

import kotlinx.serialization.Serializable

@Serializable
data class SamlSsoAuthCommandData(
    val samlSsoUrl: String,
)
