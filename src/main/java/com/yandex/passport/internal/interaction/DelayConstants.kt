package com.yandex.passport.internal.interaction

import java.util.concurrent.TimeUnit

// Pause between attempts, in milliseconds.
val retryDelay = TimeUnit.SECONDS.toMillis(1)
