/*
 * Builds the list of dialogs to offer for a screen. InAppDialogLoader gets the first chance: a
 * Show result yields its dialog, or nothing if that is null. A Skip result loads in-app data from
 * the repository and maps each item, dropping those the mapper returns null for. The default promo
 * screen and promo screens with in-apps disabled always get an empty list.
 */
package com.zennolix.android.ui.dialogs

import android.util.Log

import logging.Logger
import app.util.describeThrowable as toLogString

import app.inapp.InAppRepository

class InAppDialogProvider(
    private val inAppRepo: InAppRepository,
    private val inAppDialogMapper: InAppToZennolixDialogMapper,
    private val splashScreenInAppInteractor: InAppDialogLoader
) : DialogManager2() {

    override fun getDialogs(screenInfo: ScreenInfo): List<InAppDialog> {
        val screen = screenInfo.dialogScreen
        // Only a SlugPromoScreen can switch in-apps off; every other screen counts as enabled.
        val inAppsEnabled = if (screen is SlugPromoScreen) screen.inAppsEnabled else true
        if (Logger.isDebugEnabled) {
            val message = "screen = $screen, inAppsEnabled = $inAppsEnabled"
            Log.d("Lessy", Logger.location(Throwable()) + " " + Thread.currentThread().name + " " + message)
        }
        // Compares against a freshly made DefaultPromoScreen, so the check depends on that type's
        // equals.
        if (screen != DefaultPromoScreen() && inAppsEnabled) {
            val inapps = when (val loadResult = splashScreenInAppInteractor.takeDialogForScreen(screen)) {
                is InAppDialogLoader.LoadResult.Skip -> {
                    // a failed load is logged and treated as no in-apps
                    val inAppDtos = try {
                        inAppRepo.loadInApps(screen, false)
                    } catch (e: Throwable) {
                        if (Logger.isErrorEnabled) {
                            val message = e.toLogString()
                            Log.e("Lessy", Logger.location(Throwable()) + " " + Thread.currentThread().name + " " + message)
                        }
                        null
                    }
                    inAppDtos?.mapNotNull { inAppDialogMapper.createDialog(it, screen, "adpes") }
                }
                is InAppDialogLoader.LoadResult.Show -> listOfNotNull(loadResult.zennolixDialog)
            }

            if (Logger.isDebugEnabled) {
                val message = "inapps [${inapps?.size}] = ${inapps?.joinToString { it.tag }} "
                Log.d("Lessy", Logger.location(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }

            // A null result, from a failed load, falls through to the empty list.
            inapps?.let { return@getDialogs it }
        }

        return emptyList()
    }
}
