/*
 * Turns in-app messages stored in the DAO into dialogs for the current screen. getDialogs loads
 * and parses every stored row and drops rows whose end date is missing, unparseable or past,
 * deleting them from the DAO. It keeps the rows that pass the time, screen and session-delay
 * checks, and maps them to dialogs whose accept callback deletes the row on the io scheduler. Rows
 * seen for the first time are reported to metrics during loading.
 */
package com.zennolix.android.ui.dialogs

import app.analytics.AnalyticsTracker
import app.dao.InAppDao
import app.inapp2.InAppTechMetrics
import io.reactivex.schedulers.Schedulers
import app.util.describeThrowable
import app.util.fromJsonString
import app.util.logd
import app.util.CrashLogger.e as loge
import com.zennolix.android.data.Prefs
import com.zennolix.android.dto.InAppDto
import com.zennolix.android.model.DateUtils2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class InAppDialogManager(
    private val inAppDialogMapper: InAppToZennolixDialogMapper,
    private val inAppDao: InAppDao,
    metrics: AnalyticsTracker,
    private val time: DateUtils2,
    private val prefs: Prefs,
    moshi: Moshi
) : DialogManager2() {

    private val metricsReporter = InAppTechMetrics(metrics)
    /**
     * The Moshi adapter is built on first parse, not at construction.
     */
    private val adapterLazy = lazy { moshi.adapter(InAppDto::class.java) }
    private val adapter: JsonAdapter<InAppDto> by adapterLazy

    override fun getDialogs(screenInfo: ScreenInfo): List<InAppDialog> {
        // Compares by equality against a fresh DefaultPromoScreen; on that screen no in-app is
        // offered.
        if (screenInfo.dialogScreen == DefaultPromoScreen()) return emptyList()

        return loadStoredInApps()
            .filter { isDialogEligible(screenInfo, it) }
            .mapNotNull { inAppDto ->
                inAppDialogMapper.createDialog(inAppDto, screenInfo.dialogScreen, "push") {
                    deleteInAppInBackground(inAppDto.uuid)
                }
            }
    }

    private fun isDialogEligible(screenInfo: ScreenInfo, inAppDto: InAppDto): Boolean {
        logd { "filtering inapp: ${inAppDto.slug}" }

        val endTime: Long? = runCatching {
            time.parseIsoTime(inAppDto.conditions.dateEnd)
        }.onFailure { loge { it.describeThrowable() } }.getOrNull()

        val startTime: Long? = runCatching {
            time.parseIsoTime(inAppDto.conditions.dateStart)
        }.onFailure { loge { it.describeThrowable() } }.getOrNull()

        val timeNow = time.nowMillis()
        if (endTime == null || timeNow > endTime) {
            logd { "filter failure: timeNow = $timeNow, endTime = $endTime, delete inapp from DB" }
            // Deleted through the DAO directly during filtering, unlike the accept callback's
            // io-scheduler delete.
            inAppDao.deleteByUuid(inAppDto.uuid)
            return false
        }

        return passesFilters(endTime, startTime, inAppDto, screenInfo)
    }

    private fun passesFilters(endTime: Long, startTime: Long?, inAppDto: InAppDto, screenInfo: ScreenInfo): Boolean {
        // An empty value or "any" in any letter case means no screen restriction, so
        // conditionScreen becomes null.
        val conditionScreen = inAppDto.conditions.screen
            .takeUnless { it.isEmpty() || it.equals("any", ignoreCase = true) }

        val timeNow = time.nowMillis()

        // Time is read again, so an in-app that expired after isDialogEligible checked it is still
        // rejected.
        if (timeNow > endTime) {
            logd { "filter failure: timeNow = $timeNow, endTime = $endTime" }
            return false
        }

        // An unparseable start date gives null and imposes no start limit.
        if (startTime != null && timeNow < startTime) {
            logd { "filter failure: timeNow = $timeNow, startTime = $startTime" }
            return false
        }

        if (conditionScreen != null && conditionScreen != screenInfo.dialogScreen.resolveWebAppSlug()) {
            logd { "filter failure: conditionScreen = $conditionScreen, current screen = ${screenInfo.dialogScreen.resolveWebAppSlug()}" }
            return false
        }

        // Example: a session start of 10000 and a current time of 15000 give a delay of 5000. A
        // required delay of 8000 fails, while exactly 5000 passes.
        val actualDelay = timeNow - prefs.sessionStartTime
        if (inAppDto.conditions.delayFromSessionStart > actualDelay) {
            logd {
                "filter failure: delayFromSessionStart = ${inAppDto.conditions.delayFromSessionStart}, " +
                    "current delayFromSessionStart = $actualDelay"
            }
            return false
        }

        logd { "filtering inapp: is success ${inAppDto.slug}" }
        return true
    }

    private fun loadStoredInApps(): List<InAppDto> {
        val inAppEntities = inAppDao.allItems

        logd {
            "inapps[${inAppEntities.size}] = " + inAppEntities.joinToString("\n") { "uuid = ${it.uuid}, json = ${it.json}" }
        }

        return if (inAppEntities.isEmpty()) {
            emptyList()
        } else {
            // All rows are marked before the loop. The loaded flag checked below comes from the
            // earlier read, so each in-app is reported only on its first load.
            inAppDao.markAllLoaded()

            // Rows whose JSON parse gives null are dropped, though on their first load they are
            // still reported as parse errors.
            inAppEntities.mapNotNull {
                val inAppDto = adapter.fromJsonString(it.json)
                if (it.loaded.not()) {
                    reportInApp(it.json, inAppDto)
                }
                inAppDto
            }
        }
    }

    private fun deleteInAppInBackground(uuid: String) {
        Schedulers.io().scheduleDirect { inAppDao.deleteByUuid(uuid) }
    }

    /**
     * A null DTO is sent as a parse error, and a parsed one goes to reportUnknownTemplate. Both
     * are tagged as push with no request id.
     */
    private fun reportInApp(json: String, inAppDto: InAppDto?) {
        if (inAppDto == null) {
            metricsReporter.sendParseError(requestId = null, json = json, inAppSource = "push")
        } else {
            metricsReporter.reportUnknownTemplate(
                requestId = null,
                json = json,
                items = listOf(inAppDto),
                inAppSource = "push"
            )
        }
    }

}
