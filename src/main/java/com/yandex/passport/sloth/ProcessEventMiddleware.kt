package com.yandex.passport.sloth

import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.dependencies.AuthDelegate

/**
 * Given to the session's [com.yandex.passport.sloth.url.UrlProcessor] with what signing in by a
 * page's cookies takes; nothing in the tree calls on it yet.
 */
class ProcessEventMiddleware(
    private val params: SlothParams,
    private val authDelegate: AuthDelegate,
    private val cookieReader: CookieReader,
    private val reporter: MetricaReporter,
    private val eventSender: SlothEventFlows,
    private val coroutineScope: CoroutineScopeHolder,
)
