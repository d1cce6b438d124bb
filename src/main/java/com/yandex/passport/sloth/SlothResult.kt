package com.yandex.passport.sloth

/**
 * What a sloth web screen ends with, emitted through SlothEventFlows.results to the screen's host.
 */
sealed interface SlothResult
