/*
 * Binds the error state to ErrorSlabUi. The message button posts Dismiss. The details section
 * shows the application id, the device id, the error's tag and description, and the bind time.
 * Tapping the details copies them to the clipboard and shows a toast. While the slab is attached,
 * it holds an orientation lock registered as the error slab client, and it releases that lock on
 * detach.
 */
package com.yandex.passport.internal.ui.bouncer.error

import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvivex.darkside.dsl.views.onClick
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.R
import com.yandex.passport.common.CloseableResource
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.internal.clipboard.Clipboard
import com.yandex.passport.internal.ui.OrientationLock
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction2
import com.yandex.passport.internal.ui.bouncer.model.BouncerState2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class ErrorSlab(
    override val ui: ErrorSlabUi,
    private val wishSource: BouncerWishSource,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
    private val analyticalIdentifiersProvider: AnalyticalIdentifiersProvider,
    private val clipboardController: Clipboard,
    private val activityOrientationController: OrientationLock
) : BindableSlab<ConstraintLayout, ErrorSlabUi, BouncerState2.Error>() {

    /**
     * Held between onAttach and onDetach, and null while detached.
     */
    private var orientationLock: CloseableResource? = null

    /**
     * Reads the texts back from the details views, one per line, in the order datetime, app id,
     * details, device id, so the copy matches what performBind displayed.
     */
    private fun getClipText(): String = with(ui.detailsLayout) {
        datetime.text.toString() + "\n" + appId.text.toString() + "\n" +
                details.text.toString() + "\n" + deviceId.text.toString()
    }

    private fun getCurrentDateTime(): String {
        val date = Calendar.getInstance().time
        // The pattern gives hours and minutes, then the time-zone name in parentheses, then day,
        // month and year, using the default locale.
        return SimpleDateFormat("HH:mm (z) dd.MM.yyyy", Locale.getDefault()).format(date)
    }

    public override fun onAttach() {
        super.onAttach()
        orientationLock = activityOrientationController.registerClient(OrientationLock.OrientationClient.ERROR_SLAB)
    }

    public override fun onDetach() {
        super.onDetach()
        orientationLock?.close()
        orientationLock = null
    }

    override suspend fun performBind(data: BouncerState2.Error) = with(ui) {
        messageLayout.button.onClick {
            wishSource.postWish(BouncerAction2.Dismiss)
        }

        detailsLayout.apply {
            appId.text = applicationDetailsProvider.getApplicationId()
            // A missing device id is shown as an empty string.
            deviceId.text = analyticalIdentifiersProvider.getCachedIdentifiers().deviceId?.value.orEmpty()
            details.text = "Error(${data.tag}, ${data.description})"
            datetime.text = getCurrentDateTime()
        }

        detailsView.onClick {
            clipboardController.copyText("errorInfo", getClipText())
            Toast.makeText(ctx, toastString, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Looked up from resources on every access.
     */
    private val toastString: String get() = ui.ctx.getString(R.string.passport_error_slab_toast_text)
}
