package com.yandex.passport.internal

/**
 * The tag of the SDK's own notifications (NotificationHelper shows and cancels them under it).
 * No file gives its value: the SDK's notification channel id, which the same notifications use.
 */
internal object NotificationIds {

    @JvmStatic
    fun getNotificationTag(): String = "com.yandex.passport"
}
