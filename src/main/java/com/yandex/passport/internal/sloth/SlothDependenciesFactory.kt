/*
 * Assembles the SlothDependencies bundle that the sloth web sign-in module needs, from objects
 * already built in this module. Each createDependencies call builds a new bundle and resolves
 * feature flags at that moment. Flag changes therefore reach only bundles created afterwards.
 */
package com.yandex.passport.internal.sloth

import android.content.Context
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.ui.domik.webam.UserAgreementHelper
import com.yandex.passport.sloth.dependencies.SlothDependencies
import com.yandex.passport.sloth.dependencies.SlothFlags
import com.yandex.passport.sloth.dependencies.UrlChecker

internal class SlothDependenciesFactory(
    private val context: Context,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val authDelegate: SlothAuthDelegateImpl,
    private val urlProviderImpl: SlothUrlProviderImpl,
    private val baseUrlProvider: SlothBaseUrlProvider,
    private val webAmEulaSupport: UserAgreementHelper,
    private val flagRepository: CompositeFlagResolver,
    private val reportDelegate: SlothEventReporterImpl,
    private val uiLanguageProvider: UiLanguageProvider,
    private val webParamsProvider: SlothWebParamsProviderImpl,
) {

    /**
     * Reads three flags from CompositeFlagResolver into a fixed SlothFlags value. The web
     * registration type is converted from WebAmVariant to SlothLoginType.
     */
    private fun createFlagsSnapshot(): SlothFlags {
        return SlothFlags(
            turnNeoPhonishRegOn = flagRepository.resolve(FeatureFlags.turnNeophonishRegOn),
            supportedLangs = flagRepository.resolve(FeatureFlags.webSupportedLangs),
            webAmRegType = flagRepository.resolve(FeatureFlags.webAmRegType).toSlothLoginType(),
        )
    }

    fun createDependencies(): SlothDependencies {
        // The application context is passed so the bundle holds no Activity or other short-lived
        // context. The URL checker only delegates to UserAgreementHelper.isAgreementUri.
        return SlothDependencies(
            context = context.applicationContext,
            coroutineDispatchers = coroutineDispatchers,
            authDelegate = authDelegate,
            urlProvider = urlProviderImpl,
            baseUrlProvider = baseUrlProvider,
            urlChecker = UrlChecker(webAmEulaSupport::isAgreementUri),
            flags = createFlagsSnapshot(),
            eventReporterDelegate = reportDelegate,
            uiLanguageProvider = uiLanguageProvider,
            webParamsProvider = webParamsProvider
        )
    }
}
