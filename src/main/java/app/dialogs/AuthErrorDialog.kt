/*
 * Shows an in-app dialog after a failed sign-in, with a close button and a button that opens the
 * login screen. createView inflates the binding and keeps it in a field, and bindView then uses
 * that field to attach the click listeners, so createView must run first. Closing through the
 * close button, or through a click reported with a null value, goes through handleClose. The login
 * button skips it.
 */
package app.dialogs

import android.content.Context
import android.view.View
import app.image.setHiddenOrGone
import app.image.inflater
import app.image.isLandscape
import app.image.setImageVectorDrawable
import app.image.tintDrawableColor
import app.navigation.Navigator
import app.text.SpanTextBuilder
import com.zennolix.android.data.Prefs
import com.zennolix.android.databinding.AuthErrorDialogBinding
import com.zennolix.android.model.MainPresenter
import com.zennolix.android.model.PassportErrorState
import com.zennolix.android.ui.dialogs.DialogOptions
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.InAppDialog
import com.lessy.android.R

class AuthErrorDialog(
    private val mainPresenter: MainPresenter,
    private val navigationHelper: Navigator,
    private val prefs: Prefs,
    private val state: PassportErrorState,
    private val showCheckNotSentDialog: () -> Unit
) : InAppDialog {

    override val priority = InAppDialog.Priority.AUTH_ERROR

    /**
     * Set by createView. While it is null, bindView attaches no listeners.
     */
    private var binding: AuthErrorDialogBinding? = null

    override var screen: DialogScreen? = null
        private set

    override val tag = "AuthErrorDialog"

    private val config: DialogSource = DialogOptions()

    override val source: DialogSource
        get() = config

    /**
     * The optional not-sent callback runs before the presenter hears of the failure. This is the
     * shared exit path for the close button and for null-valued clicks.
     */
    private fun handleClose() {
        if (state.isNeedShowCheckNotSentDialog) {
            showCheckNotSentDialog()
        }
        mainPresenter.onAuthFailed()
    }

    override fun createView(context: Context): View {
        val res = context.resources

        val binding = AuthErrorDialogBinding.inflate(context.inflater()).also {
            this.binding = it
        }

        // In landscape the illustration is hidden; in portrait the backend-error vector is shown.
        if (res.isLandscape()) {
            binding.imageContent.setHiddenOrGone()
        } else {
            binding.imageContent.setImageVectorDrawable(R.drawable.ic_backend_error, 0)
        }

        // setup text
        binding.textContent.text = SpanTextBuilder(context)
            .appendStyled(R.style.Text16_Medium_LightBgPrimary, R.string.loginFailRetryDialogHeader)
            .newLine()
            .appendRelativeSize(0.5f, "\n")
            .appendStyled(R.style.TextShortBodyS_LightBgSecondary, R.string.loginFailRetryDialogContent)

        // set background tint color
        binding.textAuth.background.tintDrawableColor(res, R.color.buttonGreenBg)

        return binding.root
    }

    override fun bindView(view: View, closeDialogByDispatcher: (Int?) -> Unit) {
        binding?.run {
            // handleClose runs before the button's non-null view id is passed to the dispatcher.
            textClose.setOnClickListener {
                handleClose()
                closeDialogByDispatcher(it.id)
            }

            textAuth.setOnClickListener {
                // Opens login with the saved source screen and return URI. It closes the view only
                // when the login started from the scanner. The callback is empty, and neither
                // handleClose nor onAuthFailed runs on this path.
                navigationHelper.openLogin(prefs.loginFromScreen, state.returnUri, closeView = state.isLoginFromScanner) { }
                closeDialogByDispatcher(it.id)
            }
        }
    }

    override fun onViewClick(value: Int?) {
        super.onViewClick(value)
        // handleClose runs here only for a null value. Both buttons pass their own non-null view
        // ids to closeDialogByDispatcher.
        if (value == null) {
            handleClose()
        }
    }
}
