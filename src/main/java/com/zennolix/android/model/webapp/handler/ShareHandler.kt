/*
 * Handles "app.share" by choosing the text, or else the url, and opening a share UI on the UI
 * thread while sending analytics events for the dialog's appearance and result. On API 22 and
 * later the share runs through a Single from TextShareHelper whose outcome reports success; on
 * older versions the helper shares directly and only the appearance is reported. One subscription
 * is kept, so a new share disposes the previous one.
 */
package com.zennolix.android.model.webapp.handler

import android.os.Build
import app.analytics.AnalyticsTracker
import app.webapp.PageHolder
import com.zennolix.android.ui.common.components.TextShareHelper
import com.zennolix.platform.JsInvalidParamsException
import io.reactivex.disposables.Disposable
import app.webview.StringProperty

class ShareHandler(
    private val metrics: AnalyticsTracker,
    private val uiDelegate: PageHolder
) : SyncHandler<ShareHandler.ShareArgs>("app.share", { ShareArgs() }) {

    class ShareArgs : HandlerParams {

        private val urlArg = StringProperty("url")
        private val textArg = StringProperty("text")

        val url get() = urlArg
        val text get() = textArg

        override val properties = listOf(urlArg, textArg)
    }

    // Holds the latest share's subscription; disposing it ends the earlier one, so its result
    // event is never sent.
    private var subscription: Disposable? = null

    private fun reportAppear(shareContext: ShareContext) {
        metrics.EventBuilder("ShareDialogAppear").apply {
            fillEvent(shareContext)
        }.send()
    }

    private fun reportResult(shareContext: ShareContext, success: Boolean) {
        metrics.EventBuilder("ShareDialogResult").apply {
            putParam("SuccessStatus", success)
            fillEvent(shareContext)
        }.send()
    }

    private fun share(helper: TextShareHelper, shareContext: ShareContext, text: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            subscription?.dispose()
            subscription = helper.createShareSingle(text, "")
                .doOnEvent { name, _ -> reportResult(shareContext, name != null) }
                .doOnSubscribe { reportAppear(shareContext) }
                .subscribe()
        } else {
            reportAppear(shareContext)
            helper.share(text, "")
        }
    }

    @Throws(JsInvalidParamsException::class)
    override fun execute(args: ShareArgs?) {
        val url = args?.url?.value?.takeIf { it.isNotEmpty() }
        val text = args?.text?.value?.takeIf { it.isNotEmpty() }
        // Empty strings count as absent: text "" with url "x" shares "x", and if both are empty or
        // missing the call throws.
        val textToShare = text ?: url ?: throw JsInvalidParamsException(null)
        val screenName = metrics.screenName.takeIf { it.isNotEmpty() }
        // Absent url or text are recorded as empty strings, while an empty screen name becomes
        // null so fillEvent skips putScreenName.
        val shareContext = ShareContext(url.orEmpty(), text.orEmpty(), screenName)
        uiDelegate.runOnUi {
            share(parentUi.toolbar.textShareHelper, shareContext, textToShare)
        }
    }

    private fun AnalyticsTracker.EventBuilder.fillEvent(shareContext: ShareContext): AnalyticsTracker.EventBuilder {
        // The screen name is added only when present; ShareText and ShareUrl are always put.
        shareContext.screenName?.also {
            putScreenName(it)
        }
        putParam("ShareText", shareContext.shareText)
        putParam("ShareUrl", shareContext.shareUrl)
        return this
    }

    private class ShareContext(
        val shareUrl: String,
        val shareText: String,
        val screenName: String?
    )
}
