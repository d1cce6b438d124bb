package com.yandex.passport.internal.upgrader

enum class UpgradeSource {
    REGULAR,
    RELEVANCE,
    REQUEST,
}
