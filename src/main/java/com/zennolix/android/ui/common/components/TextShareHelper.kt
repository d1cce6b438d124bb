/*
 * Shares plain text through the system chooser, either without a result or as a Maybe that reports
 * which app the user picked. The Maybe registers a broadcast receiver and gives the chooser a
 * PendingIntent that broadcasts back to it. It then emits the chosen ComponentName or completes
 * empty. A lifecycle observer, attached to the activity once, completes the latest pending
 * receiver on resume, so returning to the activity without a broadcast still ends the Maybe.
 */
package com.zennolix.android.ui.common.components

import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import android.annotation.TargetApi
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.navigation.Navigator
import app.build.AppEnvironment
import app.scheduler.AndroidSchedulers
import com.zennolix.android.ui.main.MainActivity

class TextShareHelper(
  private val activity: MainActivity,
  private val navigationHelper: Navigator,
  private val shareActionText: String
) {

  private var receiverObserver: ShareTargetReceiverObserver? = null

  private fun createShareIntent(text: String, title: String): Intent {
    return Intent(Intent.ACTION_SEND)
      .setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
      .setType("text/plain")
      .putExtra(Intent.EXTRA_SUBJECT, title)
      .putExtra(Intent.EXTRA_TEXT, text)
  }

  /**
   * This only wires the receiver to the lifecycle observer; the system registration happens in
   * createShareSingle. A later call replaces the stored receiver, so only the newest one is
   * completed on resume.
   */
  private fun registerReceiver(emitter: MaybeEmitter<ComponentName>): ShareTargetReceiver {
    val activity = activity
    val lifecycle = activity.lifecycle
    val observer = receiverObserver ?: ShareTargetReceiverObserver().also {
      receiverObserver = it
      lifecycle.addObserver(it)
    }
    val receiver = ShareTargetReceiver(emitter)
    observer.setReceiver(receiver)
    return receiver
  }

  fun share(text: String, title: String) {
    navigationHelper.handleIntent(Intent.createChooser(createShareIntent(text, title), shareActionText))
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
  fun createShareSingle(text: String, title: String) = Maybe.create<ComponentName> { emitter ->
    val receiver = registerReceiver(emitter)
    val appContext = activity.applicationContext
    // RxJava runs this on dispose and after a terminal event, so the receiver is unregistered
    // however the Maybe ends.
    emitter.setCancellable {
      appContext.unregisterReceiver(receiver)
    }
    val shareIntent = createShareIntent(text, title)
    // FLAG_IMMUTABLE exists only from API 23, hence the version check.
    val callbackFlags = if (AppEnvironment.checks.isMarshmallowOrLater()) {
      PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    } else {
      PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
    }
    val callbackIntent = Intent("com.zennolix.android.intent.action.SHARE").apply {
      `package` = appContext.packageName
    }
    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and refreshes
    // it; FLAG_ONE_SHOT lets it fire only once.
    val callback = PendingIntent.getBroadcast(
            appContext,
            0,
            callbackIntent,
            callbackFlags
    )
    appContext.registerReceiver(receiver, IntentFilter("com.zennolix.android.intent.action.SHARE"))

    val pickerIntent = Intent.createChooser(shareIntent, shareActionText, callback.intentSender)
    // If no handler takes the chooser, the Maybe completes empty at once.
    if (!navigationHelper.handleIntent(pickerIntent)) {
      emitter.onComplete()
    }
  }.observeOn(AndroidSchedulers.mainThread())

  @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
  private class ShareTargetReceiver(private val emitter: MaybeEmitter<ComponentName>) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
      // Android puts the picked target in EXTRA_CHOSEN_COMPONENT; a missing extra completes the
      // Maybe without a value.
      val component = intent?.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
      if (component == null) {
        emitter.onComplete()
      } else {
        emitter.onSuccess(component)
      }
    }

    // This is called on resume; if the emitter has already terminated, RxJava ignores it.
    fun complete() {
      emitter.onComplete()
    }
  }

  private class ShareTargetReceiverObserver : LifecycleObserver {

    private var receiver: ShareTargetReceiver? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
      receiver?.complete()
      receiver = null
    }

    fun setReceiver(receiver: ShareTargetReceiver) {
      this.receiver = receiver
    }
  }
}
