package com.yandex.passport.internal.ui.domik

import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.network.response.AuthMethod

class AuthMethodChecker(
    private val currentTrack: AuthTrack,
    private val flagRepository: CompositeFlagResolver
) {
    private val authMethods: List<AuthMethod>
    val count: Int

    init {
        // Filtering runs once, so count and every lookup reflect the flags at construction time. A
        // track with no methods yields an empty list.
        this.authMethods = currentTrack.authMethods?.filter { isAvailable(it) } ?: emptyList()
        this.count = authMethods.size
    }

    private fun isAvailable(authMethod: AuthMethod): Boolean {
        return when (authMethod) {
            AuthMethod.MAGIC_LINK -> isMagicLinkAvailable()
            // SMS code is offered when the flag is on or when it is the track's only method
            AuthMethod.SMS_CODE -> flagRepository.resolve(FeatureFlags.turnAuthBySmsCodeOn) ||
                    currentTrack.authMethods?.size == 1
            else -> true
        }
    }

    /**
     * The track must allow magic links (the backend gave it a magic-link email), and then either
     * the global flag or a lite account enables them.
     */
    private fun isMagicLinkAvailable(): Boolean {
        return (flagRepository.resolve(FeatureFlags.turnMagiclinkForAll) ||
                currentTrack.accountType == AccountType.LITE) &&
                currentTrack.magicLinkEmail != null
    }

    val firstSocialMethod: AuthMethod?
        get() = authMethods.firstOrNull { it.isSocial() }

    fun containsMethod(element: AuthMethod): Boolean {
        return authMethods.contains(element)
    }

    val isEmpty: Boolean
        get() = authMethods.isEmpty()
}
