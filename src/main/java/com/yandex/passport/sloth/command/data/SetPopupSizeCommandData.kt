package com.yandex.passport.sloth.command.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetPopupSizeCommandData(
    val mode: String? = null,
    @SerialName("corner_radius") val cornerRadius: Float? = null,
    @SerialName("horizontal_margins") val horizontalMargins: Float? = null,
    @SerialName("vertical_margins") val verticalMargins: Float? = null,
    val height: Float? = null,
    val animate: Boolean = true,
)
