/*
 * Tells whether the notification permission request comes before or after in-app messages, as
 * parsed by Experiments.
 */
package com.zennolix.android.model

enum class NotificationPermissionPosition { BEFORE, AFTER }
