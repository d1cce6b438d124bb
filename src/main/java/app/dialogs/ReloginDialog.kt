package app.dialogs

import android.content.Context
import android.view.View
import app.image.inflater
import com.zennolix.android.data.Prefs
import com.zennolix.android.databinding.ReloginLayoutBinding
import com.zennolix.android.model.AuthPresenter
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.model.ReloginPayload
import com.zennolix.android.model.auth.passport.PassportApiFacade
import com.zennolix.android.ui.dialogs.DialogOptions
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.InAppDialog
import com.lessy.android.R

/**
 * Asks the user to renew the session of the account in payload.loginHint. The config decides
 * whether the dialog may be dismissed.
 */
class ReloginDialog(
    private val authPresenter: AuthPresenter,
    private val payload: ReloginPayload,
    private val smartLock: PassportApiFacade,
    private val authFlow: MainActivityProvider,
    private val prefs: Prefs,
    private val dateUtils: DateUtils2
) : InAppDialog {
    override val tag = "ReloginDialog"
    override val priority = InAppDialog.Priority.RELOGIN
    override val screen: DialogScreen? = null
    override val source: DialogSource =
        DialogOptions(isCancelable = payload.reloginConfig.reloginDismissEnabled)

    private var binding: ReloginLayoutBinding? = null

    override fun createView(context: Context): View {
        val binding = ReloginLayoutBinding.inflate(context.inflater()).also { this.binding = it }
        binding.textTitle.text = payload.loginHint
        binding.textAction.setText(R.string.loginContinue)
        return binding.root
    }

    override fun bindView(view: View, closeDialogByDispatcher: (Int?) -> Unit) {
        binding?.textAction?.setOnClickListener {
            prefs.lastReloginTime = dateUtils.nowMillis()
            val activity = authFlow.activity
            if (activity == null) {
                authFlow.reportUnavailable(tag)
            } else {
                smartLock.showLoginDialog(activity, payload.loginHint)
            }
            closeDialogByDispatcher(it.id)
        }
    }

    override fun onViewClick(viewId: Int?) {
        super.onViewClick(viewId)
        // A null id is a dismissal: the relogin is declined and the session stays as it is.
        if (viewId == null) {
            authPresenter.declineAmScreen()
        }
    }
}
