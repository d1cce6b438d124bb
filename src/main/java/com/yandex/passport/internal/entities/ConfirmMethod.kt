package com.yandex.passport.internal.entities

/**
 * How the server is asked to confirm a phone number while registering. A registration track
 * without one leaves the choice to the server; after a call confirmation the track switches to SMS.
 */
enum class ConfirmMethod {
    BY_SMS,
}
