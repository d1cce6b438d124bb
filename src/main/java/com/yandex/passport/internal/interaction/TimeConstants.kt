/*
 * Declares one second in milliseconds (1000) as a package-level value.
 */
package com.yandex.passport.internal.interaction

import java.util.concurrent.TimeUnit

val oneSecondMillis = TimeUnit.SECONDS.toMillis(1)
