package com.yandex.passport.internal.report

/**
 * Push subscription events: subscribe and unsubscribe sends, permission checks, and notification
 * creation and dismissal.
 */
internal object PushSubscriptionReport : EventPath(
    id = "push_subscription"
) {
    internal object SubscribeSendReport : EventPath(
        unit = PushSubscriptionReport,
        id = "subscribe_send"
    )

    internal object UnsubscribeSendReport : EventPath(
        unit = PushSubscriptionReport,
        id = "unsubscribe_send"
    )

    internal object PermissionCheckReport : EventPath(
        unit = PushSubscriptionReport,
        id = "permission_check"
    )

    internal object NotificationCreateReport : EventPath(
        unit = PushSubscriptionReport,
        id = "notification_create"
    )

    internal object NotificationDismissReport : EventPath(
        unit = PushSubscriptionReport,
        id = "notification_dismiss"
    )
}
