// Stand-in for the event/click reporter library behind rd/* (not rebuilt): events are taken and nothing is sent.
package com.yandex.rtm

import rd.ActivityListener

/** The answer given for an upload that failed: no body, and the failure. */
class ErrorResponse private constructor(val error: Throwable) : ActivityListener(null) {
    companion object {
        @JvmStatic
        fun from(error: Throwable): ErrorResponse = ErrorResponse(error)
    }
}
