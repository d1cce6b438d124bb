package com.yandex.payment.sdk.model.data

enum class PersonalInfoMode {
    HIDE,
}
