/*
 * Maps each scanner failure kind to the in-app dialog shown for it. Every constant builds its own
 * InAppDsl spec on the LARGE template, with a title, an image, buttons and sometimes a body, and
 * getDialog turns that spec into a BaseInAppDialog. Button presses go back through onAction
 * together with the constant itself, so one callback can serve all five kinds. A click with a null
 * view id is reported through onDismiss instead.
 */
package com.zennolix.android.model.barcode

import android.content.Context
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.InAppDialog
import com.lessy.android.R
import app.dialogs.BaseInAppDialog
import inapp.AbstractInApp
import inapp.ImageInApp
import app.inapp2.DesignTemplate
import app.inapp2.InAppDsl
import app.inapp2.InAppMessage
import app.inapp2.applyBody
import app.inapp2.applyImage
import app.inapp2.applyTitle

enum class ScannerErrorType {
    HandlerError {
        override val content: InAppDsl.InAppSpec
            get() = InAppDsl.create(DesignTemplate.LARGE) {
                applyTitle(R.string.scannerInAppHandlerErrorTitle)
                applyBody(R.string.scannerInAppFeedbackBody)
                primaryButton { setTextRes(R.string.scannerInAppFeedbackPrimaryAction) }
                secondaryButton { setTextRes(R.string.commonClose) }
                applyImage(R.drawable.ic_zennolix_error_360)
            }
    },
    /**
     * Unlike the other constants, this one sets no body and no secondary button.
     */
    HandlerNotFound {
        override val content: InAppDsl.InAppSpec
            get() = InAppDsl.create(DesignTemplate.LARGE) {
                applyTitle(R.string.scannerInAppHandlerNotFoundTitle)
                primaryButton { setTextRes(R.string.commonUnderstand) }
                applyImage(R.drawable.ic_zennolix_cant_scan_360)
            }
    },
    InvalidConfig {
        override val content: InAppDsl.InAppSpec
            get() = InAppDsl.create(DesignTemplate.LARGE) {
                applyTitle(R.string.scannerInAppInvalidConfigTitle)
                applyBody(R.string.scannerInAppFeedbackBody)
                primaryButton { setTextRes(R.string.scannerInAppFeedbackPrimaryAction) }
                secondaryButton { setTextRes(R.string.commonClose) }
                applyImage(R.drawable.ic_zennolix_scanner_broke_360)
            }
    },
    /**
     * Here the secondary button carries the feedback action, not close, so a caller handling
     * ButtonKind.Secondary must also check which constant it got.
     */
    ImageLoadError {
        override val content: InAppDsl.InAppSpec
            get() = InAppDsl.create(DesignTemplate.LARGE) {
                applyTitle(R.string.scannerZenreDorLoadErrorTitle)
                applyBody(R.string.scannerZenreDorLoadErrorBody)
                primaryButton { setTextRes(R.string.scannerInAppRetryPrimaryAction) }
                secondaryButton { setTextRes(R.string.scannerInAppFeedbackPrimaryAction) }
                applyImage(R.drawable.ic_zennolix_image_downloading_error_360)
            }
    },
    ImageNoCode {
        override val content: InAppDsl.InAppSpec
            get() = InAppDsl.create(DesignTemplate.LARGE) {
                applyTitle(R.string.scannerInAppNoCodeTitle)
                applyBody(R.string.scannerInAppNoCodeBody)
                primaryButton { setTextRes(R.string.scannerInAppRetryPrimaryAction) }
                secondaryButton { setTextRes(R.string.commonClose) }
                applyImage(R.drawable.ic_zennolix_unknown_code_360)
            }
    },
    ;

    /**
     * Each constant implements this as a getter, so every read builds a new spec; getDialog
     * therefore reads it only once.
     */
    protected abstract val content: InAppDsl.InAppSpec

    fun getDialog(
        tag: String,
        context: Context,
        onAction: (ScannerErrorType, InAppMessage.InAppAction.ButtonKind) -> Unit,
        onDismiss: () -> Unit
    ): InAppDialog {
        // Holding one instance means the image resolved below and the spec built later in
        // createContentFactory come from the same spec.
        val inAppBuilder = content
        // only locally provided images can be resolved to a drawable up front
        val drawable = (inAppBuilder.image as? InAppMessage.ZenreDor.ZenreDorDrawable)?.drawableProvider?.invoke(context)

        return object : BaseInAppDialog() {
            // The caller-supplied tag identifies the dialog, and screen starts unset.
            override val tag = tag
            override val priority = InAppDialog.Priority.DEFAULT
            override fun createParams(): DesignTemplate = inAppBuilder.inAppType
            override var screen: DialogScreen? = null

            // The spec is built with this factory's context, while drawable was resolved earlier
            // with getDialog's context; for non-drawable images drawable is null and is passed on
            // as is.
            override fun createContentFactory(context: Context): AbstractInApp =
                ImageInApp(drawable, null, inAppBuilder.build(context))

            // Only a null view id counts as a dismissal; clicks on real views get just the base
            // handling.
            override fun onViewClick(viewId: Int?) {
                super.onViewClick(viewId)
                if (viewId == null) {
                    onDismiss()
                }
            }

            // Base handling runs first, then the caller is told which constant and which button
            // were pressed.
            override fun onPrimaryClick() {
                super.onPrimaryClick()
                onAction(this@ScannerErrorType, InAppMessage.InAppAction.ButtonKind.Primary)
            }

            override fun onSecondaryClick() {
                super.onSecondaryClick()
                onAction(this@ScannerErrorType, InAppMessage.InAppAction.ButtonKind.Secondary)
            }

        }
    }
}
