/*
 * Drives the identifier (login or phone) entry screen of the sign-in flow. On view creation it
 * sets up the widgets. It then either prefills the login from the track, or sends a smartlock
 * request and shows a progress view for up to three seconds. The first of the smartlock answer or
 * the timeout re-enables the field. A smartlock answer may start authorization at once, or be kept
 * in the fragment arguments so the Next button can reuse its saved password. Every outgoing path
 * builds an AuthTrack or RegTrack from currentTrack and hands it to the view model or a router.
 */
package com.yandex.passport.internal.ui.domik.identifier

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.R
import com.yandex.passport.api.LoginType
import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.AuthMethodStatus
import com.yandex.passport.internal.di.PassportDi.getPassportProcessGlobalComponent
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.AfterTextChangedWatcher
import com.yandex.passport.internal.ui.util.NotNullableObserver
import com.yandex.passport.internal.util.DebugInfoDialogController
import com.yandex.passport.legacy.UiUtil
import app.coroutines.withSupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The fragment with a field of entering login.
 */
internal class IdentifierFragment : BaseDomikFragment<IdentifierViewModel, AuthTrack>() {

    /**
     * Holds the inflated views; it is assigned in onCreateView, so the lateinit fields are read
     * only from onViewCreated onward.
     */
    private lateinit var ui: IdentifierUi

    /**
     * Created in setupSocialButtons, which wires its click callbacks to routing.
     */
    private lateinit var socialButtonsHolder: SocialButtonsHolder

    /**
     * Created in setupDebugMenu; onDestroyView calls cancelCollecting on it, so it must be
     * initialised before the view is destroyed.
     */
    private lateinit var debugUiUtil: DebugInfoDialogController

    /**
     * Guards requestSmartlock against sending a second request; it is written to the saved state
     * and read back in onViewStateRestored.
     */
    private var isSmartlockRequestSent = false

    /**
     * Derived from lifecycleScope and used only for the smartlock timeout; onSmartLockResult
     * cancels it so that a late timeout cannot reset the screen.
     */
    private val smartlockScope: CoroutineScope = lifecycleScope.withSupervisorJob()

    /**
     * One shared formatter instance, attached only while the login text starts with "+".
     */
    private val phoneFormatter: PhoneNumberFormattingTextWatcher = PhoneNumberFormattingTextWatcher()
    /**
     * The non-automatic smartlock answer, from the arguments or a live result; onNextClicked
     * reuses its password only if the typed text still equals its login.
     */
    private var smartlockResult: SmartLockRequestResult? = null

    private val isNeedToShowSocial: Boolean
        get() {
            // True when the account filter accepts social or phonish accounts, or the visual
            // properties turn social auth on.
            return currentTrack.properties.filter.containsAny(AccountType.SOCIAL, AccountType.PHONISH) ||
                currentTrack.properties.visualProperties.isSocialAuthorizationEnabled
        }

    private val isShowKeyboardOnOpen: Boolean
        get() {
            // The keyboard is never auto-shown while social buttons are needed; otherwise it is
            // shown only when UiUtil reports no yap feature.
            val showKeyboard = !UiUtil.hasYapFeature(requireContext())
            // если есть социальные кнопки, автоматически клавиатуру не показываем
            return if (isNeedToShowSocial) false else showKeyboard
        }

    private fun onCanRegister(authTrack: AuthTrack) {
        // Without a track id no registration can continue, so a fixed error code is reported
        // instead of routing.
        if (authTrack.trackId == null) {
            onErrorCode(EventError("fake.account.not_found.login"))
        } else {
            // The login is cleared before conversion, so the registration track starts without the
            // rejected identifier.
            domikComponent.regRouter.showAccountNotFound(
                RegTrack.fromAuthTrack(
                    authTrack.withLogin(null),
                    RegTrack.RegOrigin.REGISTRATION_ACCOUNT_NOT_FOUND
                )
            )
        }
    }

    /**
     * Проверяем логин на пустоту, если не пустой, то создаем трек, запускаем авторизацию
     */
    private fun onNextClicked() {
        statefulReporter.reportNextButtonPressed()
        val text = ui.editLogin.text.toString()
        // Whitespace-only input counts as empty, e.g. "  " yields the login.empty error.
        if (text.isBlank()) {
            onErrorCode(EventError("login.empty"))
        } else {
            val track: AuthTrack
            // Reuse applies only on an exact text match. For example, if smartlock gave "anna" and
            // the user typed "anna2", the else branch builds a fresh track with no password.
            if (smartlockResult != null &&
                TextUtils.equals(text, smartlockResult!!.login)) {
                // With a saved password the track is marked as coming from smartlock and gets the
                // password and avatar; without one, only the login is added below.
                track = if (smartlockResult!!.password != null) {
                    currentTrack
                        .withAnalyticsFromValue(AnalyticsFromValue.smartlock())
                        .withPassword(smartlockResult!!.password)
                        .withAvatarUrl(smartlockResult!!.avatarUrl)
                } else {
                    (currentTrack as AuthTrack)
                }
                viewModel.startAuthorization(
                    track.withLogin(smartlockResult!!.login)
                )
            } else {
                // A fresh AuthTrack from the same properties drops anything carried on
                // currentTrack other than the properties.
                viewModel.startAuthorization(
                    AuthTrack.create(currentTrack.properties).withLogin(text)
                )
            }
        }
    }

    /**
     * Проверяет SmartLock ответ. Если не пустое поле логин, запускаем автологин,
     * иначе показываем экран
     */
    private fun onSmartLockResult(smartLockRequestResult: SmartLockRequestResult) {
        // Cancelling the scope stops the pending three-second timeout, so onSmartlockTimeout does
        // not run after a real answer.
        smartlockScope.coroutineContext.cancel()
        statefulReporter.reportSmartLockRequestSuccess(screenId)
        // Reverses the focus lock set in requestSmartlock before the request.
        ui.editLogin.isFocusable = true
        ui.editLogin.isFocusableInTouchMode = true
        ui.editLogin.isEnabled = true
        if (smartLockRequestResult.login != null) {
            ui.editLogin.setText(smartLockRequestResult.login)
            // Places the cursor at the end of the filled login.
            ui.editLogin.setSelection(ui.editLogin.length())
            // An automatic answer signs in with no tap on Next, adding the password only when one
            // came back.
            if (smartLockRequestResult.isAutomaticLogin) {
                // не пользователь нажал на смартлок, а авто авторизация
                var track =
                    (currentTrack as AuthTrack)
                        .withLogin(smartLockRequestResult.login)
                        .withAnalyticsFromValue(AnalyticsFromValue.smartlock())
                if (smartLockRequestResult.password != null) {
                    track = track.withPassword(smartLockRequestResult.password)
                }
                viewModel.startAuthorization(track)
            } else {
                // Kept both in the field and in the arguments; onCreate reads it back via
                // fromBundle, so a recreated fragment can still match it in onNextClicked.
                smartlockResult = smartLockRequestResult
                requireArguments().putAll(smartLockRequestResult.toBundle())
            }
        } else {
            // если лог пустой, то показываем клавиатуру
            if (isShowKeyboardOnOpen) {
                postShowSoftKeyboard(ui.editLogin, textMessage)
            }
        }
        // Reached on every branch, so the progress view always gives way to the content once an
        // answer arrives.
        ui.progress.visibility = View.GONE
        ui.content.visibility = View.VISIBLE
        setHasOptionsMenu(true)
    }

    /**
     * Runs when no smartlock answer arrived within SMARTLOCK_TIMEOUT; it restores the same
     * visible, editable state as a result would, but does not fill a login.
     */
    private fun onSmartlockTimeout() {
        ui.progress.visibility = View.GONE
        ui.content.visibility = View.VISIBLE
        ui.editLogin.isFocusable = true
        ui.editLogin.isFocusableInTouchMode = true
        ui.editLogin.isEnabled = true
        if (isShowKeyboardOnOpen) {
            postShowSoftKeyboard(ui.editLogin, ui.textMessage)
        }
    }

    /**
     * Делаем запрос на smartlock. Если пришли данные не пустые, начинаем авторизацию
     */
    private fun requestSmartlock() {
        // Returns at once if a request is already out, so repeated calls never post more than one
        // request event or timeout.
        if (isSmartlockRequestSent) {
            return
        }
        // A login already on the track wins over smartlock unless prefill is disabled; in that
        // case no request is sent and the flag stays false.
        if (currentTrack.login != null && !currentTrack.isLoginPrefillDisabled) {
            ui.editLogin.setText(currentTrack.login)
            ui.editLogin.setSelection(ui.editLogin.length())
            return
        }
        ui.editLogin.isFocusable = false
        commonViewModel.requestSmartLockEvent.postValue(true)
        ui.progress.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the content's layout space while the progress view is
        // shown.
        ui.content.visibility = View.INVISIBLE
        isSmartlockRequestSent = true
        smartlockScope.launch {
            // Waits 3000 ms; the block is skipped if onSmartLockResult cancels the scope first.
            delay(SMARTLOCK_TIMEOUT.toLong())
            onSmartlockTimeout()
        }
    }

    private fun setupAuthMessage(view: View) {
        // Shows the auth message from the visual properties, or hides the text view through
        // UiUtil.setTextOrHide.
        UiUtil.setTextOrHide(view.findViewById<TextView>(R.id.text_message), currentTrack.properties.visualProperties.authMessage)
    }

    private fun setupDebugMenu(view: ImageView) {
        debugUiUtil = DebugInfoDialogController(
            getPassportProcessGlobalComponent().debugInfoUtil
        )
        debugUiUtil.attachDebugTrigger(view)
    }

    private fun setupForgetLogin(view: View) {
        val forgotLogin = view.findViewById<Button>(R.id.button_forgot_login)
        forgotLogin.setOnClickListener {
            statefulReporter.reportForgotLoginClicked()
            statefulReporter.reportScreenSuccess(AuthMethodStatus.restoreLogin)
            domikComponent.domikRouter.showRegistrationPhone(
                RegTrack.fromAuthTrack(
                    currentTrack as AuthTrack,
                    RegTrack.RegOrigin.LOGIN_RESTORE
                )
            )
        }
        // In a team environment the forgot-login button is hidden, though its listener is still
        // set.
        if (currentTrack.properties.filter.environment.isTeam) {
            forgotLogin.visibility = View.GONE
        }
    }

    private fun setupIdentifierHint() {
        // установим хинт
        val identifierInputLayout = ui.layoutLogin
        // LOGIN and PHONE get dedicated hints; any other variant gets the combined login-or-phone
        // hint.
        identifierInputLayout.hint = when (currentTrack.properties.visualProperties.identifierHintVariant) {
            LoginType.LOGIN -> getString(R.string.passport_credentials_login_placeholder)
            LoginType.PHONE -> getString(R.string.passport_reg_account_enter_phone_number)
            else -> getString(R.string.passport_credentials_login_or_phone_placeholder)
        }
    }

    private fun setupSocialButtons() {
        socialButtonsHolder = SocialButtonsHolder(
            ui,
            currentTrack.properties,
            flagRepository
        )
        socialButtonsHolder.setOnSocialConfigurationClick { configuration: SocialConfiguration ->
            statefulReporter.reportSocialAuthStarted(configuration)
            statefulReporter.reportScreenSuccess(AuthMethodStatus.social)
            domikComponent.domikRouter.showSocialAuth(true, configuration, true, null)
        }
        socialButtonsHolder.setOnRegisterClick { v: View? ->
            statefulReporter.reportScreenSuccess(AuthMethodStatus.phone)
            domikComponent.domikRouter.showRegistrationPhone(
                RegTrack.fromAuthTrack(
                    currentTrack as AuthTrack,
                    RegTrack.RegOrigin.REGISTRATION
                )
            )
        }
        // This hides the buttons at setup; the keyboard observer below recomputes the same
        // visibility later.
        if (!isNeedToShowSocial) {
            ui.layoutSocialButtons.visibility = View.GONE
            ui.socialDivider.visibility = View.GONE
        }
    }

    private fun showRegistration() {
        statefulReporter.reportRegistrationButtonClick()
        statefulReporter.reportScreenSuccess(AuthMethodStatus.registration)
        domikComponent.domikRouter.showRegistrationPhone(
            RegTrack.fromAuthTrack(
                currentTrack as AuthTrack,
                RegTrack.RegOrigin.REGISTRATION
            )
        )
    }

    override fun getScreenId(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.IDENTIFIER
    }

    /**
     * Every error code is reported as supported as a field error.
     */
    override fun isFieldErrorSupported(errorCode: String): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = getPassportProcessGlobalComponent()
        eventReporter = component.eventReporter
        // An error passed through newInstance is pushed into the view model so it is shown when
        // the screen opens.
        val errorCode = requireArguments()
            .getParcelable<EventError>(KEY_ERROR_CODE)
        if (errorCode != null) {
            viewModel.errorCodeEvent.value = errorCode
        }
        val arguments = requireArguments()
        smartlockResult = SmartLockRequestResult.fromBundle(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout comes from the design provider, so IdentifierUi wraps whichever
        // identification layout it supplies.
        ui = IdentifierUi(requireActivity(), domikComponent.domikDesignProvider.identificationLayout)
        return ui.root
    }

    override fun onDestroyView() {
        // Called before super so the controller stops collecting while the view still exists.
        debugUiUtil.cancelCollecting()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_SMARTLOCK_REQUEST_SENT, isSmartlockRequestSent)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On each edit the field error is cleared and the phone formatter is re-evaluated. Posting
        // defers the listener swap until the current text-change dispatch has finished.
        ui.editLogin.addTextChangedListener(AfterTextChangedWatcher {
            hideFieldError()
            view.post {
                ui.editLogin.removeTextChangedListener(phoneFormatter)
                // Formatting applies only to input that begins with "+", e.g. "+7912"; plain
                // logins like "anna" stay unformatted.
                if (ui.editLogin.getText().toString().startsWith("+")) {
                    ui.editLogin.addTextChangedListener(phoneFormatter)
                }
            }
        })
        ui.buttonNext.setOnClickListener { view1: View? -> onNextClicked() }
        ui.buttonRegister.setOnClickListener { view1: View? -> showRegistration() }
        setupForgetLogin(view)
        // Called after the listeners are installed and before the social setup.
        requestSmartlock()
        setupSocialButtons()
        setupIdentifierHint()
        setupAuthMessage(view)
        setupDebugMenu(ui.imageLogo)
        commonViewModel.keyboardVisibilityData.observe(viewLifecycleOwner) { isKeyboardShown: Boolean? ->
            val show = isNeedToShowSocial && !isKeyboardShown!!
            ui.layoutSocialButtons.visibility = if (show) View.VISIBLE else View.GONE
            ui.socialDivider.visibility = if (show) View.VISIBLE else View.GONE
        }
        commonViewModel.smartLockRequestResultEvent.observe(viewLifecycleOwner,
            NotNullableObserver { data: SmartLockRequestResult ->
                onSmartLockResult(
                    data
                )
            })
        viewModel.canRegisterData.observe(viewLifecycleOwner,
            NotNullableObserver { authTrack: AuthTrack ->
                onCanRegister(
                    authTrack
                )
            })
        if (!isShowKeyboardOnOpen) {
            postHideSoftKeyboard(view)
        }
    }

    /**
     * Always reports fatal errors as consumed by this screen.
     */
    override fun isFatalErrorConsumed(): Boolean {
        return true
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // Defaults to false when the key is missing from the saved state.
            isSmartlockRequestSent = savedInstanceState.getBoolean(
                KEY_SMARTLOCK_REQUEST_SENT, false
            )
        }
    }

    override fun createViewModel(passportProcessGlobalComponent: PassportProcessGlobalComponent): IdentifierViewModel {
        return domikComponent.newIdentifierViewModel()
    }

    companion object {
        private const val SMARTLOCK_TIMEOUT = 3000
        private const val KEY_SMARTLOCK_REQUEST_SENT = "smartlock-request-sent"
        private const val KEY_ERROR_CODE = "error-code"
        /**
         * The tag is the class's canonical name.
         */
        val FRAGMENT_TAG = IdentifierFragment::class.java.canonicalName

        fun newInstance(authTrack: AuthTrack, errorCode: EventError?): IdentifierFragment {
            val fragment = baseNewInstance(authTrack) { IdentifierFragment() }
            // A null errorCode is stored as null, which onCreate then skips.
            fragment.requireArguments().putParcelable(KEY_ERROR_CODE, errorCode)
            return fragment
        }
    }
}
