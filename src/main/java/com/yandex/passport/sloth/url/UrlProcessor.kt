package com.yandex.passport.sloth.url

import com.yandex.passport.common.url.Url
import com.yandex.passport.sloth.MetricaReporter
import com.yandex.passport.sloth.ProcessEventMiddleware
import com.yandex.passport.sloth.SlothErrorProcessor
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.dependencies.SlothFlags

/**
 * Reads what an address the page opened says: [ProcessedUrl] names only the error outcomes, so
 * every address goes to the session's error processor.
 */
class UrlProcessor internal constructor(
    private val params: SlothParams,
    private val flags: SlothFlags,
    private val urlComponent: UrlComponent,
    private val middleware: ProcessEventMiddleware,
    private val errorProcessor: SlothErrorProcessor,
    private val reporter: MetricaReporter,
) {

    fun process(url: String): ProcessedUrl = errorProcessor.process(Url(url))
}
