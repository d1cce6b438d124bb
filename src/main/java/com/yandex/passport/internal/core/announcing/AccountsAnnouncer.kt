package com.yandex.passport.internal.core.announcing

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsEvent
import com.yandex.passport.internal.core.accounts.AccountsBackuper
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.helper.AccountLastActionHelper
import com.yandex.passport.internal.push.PushSubscriptionScheduler
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

/**
 * Used to inform other apps (which use accounts from the Passport) about changes in the accounts list.
 */
class AccountsAnnouncer internal constructor(
    private val announcingHelper: AnnouncementBroadcaster,
    private val accountsBackuper: AccountsBackuper,
    private val pushSubscriptionScheduler: PushSubscriptionScheduler,
    private val selfAnnouncer: AccountAnnouncer,
    private val ssoAnnouncer: SsoAnnouncer,
    private val accountLastActionHelper: AccountLastActionHelper,
) {

    /**
     * Lock for operations with accounts list, so that the backup and the announcement
     * of its difference happen together.
     */
    private val lock = Any()

    /**
     * Announces the removal of the account with [uid] through [selfAnnouncer].
     */
    private fun announceRemovingToSelf(uid: Uid?) {
        // A null uid only logs an error: no removal change goes to selfAnnouncer, but the caller
        // still broadcasts and announces the diff.
        if (uid == null) {
            if (Logger.isEnabled()) {
                Logger.log(LogLevel.ERROR, null, "announceRemovingToSelf: uid is null, action ignored")
            }
            return
        }
        val change = AccountChange.from("com.yandex.passport.client.ACCOUNT_REMOVED", uid)
        selfAnnouncer.announce(change)
    }

    /**
     * Backs up the accounts and announces their difference through [selfAnnouncer].
     * If the difference has changes and [doBackup] is `true`, records the last account action
     * and announces the backup through [ssoAnnouncer].
     */
    private fun announceAccountsDifference(doBackup: Boolean = true) = synchronized(lock) {
        val diff = accountsBackuper.performBackup()
        val announcements = AccountChange.fromDiff(diff)
        // The backup and the self announcement always run, even when doBackup is false; the flag
        // only gates the last-action record and the SSO announcement.
        selfAnnouncer.announceAll(announcements)
        if (diff.hasChanges() && doBackup) {
            accountLastActionHelper.recordAccountAction(diff)
            ssoAnnouncer.announce(SsoAnnouncer.Reason.BACKUP)
        }
    }

    /**
     * Unsubscribe existing accounts from push and broadcast accounts changing.
     */
    fun onAccountsChanged(reason: AnalyticsEvent.ReportEvent, backup: Boolean) {
        // These are the same steps as in onAccountsSynced; only that method defaults backup to
        // true.
        pushSubscriptionScheduler.unsubscribeAll()
        announceAccountsDifference(backup)
        announcingHelper.announceAccountsChanged(reason)
    }

    /**
     * Unsubscribe account from push and broadcast accounts changing.
     */
    fun onAccountRemoved(masterAccount: MasterAccount, backup: Boolean) {
        val uid = masterAccount.uid
        pushSubscriptionScheduler.unsubscribe(masterAccount)
        // Unlike the other callbacks, the removal and the broadcast go out before the backup diff
        // is announced.
        announceRemovingToSelf(uid)
        announcingHelper.announceAccountsChanged(AnalyticsEvent.EventName.ACCOUNT_REMOVED)
        announceAccountsDifference(backup)
    }

    /**
     * Unsubscribe existing accounts from push and broadcast accounts changing.
     */
    fun onAccountsSynced(reason: AnalyticsEvent.ReportEvent, backup: Boolean = true) {
        pushSubscriptionScheduler.unsubscribeAll()
        announceAccountsDifference(backup)
        announcingHelper.announceAccountsChanged(reason)
    }

    /**
     * Broadcast removing of all accounts.
     */
    fun onAllAccountsRemoved() {
        // doBackup defaults to true here, so a diff with changes also records the last action and
        // sends the SSO BACKUP announcement.
        announceAccountsDifference()
        announcingHelper.announceAccountsChanged(AnalyticsEvent.EventName.ALL_ACCOUNTS_REMOVED)
    }

    /**
     * Broadcast updating accounts.
     */
    fun onAccountsUpdated() {
        announceAccountsDifference()
        announcingHelper.announceAccountsChanged(AnalyticsEvent.EventName.ACCOUNTS_UPDATED)
    }

    /**
     * Broadcast updating accounts.
     */
    fun onAnnouncementRequested(reason: AnalyticsEvent.ReportEvent) {
        announceAccountsDifference()
        announcingHelper.announceAccountsChanged(reason)
    }

    /**
     * Broadcast refreshing of the accounts.
     */
    fun onAccountsRefreshed() {
        // Only the diff is announced here; nothing is broadcast to other apps.
        announceAccountsDifference()
    }

    /**
     * Broadcast setting new UID to accounts.
     */
    fun onUidUpdated(uid: Uid) {
        // Only the diff is announced; no broadcast follows.
        announceAccountsDifference()
    }
}
