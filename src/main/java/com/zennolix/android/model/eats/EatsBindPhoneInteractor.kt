/*
 * Tracks one phone-binding request at a time. bindPhone stores a shared CompletableSubject, starts
 * a relogin through the passport facade on the main thread and returns the subject at once;
 * onBindPhoneResult later removes the pending request and completes or fails it from the result
 * code. A second bindPhone made while one is pending gets the same Completable and starts nothing,
 * and the screen name stored with the first call is the one reported in analytics. Both reads and
 * writes of the pending request go through two synchronized methods.
 */
package com.zennolix.android.model.eats

import io.reactivex.subjects.CompletableSubject
import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.model.MainThreadRunner
import com.zennolix.android.model.auth.passport.PassportApiFacade
import com.yandex.passport.api.AccountUid
import app.util.logd

class EatsBindPhoneInteractor(
  private val metrics: AnalyticsTracker,
  private val activityProvider: MainActivityProvider,
  private val passportApiFacade: PassportApiFacade
) {

  class BindPhoneException : RuntimeException("Phone binding failed")

  // WARNING: пока не поддерживаем одновременный запрос привязки телефона несколькими пользователями.
  @JvmInline
  private value class RequestContext(val value: Pair<CompletableSubject, String>) {
    constructor(subject: CompletableSubject, fromScreen: String) : this(subject to fromScreen)

    val subject: CompletableSubject get() = value.first
  }

  /**
   * Subject and screen name of the request in flight, or null when none; set only in obtainRequest
   * and cleared only in takePendingRequest.
   */
  private var pendingRequest: Pair<CompletableSubject, String>? = null

  /**
   * Returns the stored request with false so the caller joins it; otherwise creates, stores and
   * returns a new one with true, meaning the caller must start the relogin.
   */
  @Synchronized
  private fun obtainRequest(fromScreen: String): Pair<RequestContext, Boolean> {
    val result = pendingRequest
    if (result != null) {
      return RequestContext(result) to false
    }
    val subject = CompletableSubject.create()
    return RequestContext(subject, fromScreen).also {
      pendingRequest = it.value
    } to true
  }

  /**
   * Clearing while returning means only one of the error path and the result callback can finish a
   * given subject; later calls get null.
   */
  @Synchronized
  private fun takePendingRequest(): Pair<CompletableSubject, String>? {
    val result = pendingRequest ?: return null
    pendingRequest = null
    return result
  }


  @AnyThread
  fun bindPhone(uid: AccountUid, fromScreen: String): io.reactivex.Completable {
    val (context, needStart) = obtainRequest(fromScreen)
    val result = context.value
    if (!needStart) {
      return result.first
    }
    // The relogin needs the current activity, so it is posted to the main thread while the subject
    // is returned straight away.
    MainThreadRunner.runOnMainThread {
      try {
        val activity = activityProvider.activity
          ?: throw IllegalStateException("Activity context unavailable")
        passportApiFacade.startRelogin(activity, uid)
        metrics.EventBuilder("PhoneBindingAppear").apply { putScreenName(fromScreen) }.send()
      } catch (e: Throwable) {
        // The request is cleared before the error is sent, so the next bindPhone starts a fresh
        // attempt instead of joining a failed one.
        takePendingRequest()?.let { it.first.onError(e) }
      }
    }
    return result.first
  }

  @MainThread
  fun onBindPhoneResult(resultCode: Int, data: Intent?) {
    logd { "[eats] onBindPhoneResult resultCode=$resultCode phone=${data?.getStringExtra("phone-number")}" }
    // A result that arrives with no pending request is dropped.
    val (subject, fromScreen) = takePendingRequest() ?: return
    // Any code other than RESULT_OK, cancellation included, fails the subject with
    // BindPhoneException.
    if (resultCode == Activity.RESULT_OK) {
      metrics.EventBuilder("PhoneBindingSuccessful").apply { putScreenName(fromScreen) }.send()
      subject.onComplete()
    } else {
      metrics.EventBuilder("PhoneBindingError").apply { putScreenName(fromScreen) }.send()
      subject.onError(BindPhoneException())
    }
  }
}
