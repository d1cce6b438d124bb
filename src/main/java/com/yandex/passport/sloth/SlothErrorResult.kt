package com.yandex.passport.sloth

/**
 * The web screen failed with the given backend error codes.
 */
data class SlothErrorResult(val errors: List<String>) : SlothResult
