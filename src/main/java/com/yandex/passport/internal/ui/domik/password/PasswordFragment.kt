/*
 * Shows the password step of the sign-in flow. onCreate reads the fragment arguments and builds a
 * ButtonsState from AuthMethodChecker and AuthButtonsFactory. onViewCreated then uses that state
 * to label, show or hide the password field and the next, second, restore and social buttons.
 * onClickActions maps each button's ButtonAction to a small action object, which calls back into
 * one of the internal on… methods; these report to statefulReporter and pass the current track to
 * the view model. The forgot-password link opens a web restore screen under request code 102. An
 * OK result from that screen carrying extras leads to authorization by cookie.
 */
package com.yandex.passport.internal.ui.domik.password

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.AuthResult
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.flags.BrowserAuthFlagValue
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.network.requester.BitmapLoader
import com.yandex.passport.internal.ui.AccessibilityHelper
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.browser.BrowserIntents
import com.yandex.passport.internal.ui.domik.AuthButtonsFactory
import com.yandex.passport.internal.ui.domik.AuthButtonsFactory.ButtonsState
import com.yandex.passport.internal.ui.domik.AuthButtonsFactory.ButtonsState.ButtonAction
import com.yandex.passport.internal.ui.domik.AuthMethodChecker
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.AfterTextChangedWatcher
import com.yandex.passport.internal.ui.webview.WebViewActivity
import com.yandex.passport.internal.ui.webview.webcases.RestorePasswordWebCase
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType
import com.yandex.passport.legacy.NullChecks
import com.yandex.passport.legacy.async.Cancelable
import java.util.concurrent.Callable
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

internal class PasswordFragment : BaseDomikFragment<PasswordViewModel, AuthTrack>() {
    /**
     * Re-login uid read from the arguments in onCreate; may be null, and is passed as is to
     * selectAccountForUid.
     */
    private var uid: Uid? = null
    /**
     * Logo visibility picked in onViewCreated: GONE for the one-time-code form, VISIBLE for a
     * plain password. The keyboard observer reuses it when the keyboard hides, so the
     * one-time-code form keeps the logo hidden. It starts at 0, which is View.VISIBLE.
     */
    private var logoVisibility: Int = 0

    /**
     * Handle for the pending avatar load; onDestroyView cancels it.
     */
    private var loadAvatarCanceller: Cancelable? = null
    /**
     * Built in onCreate, so onViewCreated, onScreenOpened and onSocialClick must run after it.
     */
    private lateinit var passwordScreenModel: ButtonsState

    private var viewHolderInstance: PasswordViewHolder? = null
    private lateinit var imageLoadingClient: BitmapLoader
    /**
     * Throws until onViewCreated has created the holder.
     */
    val viewHolder: PasswordViewHolder
        get() = viewHolderInstance!!

    /**
     * An explicit displayName wins and hides the secondary line. Otherwise the primary name comes
     * from the track for the UI language, and the secondary line appears only when the track has
     * one.
     */
    private fun fillUserNames(primaryDisplayNameView: TextView, secondaryDisplayNameView: TextView) {
        if (currentTrack.displayName != null) {
            primaryDisplayNameView.text = currentTrack.displayName
            secondaryDisplayNameView.visibility = View.GONE
        } else {
            primaryDisplayNameView.text =
                currentTrack.getPrimaryDisplayName(getString(R.string.passport_ui_language))
            if (currentTrack.secondaryDisplayName != null) {
                secondaryDisplayNameView.text = currentTrack.secondaryDisplayName
            } else {
                secondaryDisplayNameView.visibility = View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewHolderInstance = PasswordViewHolder(view)
        fillUserNames(viewHolder.primaryDisplayNameView, viewHolder.secondaryDisplayNameView)
        showAvatar(viewHolder.avatarImage)
        viewHolder.forgotPasswordButton.setOnClickListener { showForgottenPassword(currentTrack) }
        viewHolder.passwordEditText.addTextChangedListener(AfterTextChangedWatcher {
            hideFieldError()
        })

        // Reads the lateinit property into a local once, so the null checks below can smart-cast
        // the optional buttons and every click lambda uses this same state.
        val passwordScreenModel = this.passwordScreenModel

        viewHolder.nextButton.setText(passwordScreenModel.nextButton.label)
        viewHolder.nextButton.setOnClickListener {
            // Builds a fresh action object on each click and runs it at once.
            onClickActions(passwordScreenModel.nextButton.onClick).invoke()
        }

        // Each optional button is shown, labelled and wired only when the state defines it;
        // otherwise it is GONE.
        if (passwordScreenModel.secondNextButton != null) {
            viewHolder.secondNextButton.visibility = View.VISIBLE
            viewHolder.secondNextButton.setText(passwordScreenModel.secondNextButton.label)
            viewHolder.secondNextButton.setOnClickListener {
                onClickActions(passwordScreenModel.secondNextButton.onClick).invoke()
            }
        } else {
            viewHolder.secondNextButton.visibility = View.GONE
        }

        if (passwordScreenModel.neoPhonishRestoreButton != null) {
            viewHolder.neophonishRestoreButton.visibility = View.VISIBLE
            viewHolder.neophonishRestoreButton.setText(passwordScreenModel.neoPhonishRestoreButton.label)
            viewHolder.neophonishRestoreButton.setOnClickListener {
                onClickActions(passwordScreenModel.neoPhonishRestoreButton.onClick).invoke()
            }
        } else {
            viewHolder.neophonishRestoreButton.visibility = View.GONE
        }

        if (passwordScreenModel.socialButton != null) {
            viewHolder.socialButton.visibility = View.VISIBLE
            viewHolder.socialButton.setText(passwordScreenModel.socialButton.label)
            viewHolder.socialButton.setIcon(passwordScreenModel.socialButton.icon)
            viewHolder.socialButton.setOnClickListener {
                onClickActions(passwordScreenModel.socialButton.onClick).invoke()
            }
        } else {
            viewHolder.socialButton.visibility = View.GONE
        }

        if (passwordScreenModel.hasPasswordAuth) {
            // Team environments never offer the forgot-password link, even when password auth
            // exists.
            if (currentTrack.properties.filter.primaryEnvironment.isTeam) {
                viewHolder.forgotPasswordButton.visibility = View.GONE
            }
            // One-time-code mode: TOTP hint, no logo or avatar, and a prompt message. The message
            // names both the secondary name and the phone when the track has both; otherwise it
            // names only the primary name. The prompt is also announced for accessibility.
            if (passwordScreenModel.isPasswordOtp) {
                viewHolder.passwordLayout.hint = getString(R.string.passport_totp_placeholder)
                logoVisibility = View.GONE
                viewHolder.yandexLogo?.visibility = logoVisibility
                viewHolder.avatarLayout.visibility = View.GONE
                viewHolder.messageText.visibility = View.VISIBLE
                val text =
                    if (currentTrack.secondaryDisplayName != null && currentTrack.phoneNumber != null) {
                        getString(
                            R.string.passport_password_enter_text_for_phone_w_login_yakey,
                            currentTrack.secondaryDisplayName,
                            currentTrack.phoneNumber
                        )
                    } else {
                        getString(
                            R.string.passport_password_enter_text_yakey,
                            currentTrack.getPrimaryDisplayName(getString(R.string.passport_ui_language))
                        )
                    }
                viewHolder.messageText.text = text
                AccessibilityHelper.announceMessage(view, text)
            } else {
                viewHolder.passwordLayout.hint =
                    getString(R.string.passport_password_enter_placeholder)
                logoVisibility = View.VISIBLE
                val text = getString(R.string.passport_enter_password)
                AccessibilityHelper.announceMessage(view, text)
            }
        } else {
            // Without password auth, only the action buttons remain on screen.
            viewHolder.passwordLayout.visibility = View.GONE
            viewHolder.forgotPasswordButton.visibility = View.GONE
        }
        // The keyboard opens automatically only on a first creation, not on a restore, and only
        // when no extra buttons would compete with the field.
        if (savedInstanceState == null && passwordScreenModel.hasNoExtraButtons()) {
            postShowSoftKeyboard(viewHolder.passwordEditText, null)
        }

        // While the keyboard is up, the logo, spacer and every optional button are hidden. When it
        // goes down, the buttons are restored from the state. The logo and spacer come back only
        // if extra buttons exist, and the logo then uses logoVisibility.
        val visibilityObserver = Observer<Boolean> { isKeyboardVisible ->
            if (isKeyboardVisible) {
                viewHolder.logoSpace?.visibility = View.GONE
                viewHolder.yandexLogo?.visibility = View.GONE
                viewHolder.secondNextButton.visibility = View.GONE
                viewHolder.neophonishRestoreButton.visibility = View.GONE
                viewHolder.socialButton.visibility = View.GONE
            } else {
                val needShowExtraButtons = !passwordScreenModel.hasNoExtraButtons()
                viewHolder.logoSpace?.visibility = if (needShowExtraButtons) View.VISIBLE else View.GONE
                viewHolder.yandexLogo?.visibility = if (needShowExtraButtons) logoVisibility else View.GONE
                viewHolder.secondNextButton.visibility = if (passwordScreenModel.secondNextButton != null) View.VISIBLE else View.GONE
                viewHolder.neophonishRestoreButton.visibility = if (passwordScreenModel.neoPhonishRestoreButton != null) View.VISIBLE else View.GONE
                viewHolder.socialButton.visibility = if (passwordScreenModel.socialButton != null) View.VISIBLE else View.GONE
            }
        }
        // The observer is registered only outside the new design, so in the new design the
        // visibilities set above stay fixed.
        if (!domikComponent.frozenExperiments.isNewDesignOnExp) {
            commonViewModel.keyboardVisibilityData.observe(viewLifecycleOwner, visibilityObserver)
        }

        setupNativeToBrowserAuthInfra()

        // Ties the screenshot disabler to the view lifecycle, so it follows the view rather than
        // the fragment.
        viewLifecycleOwner.lifecycle.addObserver(viewHolder.screenshotDisabler)
    }

    /**
     * The native-to-browser checkbox appears only when the flag is AS_CHECKBOX and no known
     * browser is installed; each time it is shown, this is reported.
     */
    private fun setupNativeToBrowserAuthInfra() {
        val nativeToBrowserExpValue = flagRepository.resolve(FeatureFlags.nativeToBrowserExp)
        if (nativeToBrowserExpValue === BrowserAuthFlagValue.AS_CHECKBOX) {
            val packageManager = requireActivity().packageManager
            val browserIntents = BrowserIntents
            if (!browserIntents.hasKnownBrowser(packageManager)) {
                viewHolder.nativeToBrowserCheckBox.visibility = View.VISIBLE
                eventReporter.reportNativeToBrowserCheckboxShown()
            }
        }
    }

    private fun showAvatar(avatar: ImageView) {
        // Uses the master account's avatar unless there is no account, its URL is null or it is
        // marked empty; in those cases it falls back to the track's avatarUrl, which may be null
        // too.
        val account = currentTrack.masterAccount
        val avatarUrl =
            if (account == null || account.avatarUrl == null || account.isAvatarEmpty) {
                currentTrack.avatarUrl
            } else {
                account.avatarUrl
            }
        if (avatarUrl != null) {
            loadAvatarCanceller = imageLoadingClient.loadBitmap(avatarUrl)
                .toBackground()
                .subscribe(
                    { bitmap -> avatar.setImageBitmap(bitmap) },
                    { throwable ->
                        if (Logger.isEnabled()) {
                            // A failed load is only logged, and only when logging is enabled, so
                            // the placeholder remains.
                            Logger.log(LogLevel.INFO, null, "Load avatar failed", throwable)
                        }
                    }
                )
        }
        // The placeholder is set in every case, including when no URL was found.
        avatar.setImageResource(R.drawable.passport_next_avatar_placeholder)
    }

    override fun onDestroyView() {
        // Cancels a pending avatar load so its callback does not touch a destroyed view.
        loadAvatarCanceller?.cancel()
        super.onDestroyView()
    }

    private fun showForgottenPassword(track: AuthTrack) {
        statefulReporter.reportForgotPasswordClick()
        // Strips characters up to and including space from both ends of the login; with no login,
        // null goes to the restore arguments.
        val login = if (track.login != null) track.requireLogin().trim { it <= ' ' } else null
        val environment = track.environment
        requireContext().let {
            val intent = WebViewActivity.createIntent(
                environment,
                it,
                track.properties.theme,
                WebCaseType.WEB_RESTORE_PASSWORD,
                RestorePasswordWebCase.createArguments(login)
            )
            // 102: request code of the password restore screen
            startActivityForResult(
                intent,
                102
            )
        }
    }

    internal fun onAuthorizeByMagicLink() {
        statefulReporter.reportUseMagicLinkButtonPressed()
        viewModel.onSendMagicLinkPressed(currentTrack)
    }

    /**
     * Exhaustive over ButtonAction; each call returns a new action bound to this fragment.
     */
    private fun onClickActions(action: ButtonAction) = when (action) {
        ButtonAction.PASSWORD -> AuthorizeByPasswordAction(this)
        ButtonAction.SOCIAL -> SocialAction(this)
        ButtonAction.SMS -> AuthorizeBySmsAction(this)
        ButtonAction.NEO_PHONISH_RESTORE -> NeoPhonishRestoreAction(this)
        ButtonAction.MAGIC_LINK -> AuthorizeByMagicLinkAction(this)
    }

    /**
     * Only these three server codes are shown as errors under the password field.
     */
    override fun isFieldErrorSupported(errorCode: String): Boolean {
        return "password.not_matched" == errorCode ||
            "password.empty" == errorCode ||
            "action.required_external_or_native" == errorCode
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            102 -> {
                // Only RESULT_OK with extras counts as success; any other result, including OK
                // without extras, is reported as a cancel.
                if (resultCode == Activity.RESULT_OK && data?.extras != null) {
                    val cookie = Cookie.fromIntent(data)
                    requireArguments().putAll(cookie.toBundle())
                    statefulReporter.reportSuccessChangePassword(screenId)
                    // Authorizes with the cookie returned by the restore screen instead of a typed
                    // password.
                    viewModel.authorizeByCookie(currentTrack, cookie)
                } else {
                    statefulReporter.reportCancelChangePassword(screenId)
                }
            }
        }
        // The base handler runs for every request code, including 102.
        super.onActivityResult(requestCode, resultCode, data)
    }

    internal fun onAuthorizeByPassword() {
        statefulReporter.reportNextButtonPressed()
        val password = viewHolder.passwordEditText.text.toString()
        val isChecked = viewHolder.nativeToBrowserCheckBox.isChecked
        // The checkbox choice is kept in currentTrack itself, while the password goes only into
        // the copy passed to the view model, so the stored track never holds it.
        currentTrack = currentTrack.withNativeToBrowserChecked(isChecked)
        val track = currentTrack.withPassword(password)
        viewModel.onPasswordEntered(track)
    }

    internal fun onAuthorizeBySms() {
        statefulReporter.reportAuthBySmsCodeButtonPressed()
        viewModel.onSendEnterBySmsPressedPressed(currentTrack)
    }

    internal fun onNeoPhonishRestore() {
        viewModel.onStartNeoPhonishRestore(currentTrack)
    }

    internal fun onSocialClick() {
        val domikRouter = domikComponent.domikRouter
        // Reached through SocialAction; the !! expects the state to carry a social configuration
        // whenever a SOCIAL action can be clicked.
        val socialConfiguration = passwordScreenModel.socialConfiguration!!
        domikRouter.showSocialAuth(true, socialConfiguration, true, null)
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): PasswordViewModel {
        return domikComponent.newPasswordViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.passport_password, menu)

        val showList =
            !currentTrack.properties.visualProperties.isAccountChangeDisabled && arguments!!
                .getBoolean(KEY_IS_ACCOUNT_CHANGING_ALLOWED)
        if (!showList) {
            menu.findItem(R.id.action_choose_account).isVisible = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_choose_account) {
            // Reports the screen as left for another account before routing, then selects by uid,
            // which may be null.
            statefulReporter.reportScreenSuccess(AuthResult.otherAccount)
            domikComponent.domikRouter.selectAccountForUid(uid)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout comes from the design provider, and PasswordViewHolder is built on whatever
        // it inflates.
        return inflater.inflate(
            domikComponent.domikDesignProvider.authenticationPasswordLayout,
            container,
            false
        )
    }

    override fun getScreenId(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.PASSWORD_ENTRY
    }

    override fun onShowProgress(show: Boolean) {
        super.onShowProgress(show)
        // The button loading state is driven here only outside the new design.
        if (!domikComponent.frozenExperiments.isNewDesignOnExp) {
            viewHolder.setLoading(show)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = NullChecks.requireNonNull(arguments)
        val errorCode: EventError? = bundle.getParcelable(KEY_ERROR_CODE)
        if (errorCode != null) {
            // Replays an error passed by the caller through the view model's error event.
            viewModel.errorCodeEvent.value = errorCode
        }
        // Removed after reading so that recreating the fragment from the same arguments does not
        // show the error again.
        bundle.remove(KEY_ERROR_CODE)
        uid = bundle.getParcelable(KEY_UID_FOR_RELOGIN)

        // These dependencies must be set before the checker below, which needs flagRepository.
        PassportDi.getPassportProcessGlobalComponent().also { component ->
            statefulReporter = component.statefulReporter
            flagRepository = component.flagRepository
            imageLoadingClient = component.imageLoadingClient
        }

        val checker: AuthMethodChecker = AuthMethodChecker(currentTrack, flagRepository)

        // Auto-SMS counts as used whenever the track already has a phone number.
        val autoSmsIsUsed = currentTrack.phoneNumber != null

        val visualProperties = currentTrack.properties.visualProperties
        val isExtraAuthEnabled = visualProperties.isExtraAuthEnabled

        // The one buttons state that drives the view, the keyboard observer, the social route and
        // the analytics.
        passwordScreenModel = AuthButtonsFactory(checker, autoSmsIsUsed, isExtraAuthEnabled).createButtonsState()

        setHasOptionsMenu(true)
    }

    override fun onScreenOpened() {
        val analyticsData = passwordScreenModel.analyticsData
        // Screen-opened analytics carry the data from the buttons state.
        statefulReporter.reportScreenOpened(screenId, analyticsData)
    }

    companion object {
        @JvmField
        val FRAGMENT_TAG: String = PasswordFragment::class.java.canonicalName!!
        private const val KEY_ERROR_CODE = "error_code"
        private const val KEY_UID_FOR_RELOGIN = "uid_for_relogin"
        private const val KEY_IS_ACCOUNT_CHANGING_ALLOWED = "is_account_changing_allowed"

        /**
         * Adds the error code and the uid, both possibly null, plus the account-change flag, to
         * the arguments that baseNewInstance prepared with the track; onCreate and
         * onCreateOptionsMenu read them back.
         */
        fun newInstance(
            authTrack: AuthTrack,
            uidForRelogin: Uid?,
            isAccountsChangingAllowed: Boolean,
            errorCode: EventError?
        ): PasswordFragment {
            val fragment = baseNewInstance(authTrack, Callable { PasswordFragment() })
            val arguments = NullChecks.requireNonNull(fragment.arguments)
            arguments.putParcelable(KEY_ERROR_CODE, errorCode)
            arguments.putParcelable(KEY_UID_FOR_RELOGIN, uidForRelogin)
            arguments.putBoolean(KEY_IS_ACCOUNT_CHANGING_ALLOWED, isAccountsChangingAllowed)
            return fragment
        }
    }
}
