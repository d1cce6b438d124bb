/*
 * Pause between Metrica identifier requests in AnalyticalIdentifiersProvider.
 */
package com.yandex.passport.common.analytics

import duration.Duration

val defaultTimeout = Duration(seconds = 10)
