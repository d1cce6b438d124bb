/*
 * Holds the push refresh interval that PushSubscriptionFeature returns when the feature is
 * disabled.
 */
package com.yandex.passport.internal.features

import duration.Duration

internal val DEFAULT_PUSH_REFRESH_INTERVAL = Duration(24, 0, 0, 0)
