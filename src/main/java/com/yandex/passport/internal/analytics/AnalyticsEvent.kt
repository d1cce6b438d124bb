package com.yandex.passport.internal.analytics

/**
 * An event sent to the analytics tracker, named by [value]. The nested classes group the events
 * by area; each value is the area path and the event name, in lower case, joined by dots.
 */
open class AnalyticsEvent(val value: String) {

    override fun toString(): String = value

    /**
     * An event that is also given as the reason of an accounts change. The groups below that
     * extend it hand out their events through their `events` object.
     */
    open class ReportEvent(value: String) : AnalyticsEvent(value)

    class Account private constructor(value: String) : AnalyticsEvent(value) {
        companion object {
            @JvmField val UID = Account("account.uid")
        }
    }

    class Accounts private constructor(value: String) : AnalyticsEvent(value) {
        companion object {
            @JvmField val ANNOUNCEMENT_RECEIVED = Accounts("accounts.announcement_received")
            @JvmField val ANNOUNCEMENT_SENT = Accounts("accounts.announcement_sent")
            @JvmField val AUTHENTICATOR_FINGERPRINT = Accounts("accounts.authenticator_fingerprint")
            @JvmField val COUNT = Accounts("accounts.count")
            @JvmField val COUNT_TIMEOUT = Accounts("accounts.count_timeout")
            @JvmField val CURRENT_UID = Accounts("accounts.current_uid")
            @JvmField val EXTERNAL_ANALYTICS = Accounts("accounts.external_analytics")
            @JvmField val LOGIN_SUCCESS = Accounts("accounts.login_success")
            @JvmField val RESTORATION_FAILED = Accounts("accounts.restoration_failed")
            @JvmField val STATE = Accounts("accounts.state")
            @JvmField val STATUS = Accounts("accounts.status")
        }
    }

    class Authenticator private constructor(value: String) : AnalyticsEvent(value) {
        companion object {
            @JvmField val ERROR = Authenticator("authenticator.error")
            @JvmField val SUCCESS = Authenticator("authenticator.success")
        }
    }

    class Backup private constructor(value: String) : AnalyticsEvent(value) {
        companion object {
            @JvmField val RESTORE = Backup("backup.restore")
            @JvmField val SAVE = Backup("backup.save")
        }
    }

    class Challenge private constructor(value: String) : AnalyticsEvent(value) {
        companion object {
            @JvmField val CANCELLED = Challenge("challenge.cancelled")
            @JvmField val FAILED = Challenge("challenge.failed")
            @JvmField val SHOWN = Challenge("challenge.shown")
            @JvmField val SKIPPED = Challenge("challenge.skipped")
            @JvmField val SUBMITTED = Challenge("challenge.submitted")
            @JvmField val SUCCESS = Challenge("challenge.success")
        }
    }

    class Diagnostics private constructor(value: String) : AnalyticsEvent(value) {
        companion object {
            @JvmField val EMPTY = Diagnostics("diagnostics.empty")
            @JvmField val PACKAGE = Diagnostics("diagnostics.package")
            @JvmField val STARTED = Diagnostics("diagnostics.started")
            @JvmField val WHERE = Diagnostics("diagnostics.where")
        }
    }

    class DeviceCodeEvents private constructor(value: String) : AnalyticsEvent(value) {
        companion object {
            fun success() = DeviceCodeEvents("device_code.success")
            fun failure() = DeviceCodeEvents("device_code.failure")
        }
    }

    class Domik private constructor(value: String) : AnalyticsEvent(value) {
        companion object {
            @JvmStatic fun error() = Domik("domik.error")
            // The tree names no value for these events: they take the domik screens' names.
            @JvmField val BROWSER_AUTH_ACCEPTED = Domik("domik.native_to_browser_auth.accepted")
            @JvmField val BROWSER_AUTH_CANCELED = Domik("domik.native_to_browser_auth.canceled")
            @JvmField val BROWSER_AUTH_PROMPT_SHOWN = Domik("domik.native_to_browser_auth.prompt_shown")
            @JvmField val BROWSER_AUTH_SUCCESS = Domik("domik.native_to_browser_auth.success")
            @JvmField val NATIVE_TO_BROWSER_CHECKBOX_SHOWN = Domik("domik.password.native_to_browser_checkbox_shown")
            @JvmField val REGISTRATION_NOT_REQUIRED = Domik("domik.social_reg_start.registration_not_required")
            @JvmField val BIND_PHONE_NUMBER_SUBMIT = Domik("domik.bind_phone_number.submit")
        }
    }

    object EventName {
        @JvmField val ACCOUNTS_UPDATED = ReportEvent("accounts_updated")
        @JvmField val ACCOUNT_REMOVED = ReportEvent("account_removed")
        @JvmField val ALL_ACCOUNTS_REMOVED = ReportEvent("all_accounts_removed")
        @JvmField val TOKEN_RESULT = ReportEvent("token_result")
        @JvmField val CLIENT_TOKEN = ReportEvent("client_token")
    }

    class Info private constructor(value: String) : AnalyticsEvent(value) {
        companion object {
            @JvmField val REPORTED = Info("info.reported")
        }
    }

    class Internal private constructor(value: String) : AnalyticsEvent(value) {
        companion object {
            @JvmField val ACCOUNT_ADDED = Internal("internal.account_added")
            @JvmField val ACCOUNT_CORRUPTED = Internal("internal.account_corrupted")
            @JvmField val ACCOUNT_REMOVED = Internal("internal.account_removed")
            @JvmField val ACCOUNT_REMOVE_FAILED = Internal("internal.account_remove_failed")
            @JvmField val ACCOUNT_RESTORED = Internal("internal.account_restored")
            @JvmField val ACCOUNT_UPDATED = Internal("internal.account_updated")
            @JvmField val ACTIVITY_CREATED = Internal("internal.activity_created")
            @JvmField val ATTEMPT = Internal("internal.attempt")
            @JvmField val ATTEMPT_FAILED = Internal("internal.attempt_failed")
            @JvmField val CALLING_ACTIVITY = Internal("internal.calling_activity")
            @JvmField val CHECKPOINT = Internal("internal.checkpoint")
            @JvmField val EXCEPTION = Internal("internal.exception")
            @JvmField val FRAGMENT_STATE = Internal("internal.fragment_state")
            @JvmField val MESSAGE = Internal("internal.message")
            @JvmField val STATE_LOST = Internal("internal.state_lost")
            @JvmField val TOKEN_ENCRYPTION_MISMATCH = Internal("internal.token_encryption_mismatch")
            @JvmField val UNKNOWN_ERROR = Internal("internal.unknown_error")
        }
    }

    object Login {
        class Auth private constructor(value: String) : AnalyticsEvent(value) {
            companion object {
                @JvmField val ACCOUNT_ACTION = Auth("login.auth.account_action")
                @JvmField val ACCOUNT_FLAGS = Auth("login.auth.account_flags")
                @JvmField val ERROR = Auth("login.auth.error")
                @JvmField val SDK_LOGIN = Auth("login.auth.sdk_login")
                @JvmField val STEP = Auth("login.auth.step")
                @JvmField val SUCCESS = Auth("login.auth.success")
            }
        }

        class Autologin private constructor(value: String) : AnalyticsEvent(value) {
            companion object {
                @JvmField val CANCELLED = Autologin("login.autologin.cancelled")
                @JvmField val DISABLED = Autologin("login.autologin.disabled")
                @JvmField val ERROR = Autologin("login.autologin.error")
                @JvmField val RESULT = Autologin("login.autologin.result")
                @JvmField val RETRY_CLICKED = Autologin("login.autologin.retry_clicked")
                @JvmField val RETRY_SHOWN = Autologin("login.autologin.retry_shown")
            }
        }

        class Session private constructor(value: String) : AnalyticsEvent(value) {
            companion object {
                @JvmField val ACCOUNT_SELECTED = Session("login.session.account_selected")
                @JvmField val CANCELLED = Session("login.session.cancelled")
                @JvmField val FINISHED = Session("login.session.finished")
                @JvmField val STARTED = Session("login.session.started")
            }
        }

        class SmartLock private constructor(value: String) : AnalyticsEvent(value) {
            companion object {
                @JvmField val DELETE_FAILED = SmartLock("login.smart_lock.delete_failed")
                @JvmField val DELETE_SUCCESS = SmartLock("login.smart_lock.delete_success")
                @JvmField val READ_CANCELLED = SmartLock("login.smart_lock.read_cancelled")
                @JvmField val READ_FAILED = SmartLock("login.smart_lock.read_failed")
                @JvmField val READ_SUCCESS = SmartLock("login.smart_lock.read_success")
                @JvmField val SAVE_FAILED = SmartLock("login.smart_lock.save_failed")
                @JvmField val SAVE_SUCCESS = SmartLock("login.smart_lock.save_success")
                @JvmField val SAVE_WITHOUT_RESULT = SmartLock("login.smart_lock.save_without_result")
            }
        }

        object Social {
            class Gimap private constructor(value: String) : AnalyticsEvent(value) {
                companion object {
                    @JvmField val CANCEL = Gimap("login.social.gimap.cancel")
                    @JvmField val ERROR = Gimap("login.social.gimap.error")
                    @JvmField val ERROR_MESSAGE = Gimap("login.social.gimap.error_message")
                    @JvmField val EXCEPTION = Gimap("login.social.gimap.exception")
                    @JvmField val PROVIDER_RESPONSE = Gimap("login.social.gimap.provider_response")
                    @JvmField val RELOGIN = Gimap("login.social.gimap.relogin")
                    @JvmField val SUCCESS = Gimap("login.social.gimap.success")
                }
            }
        }
    }

    class Network private constructor(value: String) : AnalyticsEvent(value) {
        companion object {
            @JvmField val EXCEPTION = Network("network.exception")
            @JvmField val FAILURE = Network("network.failure")
            @JvmField val REQUEST = Network("network.request")
            @JvmField val REQUEST_ERROR = Network("network.request_error")
            @JvmField val RESPONSE_CODE = Network("network.response_code")
            @JvmField val URL_ERROR = Network("network.url_error")
            @JvmField val URL_HTTP_ERROR = Network("network.url_http_error")
        }
    }

    class Permission private constructor(value: String) : AnalyticsEvent(value) {
        companion object {
            @JvmField val ALLOWED = Permission("permission.allowed")
        }
    }

    class Prompt private constructor(value: String) : AnalyticsEvent(value) {
        companion object {
            @JvmField val ACCEPTED = Prompt("prompt.accepted")
            @JvmField val CLOSED = Prompt("prompt.closed")
            @JvmField val DECLINED = Prompt("prompt.declined")
            @JvmField val ERROR = Prompt("prompt.error")
            @JvmField val SHOWN = Prompt("prompt.shown")
            @JvmField val SUCCESS = Prompt("prompt.success")
        }
    }

    class Remote private constructor(value: String) : AnalyticsEvent(value) {
        companion object {
            @JvmField val FETCH_FAILED = Remote("remote.fetch_failed")
            @JvmField val FETCH_STARTED = Remote("remote.fetch_started")
            @JvmField val FETCH_SUCCESS = Remote("remote.fetch_success")
            @JvmField val INSERT_FAILED = Remote("remote.insert_failed")
            @JvmField val INSERT_STARTED = Remote("remote.insert_started")
            @JvmField val INSERT_SUCCESS = Remote("remote.insert_success")
            @JvmField val RESULTS = Remote("remote.results")
            @JvmField val SESSION_ACCOUNTS = Remote("remote.session_accounts")
            @JvmField val SESSION_DURATION = Remote("remote.session_duration")
            @JvmField val SYNC_FAILED = Remote("remote.sync_failed")
            @JvmField val SYNC_SKIPPED = Remote("remote.sync_skipped")
            @JvmField val SYNC_STARTED = Remote("remote.sync_started")
            @JvmField val SYNC_SUCCESS = Remote("remote.sync_success")
            @JvmField val UID = Remote("remote.uid")
        }
    }

    class Reporter private constructor(value: String) : AnalyticsEvent(value) {
        companion object {
            @JvmField val ACTIVATED = Reporter("reporter.activated")
            @JvmField val CREATED = Reporter("reporter.created")
            @JvmField val DESTROYED = Reporter("reporter.destroyed")
            @JvmField val FAILED = Reporter("reporter.failed")
        }
    }

    class SuspiciousPush private constructor(value: String) : AnalyticsEvent(value) {
        companion object {
            @JvmField val ACTION = SuspiciousPush("suspicious_push.action")
            @JvmField val DISMISSED = SuspiciousPush("suspicious_push.dismissed")
            @JvmField val ERROR = SuspiciousPush("suspicious_push.error")
            @JvmField val OPENED = SuspiciousPush("suspicious_push.opened")
            @JvmField val SHOWN = SuspiciousPush("suspicious_push.shown")
        }
    }

    class TokenRequestEvents private constructor(value: String) : AnalyticsEvent(value) {
        companion object {
            @JvmField val MASTER_TOKEN_BY_COOKIE = TokenRequestEvents("token_request_events.master_token_by_cookie")
        }
    }

    class Activity private constructor(value: String) : ReportEvent(value) {
        object events {
            fun activityNotFound() = Activity("activity.activity_not_found")
            fun intentFlags() = Activity("activity.intent_flags")
            fun targetPackage() = Activity("activity.target_package")
            fun taskDestroy() = Activity("activity.task_destroy")
            fun taskPause() = Activity("activity.task_pause")
            fun taskResume() = Activity("activity.task_resume")
            fun taskStart() = Activity("activity.task_start")
            fun taskStop() = Activity("activity.task_stop")
        }
    }

    class PassportEvent private constructor(value: String) : ReportEvent(value) {
        object events {
            fun applicationClient() = PassportEvent("passport.application_client")
            fun error() = PassportEvent("passport.error")
            fun finish() = PassportEvent("passport.finish")
            fun pause() = PassportEvent("passport.pause")
            fun requestCode() = PassportEvent("passport.request_code")
            fun resume() = PassportEvent("passport.resume")
            fun start() = PassportEvent("passport.start")
            fun status() = PassportEvent("passport.status")
            fun statusEvent() = PassportEvent("passport.status_event")
        }
    }

    class ResultEvent private constructor(value: String) : ReportEvent(value) {
        object events {
            fun authError() = ResultEvent("result.auth_error")
            fun authSuccess() = ResultEvent("result.auth_success")
            fun loginError() = ResultEvent("result.login_error")
            fun loginSuccess() = ResultEvent("result.login_success")
            fun regError() = ResultEvent("result.reg_error")
            fun regSuccess() = ResultEvent("result.reg_success")
        }
    }

    class SocialLogin private constructor(value: String) : ReportEvent(value) {
        object events {
            fun masterAccountLogin() = SocialLogin("social_login.master_account_login")
            fun socialAuthMethod() = SocialLogin("social_login.social_auth_method")
        }

        class Flow private constructor(value: String) : ReportEvent(value) {
            object events {
                fun authException() = Flow("social_login.flow.auth_exception")
                fun cancel() = Flow("social_login.flow.cancel")
                fun empty() = Flow("social_login.flow.empty")
                fun error() = Flow("social_login.flow.error")
                fun request() = Flow("social_login.flow.request")
                fun result() = Flow("social_login.flow.result")
                fun started() = Flow("social_login.flow.started")
                fun withAccount() = Flow("social_login.flow.with_account")
            }
        }
    }

    class ThrowableEvent private constructor(value: String) : ReportEvent(value) {
        object events {
            fun throwable() = ThrowableEvent("throwable.throwable")
        }
    }

    class TrackEvent private constructor(value: String) : ReportEvent(value) {
        object events {
            fun error() = TrackEvent("track.error")
            fun failure() = TrackEvent("track.failure")
            fun finish() = TrackEvent("track.finish")
            fun proceed() = TrackEvent("track.proceed")
            fun retry() = TrackEvent("track.retry")
            fun skip() = TrackEvent("track.skip")
            fun start() = TrackEvent("track.start")
            fun success() = TrackEvent("track.success")
        }
    }

    class UidEvent private constructor(value: String) : ReportEvent(value) {
        object events {
            fun uidResult() = UidEvent("uid.uid_result")
        }
    }

    class User private constructor(value: String) : ReportEvent(value) {
        object events {
            fun empty() = User("user.empty")
            fun exceptionError() = User("user.exception_error")
            fun throwableError() = User("user.throwable_error")
            fun throwableFailure() = User("user.throwable_failure")
            fun uidAction() = User("user.uid_action")
            fun uidCompletion() = User("user.uid_completion")
            fun uidLogin() = User("user.uid_login")
            fun uidRegistration() = User("user.uid_registration")
        }
    }

    class WebCard private constructor(value: String) : ReportEvent(value) {
        object events {
            fun account() = WebCard("web_card.account")
            fun cancel() = WebCard("web_card.cancel")
            fun error() = WebCard("web_card.error")
            fun request() = WebCard("web_card.request")
            fun result() = WebCard("web_card.result")
            fun start() = WebCard("web_card.start")
        }
    }
    class Upgrade private constructor(value: String) : AnalyticsEvent(value) {
        companion object {
            @JvmField val FAILURE = Upgrade("upgrade.failure")
            @JvmField val START = Upgrade("upgrade.start")
            @JvmField val SUCCESS = Upgrade("upgrade.success")
        }
    }

    companion object {
        /**
         * "success" is "1" or "0"; "error" is added only when one is given.
         */
        @JvmStatic
        fun buildResultParams(success: Boolean, error: String?): Map<String, String> {
            val params = HashMap<String, String>()
            params["success"] = if (success) "1" else "0"
            if (error != null) {
                params["error"] = error
            }
            return params
        }
    }
}
