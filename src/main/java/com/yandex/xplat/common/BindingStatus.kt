package com.yandex.xplat.common

/**
 * What a retried task's checker decides about one result: it is final, or the task runs again.
 */
enum class BindingStatus {
    done,
    retry,
}
