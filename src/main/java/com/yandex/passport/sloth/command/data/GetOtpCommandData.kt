package com.yandex.passport.sloth.command.data

import kotlinx.serialization.Serializable

@Serializable
data class GetOtpCommandData(
    val kind: String,
    val uid: String = "",
    val machineReadableLogin: String = "",
    val isTeam: Boolean = false,
    val pin: String = "",
    val secret: String = "",
    val timestamp: Long = 0,
)
