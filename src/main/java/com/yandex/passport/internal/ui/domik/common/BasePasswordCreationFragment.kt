/*
 * Base registration screen where the user picks a login and a password. onViewCreated binds the
 * views, restores a saved login from the track, fills a horizontal list of login suggestions and
 * wires the watchers. Login edits go through a delayed text watcher to validateLogin, and the
 * outcome returns through the view model's validationState observer, which drives the indicator
 * and the login error text. The Next button first moves focus from the login to the password
 * field, then trims both values and passes them to the subclass's completeRegistration. The view
 * model and track types must also implement the two nested interfaces.
 */
package com.yandex.passport.internal.ui.domik.common

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.yandex.passport.R
import com.yandex.passport.internal.interaction.LoginValidationInteraction
import com.yandex.passport.internal.interaction.LoginValidationInteraction.ValidationState
import com.yandex.passport.internal.ui.AccessibilityHelper
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.AfterTextChangedWatcher
import com.yandex.passport.internal.ui.util.DelayedTextWatcher
import com.yandex.passport.internal.ui.util.DelayedTextWatcherRegistry
import com.yandex.passport.internal.ui.util.ScreenshotDisabler
import com.yandex.passport.internal.widget.LoginValidationIndicator
import com.yandex.passport.legacy.StringUtils
import com.yandex.passport.legacy.UiUtil

/**
 * The where-clause lets the fragment read viewModel.loginValidationInteraction and
 * currentTrack.login or suggestions without casting.
 */
internal abstract class BasePasswordCreationFragment<V, T> : BaseDomikFragment<V, T>()
        where V : BaseDomikViewModel,
              V : BasePasswordCreationFragment.LoginValidationHost,
              T : BaseTrack,
              T : BasePasswordCreationFragment.SuggestionsTrack {

    /**
     * Lazy because editPassword is lateinit: the disabler is first touched at the end of
     * onViewCreated, after editPassword is assigned. Touching it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private val screenshotDisabler by lazy {
        ScreenshotDisabler(editPassword)
    }

    private lateinit var editPassword: EditText
    private lateinit var textErrorLogin: TextView
    private lateinit var textErrorPassword: TextView
    protected lateinit var editLogin: AppCompatEditText
    private lateinit var indicatorLoginValidation: LoginValidationIndicator
    protected lateinit var recyclerSuggestions: RecyclerView

    companion object {
        private val FRAGMENT_TAG = BasePasswordCreationFragment::class.java.canonicalName!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        textErrorLogin = view.findViewById(R.id.text_error_login)
        textErrorPassword = view.findViewById(R.id.text_error_password)
        super.onViewCreated(view, savedInstanceState)
        textMessage = view.findViewById(R.id.text_message)
        editPassword = view.findViewById(R.id.edit_password)

        if (savedInstanceState == null) {
            val passwordLayout = view.findViewById<TextInputLayout>(R.id.layout_password)
            // Only on first creation, not after state restore
            passwordLayout.isPasswordVisibilityToggleEnabled = true
        }

        // A tap while the login field has focus and the password field is shown only moves focus.
        // Otherwise it submits.
        buttonNext.setOnClickListener {
            val isLoginInputSelected = editLogin.isFocused
            if (isLoginInputSelected && editPassword.isShown) {
                editPassword.requestFocus()
            } else {
                // Trimming drops leading and trailing characters with code at most a space, so "
                // ivan\t" becomes "ivan".
                val login = editLogin.text.toString().trim { it <= ' ' }
                val password = editPassword.text.toString().trim { it <= ' ' }
                statefulReporter.reportNextButtonPressed()
                completeRegistration(login, password)
            }
        }

        // Typing hides only the password error. The login error is managed by the validation
        // observer.
        editPassword.addTextChangedListener(AfterTextChangedWatcher {
            hideFieldError()
            updateNextButtonStatus()
        })

        editLogin = view.findViewById(R.id.edit_login)
        editLogin.addTextChangedListener(AfterTextChangedWatcher {
            hideFieldError()
            updateNextButtonStatus()
        })

        // Invisible end drawable that reserves space at the end of the login field
        val unused = ColorDrawable().also {
            it.setBounds(0, 0, UiUtil.dpToPx(requireContext(), 48), 1)
        }

        TextViewCompat.setCompoundDrawablesRelative(editLogin, null, null, unused, null)
        // After a pause in typing, the registry calls onDelayedTextChanged, which runs
        // validateLogin.
        loginTextWatchersManager.attachWatcher(editLogin)

        indicatorLoginValidation = view.findViewById(R.id.indicator_login_validation)
        recyclerSuggestions = view.findViewById(R.id.recycler_login_suggestions)
        recyclerSuggestions.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerSuggestions.adapter = suggestionsAdapter
        // The list is only ever hidden here, never shown again, so an empty suggestion list at
        // view creation keeps it GONE.
        suggestionsAdapter.replace(currentTrack.suggestions)
        if (currentTrack.suggestions.isEmpty()) {
            recyclerSuggestions.visibility = View.GONE
        }

        val loginSaved = (currentTrack as SuggestionsTrack).login
        if (!loginSaved.isNullOrEmpty()) {
            // setText fires the login watchers, so a restored login is validated after the delay.
            editLogin.setText(loginSaved)
        }

        // The keyboard opens on the first field that still needs input.
        if (editLogin.text.isNullOrEmpty()) {
            postShowSoftKeyboard(editLogin, textMessage)
        } else {
            postShowSoftKeyboard(editPassword, textMessage)
        }

        updateNextButtonStatus()

        // Each result first resets the login error's visibility to the design provider's value.
        // Only INVALID shows the error, with a message mapped from validationError.
        viewModel.loginValidationInteraction.validationState.observe(viewLifecycleOwner) { result ->
            textErrorLogin.visibility = domikComponent.domikDesignProvider.progressVisibility
            when (result.result) {
                ValidationState.PROGRESS -> indicatorLoginValidation.showProgress()
                ValidationState.VALID -> indicatorLoginValidation.showValid()
                ValidationState.INVALID -> {
                    indicatorLoginValidation.showInvalid()
                    textErrorLogin.visibility = View.VISIBLE
                    textErrorLogin.setText(viewModel.errors.getErrorMessageRes(result.validationError))
                }
                ValidationState.INDETERMINATE -> indicatorLoginValidation.showIndeterminate()
            }
        }

        // The error tint appears only when the login field loses focus while its error text is
        // visible. Regaining focus clears the tint.
        editLogin.setOnFocusChangeListener { _, hasFocus ->
            buttonNext.setText(if (hasFocus) R.string.passport_reg_next else R.string.passport_auth_reg_button)
            if (hasFocus || textErrorLogin.visibility != View.VISIBLE) {
                editLogin.setSupportBackgroundTintList(null)
            } else {
                val errorTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.passport_tint_edittext_error)
                editLogin.setSupportBackgroundTintList(errorTintList)
            }
        }

        AccessibilityHelper.focusView(textMessage)
        viewLifecycleOwner.lifecycle.addObserver(screenshotDisabler)
    }

    override fun isFieldErrorSupported(errorCode: String): Boolean {
        // Plain substring test, so any code mentioning login or password, for example
        // "password.weak", is handled by showFieldError.
        return errorCode.contains("password") || errorCode.contains("login")
    }

    override fun showFieldError(errors: ErrorMapper, errorCode: String) {
        // A code containing both words goes to the login error view, because "login" is checked
        // first.
        val errorView = if (errorCode.contains("login")) {
            textErrorLogin
        } else {
            textErrorPassword
        }
        errorView.setText(errors.getErrorMessageRes(errorCode))
        errorView.visibility = View.VISIBLE
        AccessibilityHelper.focusView(errorView)
        // scrollView may be null. In that case the error is shown without scrolling.
        scrollView?.let {
            // Scroll on a later pass of the UI message queue
            it.post { scrollView!!.smoothScrollTo(0, errorView.bottom) }
        }
    }

    override fun hideFieldError() {
        textErrorPassword.visibility = View.GONE
    }

    /**
     * The layout resource comes from the design provider, so subclasses share this view wiring
     * across designs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(domikComponent.domikDesignProvider.registrationPasswordLayout, container, false)
    }

    private fun updateNextButtonStatus() {
        // empty
    }

    private fun onSuggestSelected(login: String) {
        // setText fires the login watchers, so the chosen suggestion is validated like typed text.
        editLogin.setText(login)
        statefulReporter.reportSuggestedNewLoginChosen()
    }

    /**
     * Property initializers run when the fragment is constructed, so the adapter exists before
     * onViewCreated attaches it to the list.
     */
    private val suggestionsAdapter = SuggestionsAdapter(::onSuggestSelected)

    private val loginTextWatchersManager = DelayedTextWatcherRegistry(object : DelayedTextWatcher.DelayedTextListener {
        override fun onImmediateTextChanged(view: TextView, text: String) {
            // unused
        }

        // Only the delayed callback triggers validation, so each keystroke does not start a check.
        override fun onDelayedTextChanged(view: TextView, text: String) {
            validateLogin()
        }
    })

    private fun validateLogin() {
        val loginValidationInteraction = viewModel.loginValidationInteraction
        val text = StringUtils.trimWhitespace(editLogin.text.toString())
        // The result is not returned here. It arrives through validationState, which onViewCreated
        // observes.
        loginValidationInteraction.validate(currentTrack, text)
    }

    /**
     * Called with trimmed login and password when the user submits.
     */
    protected abstract fun completeRegistration(login: String, password: String)

    /**
     * Supplies the login to restore and the suggestions shown under the login field.
     */
    interface SuggestionsTrack {
        val login: String?
        val suggestions: List<String>
    }

    /**
     * Exposes the interaction whose validate call and validationState this fragment uses.
     */
    interface LoginValidationHost {
        val loginValidationInteraction: LoginValidationInteraction
    }
}
