/*
 * Defines the push_subscription event path and five fixed child events covering subscribe and
 * unsubscribe sends, the permission check, and notification creation and dismissal.
 */
package com.yandex.passport.internal.report

internal object PushSubscriptionReport : EventPath(
    value = "push_subscription"
) {
    internal object SubscribeSendReport : EventPath(
        parent = PushSubscriptionReport,
        value = "subscribe_send"
    )

    internal object UnsubscribeSendReport : EventPath(
        parent = PushSubscriptionReport,
        value = "unsubscribe_send"
    )

    /**
     * Each child passes PushSubscriptionReport as its parent, so its path sits directly under
     * push_subscription.
     */
    internal object PermissionCheckReport : EventPath(
        parent = PushSubscriptionReport,
        value = "permission_check"
    )

    internal object NotificationCreateReport : EventPath(
        parent = PushSubscriptionReport,
        value = "notification_create"
    )

    internal object NotificationDismissReport : EventPath(
        parent = PushSubscriptionReport,
        value = "notification_dismiss"
    )
}
