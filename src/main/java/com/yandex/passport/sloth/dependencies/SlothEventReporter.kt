package com.yandex.passport.sloth.dependencies

import com.yandex.passport.sloth.MetricaEvent

interface SlothEventReporter {

    fun reportEvent(identifier: String, params: Map<String, String>)

    fun reportWebAmEvent(event: MetricaEvent)

    fun reportError(throwable: Throwable)
}
