/*
 * Builds the passport's internal service objects from their collaborators. Each method takes
 * already-built dependencies, adds Android system services, resources or properties where needed,
 * and returns one constructed instance. Outputs feed later inputs: the tracker from
 * provideAnalyticsTracker is what provideEventReporter wraps, and the account manager helper goes
 * into both provideAccountsUpdater and provideDeviceInfoHelper. The class holds no state, so the
 * only ordering comes from these parameter dependencies. Open methods let a subclass substitute
 * its own retriever, analytics helper or accounts updater.
 */
package com.yandex.passport.internal.di.module

import android.accounts.AccountManager
import android.content.ClipboardManager
import android.content.Context
import androidx.core.content.ContextCompat
import com.yandex.metrica.IReporterInternal
import com.yandex.passport.R
import com.yandex.passport.api.limited.CommandRunner
import com.yandex.passport.common.TimeProvider
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.permission.PermissionManager
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.analytics.AppAnalyticsTracker
import com.yandex.passport.internal.analytics.AppInfoEnricher
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.analytics.UserEventReporter
import com.yandex.passport.internal.clipboard.Clipboard
import com.yandex.passport.internal.clipboard.SystemClipboardWriter
import com.yandex.passport.internal.core.accounts.AndroidAccountManagerHelper
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever
import com.yandex.passport.internal.core.accounts.MasterTokenEncrypter
import com.yandex.passport.internal.core.accounts.ModernAccountRefresher
import com.yandex.passport.internal.core.announcing.AccountsAnnouncer
import com.yandex.passport.internal.core.sync.SyncHelper
import com.yandex.passport.internal.core.tokens.TokenRevoker
import com.yandex.passport.internal.database.ExtraUidDao
import com.yandex.passport.internal.flags.experiments.ExperimentsExcluder
import com.yandex.passport.internal.flags.experiments.ExperimentsFilter
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage
import com.yandex.passport.internal.helper.AppVersionChecker
import com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager
import com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.report.EventSink
import com.yandex.passport.internal.report.ReporterAdapter
import com.yandex.passport.internal.report.reporters.PlaceReporter
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.upgrader.GetUpgradeStatusUseCase
import com.yandex.passport.internal.usecase.UpdateChildrenInfoUseCase
import com.yandex.passport.internal.util.DebugInfoUtil
import duration.createDuration

internal open class PassportDependencyModule {
    /**
     * Consumers such as provideDeviceInfoHelper receive this bootstrapped wrapper, not the
     * immediate retriever it is built around.
     */
    open fun provideAccountsRetriever(
        immediateAccountsRetriever: ImmediateAccountsRetriever,
        bootstrapHelper: AppVersionChecker
    ) = BootstrappedAccountsRetriever(immediateAccountsRetriever, bootstrapHelper)


    /**
     * Only two values are taken from PassportProperties, the device geo location and the
     * application clid; the rest of the properties object is not passed on.
     */
    open fun provideAnalyticsHelper(
        applicationContext: Context,
        identifiersProvider: AnalyticalIdentifiersProvider,
        properties: PassportProperties
    ) = AnalyticsHelper(
        applicationContext,
        identifiersProvider,
        properties.deviceGeoLocation,
        properties.applicationClid
    )

    fun provideAnalyticsTracker(
        reporter: IReporterInternal,
        experimentsHolder: ExperimentsStorage,
        contextUtils: UiLanguageProvider
    ): AppAnalyticsTracker {
        // The enricher is added before the tracker is returned, so callers never receive a tracker
        // without it.
        val wrapper = AppAnalyticsTracker(reporter)
        wrapper.addEnricher(AppInfoEnricher(experimentsHolder, contextUtils))
        return wrapper
    }

    fun provideAndroidAccountManagerHelper(
        applicationContext: Context,
        masterTokenEncrypter: MasterTokenEncrypter,
        eventReporter: PassportAnalyticsReporter,
        preferenceStorage: PreferenceStorage,
        clock: TimeProvider,
        masterTokenTombstoneManager: MasterTokenTombstoneManager,
        extraUidsForPushSubscriptionDao: ExtraUidDao
    ): AndroidAccountManagerHelper = AndroidAccountManagerHelper(
        AccountManager.get(applicationContext),
        masterTokenEncrypter,
        applicationContext,
        eventReporter,
        preferenceStorage,
        clock,
        masterTokenTombstoneManager,
        extraUidsForPushSubscriptionDao
    )

    /**
     * Only the package name, package manager and content resolver are pulled from the context; the
     * context itself is not handed to DebugInfoUtil.
     */
    fun provideDeviceInfoHelper(
        context: Context,
        analyticsHelper: AnalyticsHelper,
        androidAccountManagerHelper: AndroidAccountManagerHelper,
        accountsRetriever: BootstrappedAccountsRetriever,
        experimentsHolder: ExperimentsStorage
    ) = DebugInfoUtil(
        context.packageName,
        context.packageManager,
        context.contentResolver,
        analyticsHelper,
        androidAccountManagerHelper,
        accountsRetriever,
        experimentsHolder
    )

    fun provideExperimentsHolder(
        applicationContext: Context,
        clock: TimeProvider,
        experimentsFilter: ExperimentsFilter
    ): ExperimentsStorage =
        ExperimentsStorage(clock, ExperimentsStorage.getPreferences(applicationContext), experimentsFilter)

    /**
     * Argument order differs from the parameter list. Dispatchers come first, then
     * createDuration(24), and getUserInfoUseCase precedes getUpgradeStatusUseCase, so reordering
     * either list must still match the constructor's positional order.
     */
    fun provideAccountsSynchronizer(
        accountsUpdater: AccountsUpdater,
        clock: TimeProvider,
        coroutineDispatchers: CoroutineDispatchers,
        getUpgradeStatusUseCase: GetUpgradeStatusUseCase,
        getUserInfoUseCase: GetUserInfoRequest,
        updateChildrenInfoUseCase: UpdateChildrenInfoUseCase,
        syncReporter: UserEventReporter
    ) = ModernAccountRefresher(
        coroutineDispatchers,
        createDuration(24),
        accountsUpdater,
        clock,
        getUserInfoUseCase,
        getUpgradeStatusUseCase,
        updateChildrenInfoUseCase,
        syncReporter
    )

    fun provideSyncScheduler(
        applicationContext: Context,
        clock: TimeProvider
    ): SyncHelper {
        // The content authority is read from a string resource at runtime, so it can differ per
        // build without code changes.
        val contentAuthority =
            applicationContext.getString(R.string.passport_sync_adapter_content_authority)
        return SyncHelper(
            applicationContext,
            contentAuthority,
            createDuration(24),
            clock
        )
    }

    open fun provideAccountsUpdater(
        androidAccountManagerHelper: AndroidAccountManagerHelper,
        accountsChangesAnnouncer: AccountsAnnouncer,
        eventReporter: PassportAnalyticsReporter,
        masterTokenRevoker: TokenRevoker,
        masterTokenReporter: PlaceReporter,
    ) = AccountsUpdater(
        androidAccountManagerHelper,
        accountsChangesAnnouncer,
        eventReporter,
        masterTokenRevoker,
        masterTokenReporter
    )

    fun provideIdentifiersProvider(
        applicationContext: Context,
        coroutineScopes: CoroutineScopes,
        coroutineDispatchers: CoroutineDispatchers
    ) = AnalyticalIdentifiersProvider(applicationContext, coroutineScopes, coroutineDispatchers)

    /**
     * Binds the Clipboard interface to SystemClipboardWriter and returns the same instance
     * unchanged.
     */
    fun provideClipboard(impl: SystemClipboardWriter): Clipboard = impl

    /**
     * ContextCompat returns null when no ClipboardManager service is available, so every consumer
     * must handle a nullable manager.
     */
    fun provideClipboardManager(
        context: Context
    ): ClipboardManager? = ContextCompat.getSystemService(context, ClipboardManager::class.java)

    /**
     * A new TimeProvider is created on each call, so sharing one clock depends on the caller
     * reusing the result.
     */
    fun provideClock() = TimeProvider()

    fun provideEventReporter(
        analyticsTrackerWrapper: AppAnalyticsTracker,
    ): PassportAnalyticsReporter {
        return PassportAnalyticsReporter(analyticsTrackerWrapper)
    }

    fun provideExperimentsConfig(
        applicationContext: Context
    ): ExperimentsExcluder {
        // The integer is a fixed literal passed with the package name, so it can only be changed
        // here, not through properties.
        return ExperimentsExcluder(73503, applicationContext.packageName)
    }

    fun providePermissionChecker(
        context: Context
    ) = PermissionManager(context)

    /**
     * Exposes ReporterAdapter as the EventSink interface without wrapping it.
     */
    fun provideReporter(metricaReporter: ReporterAdapter): EventSink = metricaReporter
    /**
     * The nullable result mirrors properties.commandRunner, so null is provided whenever the host
     * configures no runner.
     */
    fun provideSyncSchedulerLimitedProperties(properties: PassportProperties): CommandRunner? {
        return properties.commandRunner
    }
}
