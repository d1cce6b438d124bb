/*
 * Wraps an AbstractInApp as a DialogView and picks the DialogSource that controls how it can be
 * dismissed. createInAppDialog reads the in-app's template and builds an InAppDialogView, which
 * computes its settings once at construction through createSettings. After createView inflates the
 * in-app, bindView routes its close, primary and secondary clicks to the dispatcher, each with its
 * ButtonType ordinal.
 */
package app.dialogs

import android.content.Context
import android.view.View
import app.inapp2.DesignTemplate
import com.zennolix.android.ui.dialogs.DialogBehaviorType
import com.zennolix.android.ui.dialogs.DialogOptions
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.DialogView
import inapp.AbstractInApp

class InAppDialogFactory {
    companion object {
        fun createSettings(inAppType: DesignTemplate): DialogSource {
            // FULL templates allow neither swipe nor background-tap closing; every other template
            // allows both.
            val closeBySwipeAllowed = inAppType != DesignTemplate.FULL
            val closeByBackgroundTapAllowed = closeBySwipeAllowed
            // POPUP ignores both flags and gets DialogOptions with an inset drawable, while for
            // example FULL yields DialogBehaviorType(false, false).
            return when (inAppType) {
                DesignTemplate.POPUP -> {
                    DialogOptions(
                        useInsetDrawable = true,
                    )
                }
                else -> {
                    DialogBehaviorType(
                        isCloseBySwipeAllowed = closeBySwipeAllowed,
                        isCloseByBackgroundTapAllowed = closeByBackgroundTapAllowed
                    )
                }
            }
        }
    }

    fun createInAppDialog(
        inAppView: AbstractInApp
    ): DialogView {

        val inAppType = inAppView.inAppType
        return InAppDialogView(inAppType, inAppView)
    }

    class InAppDialogView(
        inAppType: DesignTemplate,
        private val inAppView: AbstractInApp 
    ) : DialogView {
        /**
         * Settings are built once here, so source returns the same object for the dialog's
         * lifetime.
         */
        private val settings: DialogSource = InAppDialogFactory.createSettings(inAppType)

        override fun createView(context: Context): View {
            return inAppView.inflate(context)
        }

        override fun bindView(view: View, closeDialogByDispatcher: (Int?) -> Unit) {
            inAppView.setClickListeners(
                onCloseClick = {
                    closeDialogByDispatcher(ButtonType.CloseButtonClick.ordinal)
                },
                onPrimaryClick = {
                    closeDialogByDispatcher(ButtonType.PrimaryClick.ordinal)
                },
                onSecondaryClick = {
                    closeDialogByDispatcher(ButtonType.SecondaryClick.ordinal)
                }
            )
        }

        override val source: DialogSource get() = settings
    }
}
