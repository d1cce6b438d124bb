package com.yandex.passport.sloth.dependencies

import android.content.Context
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.UiLanguageProvider

/**
 * What the host hands a sloth session: its context, dispatchers, sign-in and URL providers, the
 * URL checks, the flags snapshot, the reporter, the UI language and the web page parameters.
 */
class SlothDependencies(
    val context: Context,
    val coroutineDispatchers: CoroutineDispatchers,
    val authDelegate: AuthDelegate,
    val urlProvider: SlothUrlProvider,
    val baseUrlProvider: BaseUrlProvider,
    val urlChecker: UrlChecker,
    val flags: SlothFlags,
    val eventReporterDelegate: SlothEventReporter,
    val uiLanguageProvider: UiLanguageProvider,
    val webParamsProvider: SlothWebParamsProvider,
)
