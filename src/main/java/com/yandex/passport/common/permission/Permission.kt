package com.yandex.passport.common.permission

import android.Manifest

enum class Permission(val value: String) {
    WAKE_LOCK(Manifest.permission.WAKE_LOCK),
}
