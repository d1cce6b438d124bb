/*
 * Turns in-app DTOs or prepared in-app content into InAppDialog objects. Both entry points build
 * an InAppMetricContext, give native templates a direct request id from a lazily created
 * generator, wrap the loader factory in a LoaderHost and pass it to buildDialog. Rating content
 * becomes a RatingDialog; every other template gets an anonymous dialog whose view comes from
 * UnsupportedInAppDialog and whose show, cancel and click events forward to the delegate.
 */
package com.zennolix.android.ui.dialogs

import app.analytics.AnalyticsTracker
import android.content.Context
import android.view.View
import com.zennolix.android.dto.InAppDto
import com.zennolix.android.model.MainActivityProvider
import app.inapp2.DesignTemplate
import app.inapp2.InAppDialogFactory
import app.inapp2.InAppMessage
import app.inapp2.InAppMetricContext
import app.inapp2.LoaderHost
import app.dialogs.ButtonType
import app.dialogs.RatingDialog
import app.dialogs.UnsupportedInAppDialog
import app.util.UuidGenerator

class InAppToZennolixDialogMapper(
    private val metrics: AnalyticsTracker,
    private val loaderFactory: InAppDialogFactory,
    private val activityProvider: MainActivityProvider,
) {
    /**
     * Created on the first native in-app and shared by every dialog this mapper builds, so all ids
     * come from one seeded generator.
     */
    private val defaultMetrics by lazy {
        UuidGenerator(UuidGenerator.currentSeed())
    }

    fun createDialog(
        inAppDto: InAppDto,
        screen: DialogScreen?,
        inAppSource: String,
        onCloseDelegateCallback: () -> Unit = {},
    ): InAppDialog? {
        // Returns null when the DTO cannot be turned into in-app content; no delegate or dialog is
        // built then.
        val contentInApp = InAppMessage.create(inAppDto) ?: return null

        val metricContext = InAppMetricContext(
            slug = inAppDto.slug,
            designTemplate = contentInApp.inAppType,
            inAppSource = inAppSource,
            screenName = screen?.resolveWebAppSlug().orEmpty(),
            counters = inAppDto.counters,
            requestId = inAppDto.cachedKey,
            uuid = inAppDto.uuid,
            directRequestId = if (contentInApp.inAppType.isNativeInAppType()) defaultMetrics.nextUuid() else null
        )

        val inAppDelegate =
            InAppDelegate(contentInApp, metricContext, metrics, activityProvider, onCloseDelegateCallback)

        return buildDialog(object : LoaderHost {
            // A getter, so each read of loader calls the factory again with the same DTO, content
            // and metric context.
            override val loader: DialogLoader get() =
                loaderFactory.createDialog(inAppDto, contentInApp, metricContext)

            override val tag: String get() = inAppDto.slug
        }, inAppDelegate, screen, contentInApp)
    }

    fun createDialogWithMetrics(
        screen: DialogScreen,
        inAppDto: InAppDto,
        inAppContent: InAppMessage,
        inAppDelegate: InAppActions,
        metricContext: InAppMetricContext
    ): InAppDialog {
        // Keeps a supplied id and fills a missing one only for native templates. Example:
        // DIRECT_NATIVE with a null id gets a copy with a new id, while RATING with a null id
        // keeps null.
        val metricContext1 =
            if (metricContext.directRequestId == null && inAppContent.inAppType.isNativeInAppType()) {
                metricContext.copy(directRequestId = defaultMetrics.nextUuid())
            } else {
                metricContext
            }
        return buildDialog(
            inApp = object : LoaderHost {
                override val loader: DialogLoader get() =
                    loaderFactory.createDialog(inAppDto, inAppContent, metricContext1)

                // The tag comes from the possibly copied context's slug.
                override val tag: String get() = metricContext1.slug
            },
            inAppDelegate = inAppDelegate,
            dialogScreen = screen,
            inAppContent = inAppContent
        )
    }

    private fun buildDialog(
        inApp: LoaderHost,
        inAppDelegate: InAppActions,
        dialogScreen: DialogScreen?,
        inAppContent: InAppMessage,
    ) : InAppDialog {
        val unsupportedDialog = UnsupportedInAppDialog(inApp)
        return when (inAppContent.inAppType) {
            /**
             * Для Rating создаётся отдельный диалог
             */
            DesignTemplate.RATING -> {
                RatingDialog(
                    inAppContent = inAppContent,
                    tag = inApp.tag,
                    screen = dialogScreen,
                    delegate = inAppDelegate,
                )
            }
            /**
             * Для остальных типов формируем универсальный диалог
             */
            else -> {
                // Disposal is delegated to inAppDelegate through Kotlin class delegation; view
                // creation, binding and source reuse unsupportedDialog.
                object : InAppDialog, DisposableHolder by inAppDelegate {
                    override val tag = inApp.tag

                    override val screen = dialogScreen

                    override val priority = inAppDelegate.priority

                    override val source = unsupportedDialog.source

                    override fun onViewClick(viewId: Int?) {
                        super.onViewClick(viewId)
                        // onClose runs for every click, before the button-specific callback.
                        inAppDelegate.onClose()
                        // viewId is matched against ButtonType ordinals, and null or unknown ids
                        // fall to onCloseClick. Example: SecondaryClick.ordinal calls onClose,
                        // then onSecondaryClick.
                        when (viewId) {
                            ButtonType.PrimaryClick.ordinal -> inAppDelegate.onPrimaryClick()
                            ButtonType.SecondaryClick.ordinal -> inAppDelegate.onSecondaryClick()
                            ButtonType.CloseButtonClick.ordinal -> inAppDelegate.onCloseClick()
                            else -> inAppDelegate.onCloseClick()
                        }
                    }

                    override fun onShow(view: View) {
                        super.onShow(view)
                        inAppDelegate.onPresented()
                    }

                    override fun onCancel() {
                        super.onCancel()
                        inAppDelegate.onCancel()
                    }

                    override fun createView(context: Context): View = unsupportedDialog.createView(context)

                    override fun bindView(view: View, closeDialogByDispatcher: (Int?) -> Unit) {
                        unsupportedDialog.bindView(view, closeDialogByDispatcher)
                    }
                }
            }
        }
    }

    private fun DesignTemplate.isNativeInAppType(): Boolean {
        // With no else branch, a new DesignTemplate constant fails to compile until it is
        // classified here.
        return when (this) {
            DesignTemplate.ADFOX,
            DesignTemplate.DIRECT_NATIVE,
            DesignTemplate.DIRECT_NATIVE_SHEET_LARGE -> true
            DesignTemplate.RATING,
            DesignTemplate.FULL,
            DesignTemplate.LARGE,
            DesignTemplate.SMALL,
            DesignTemplate.DIRECT_JS,
            DesignTemplate.POPUP -> false
        }
    }
}
