package com.yandex.passport.internal.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The backend's answer to the start of a social account's registration: the state to complete
 * (empty when nothing is to complete), its track and the names the social profile gave.
 */
@Serializable
data class SocialRegistrationResponse(
    val status: String,
    val state: String = "",
    @SerialName("track_id")
    val trackId: String = "",
    @SerialName("firstname")
    val firstName: String? = null,
    @SerialName("lastname")
    val lastName: String? = null,
) {
    companion object {
        /** The states the registration screens handle (SocialRegistrationInteraction, SocialRegRouter). */
        val allowedStates = setOf("complete_social", "complete_social_with_login", "complete_lite", "complete_neophonish")
    }
}
