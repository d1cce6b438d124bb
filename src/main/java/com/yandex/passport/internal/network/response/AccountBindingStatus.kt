package com.yandex.passport.internal.network.response

/**
 * Whether an account may be linked to another, as the backend's token status tells it: already
 * bound, possible, or neither.
 */
enum class AccountBindingStatus {
    LINKED,
    ALLOWED,
    DENIED,
}
