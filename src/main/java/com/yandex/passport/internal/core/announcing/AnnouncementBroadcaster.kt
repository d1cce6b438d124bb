package com.yandex.passport.internal.core.announcing

import android.content.Context
import android.content.Intent
import com.yandex.passport.common.TimeProvider
import com.yandex.passport.internal.PassportPermissions
import com.yandex.passport.internal.analytics.AnalyticsEvent
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter

/**
 * Announcement times come from elapsedRealtime, which counts from boot; parseAnnouncement is given
 * the current value of the same clock.
 */
class AnnouncementBroadcaster(
    private val applicationContext: Context,
    private val clock: TimeProvider,
    private val eventReporter: PassportAnalyticsReporter
) {
    /**
     * Creates an announcement from this app's package name and the clock's current time.
     */
    private fun createAnnouncement(action: String, reason: String): Announcement =
        Announcement.from(
            action,
            reason,
            applicationContext.packageName,
            clock.elapsedRealtime()
        )

    /**
     * Broadcasts notification (from data obtained via [createAnnouncement]),
     * with FLAG_INCLUDE_STOPPED_PACKAGES set (receives from stopped apps will be allowed).
     */
    @Suppress("deprecation")
    private fun broadcastAnnouncement(announcement: Announcement) {
        val intent = announcement.toIntent().apply {
            // The assignment replaces any flags that toIntent set, leaving only
            // FLAG_INCLUDE_STOPPED_PACKAGES.
            flags = Intent.FLAG_INCLUDE_STOPPED_PACKAGES
        }
        // Only receivers holding the broadcast permission get the intent.
        applicationContext.sendBroadcast(intent, PassportPermissions.broadcastPermission())
    }

    /**
     * Broadcasts accounts changed action, marking it with [reason].
     */
    fun announceAccountsChanged(reason: AnalyticsEvent.ReportEvent) {
        createAnnouncement(
            action = "com.yandex.accounts.LOGIN_ACCOUNTS_CHANGED",
            reason = reason.value
        ).also {
            broadcastAnnouncement(it)
            // The same announcement object that was broadcast is reported, after sending.
            eventReporter.reportAnnouncement(it)
        }
    }

    /**
     * Tries to parse announcement from intent. Contract of this method is the same as [Announcement.from].
     */
    fun parseAnnouncement(intent: Intent): Announcement? =
        Announcement.from(intent, clock.elapsedRealtime())

}
