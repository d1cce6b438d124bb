package com.yandex.passport.internal

object PassportPermissions {

    // No file names the permission that guards the accounts announcement, so it is sent without one.
    fun broadcastPermission(): String? = null
}
