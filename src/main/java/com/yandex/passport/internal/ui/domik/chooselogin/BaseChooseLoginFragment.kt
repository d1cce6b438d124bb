/*
 * Provides the shared login choosing screen: a text field with live validation, a
 * progress/valid/invalid indicator, and a horizontal row of suggested logins taken from the track.
 * Through DelayedTextWatcherRegistry, typing resets the view model's validation at once and starts
 * a new validation after a delay. The validation state LiveData then drives the indicator and the
 * error text. The next button and the keyboard done action both go through validateNextClick.
 * Depending on the state, it proceeds, waits for a running check by setting isNextClicked, or
 * starts a check. Subclasses supply only onNext, which receives the trimmed login.
 */
package com.yandex.passport.internal.ui.domik.chooselogin

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.internal.interaction.LoginValidationInteraction
import com.yandex.passport.internal.interaction.LoginValidationInteraction.ValidationState
import com.yandex.passport.internal.ui.AccessibilityHelper
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.common.SuggestionsAdapter
import com.yandex.passport.internal.ui.util.AfterTextChangedWatcher
import com.yandex.passport.internal.ui.util.DelayedTextWatcher
import com.yandex.passport.internal.ui.util.DelayedTextWatcherRegistry
import com.yandex.passport.internal.ui.util.DoneActionListener
import com.yandex.passport.internal.widget.LoginValidationIndicator
import com.yandex.passport.legacy.StringUtils
import com.yandex.passport.legacy.UiUtil

internal abstract class BaseChooseLoginFragment<V, T> : BaseDomikFragment<V, T>() where V : BaseDomikViewModel,
                                                                               V : BaseChooseLoginFragment.LoginValidationProvider,
                                                                               T : BaseTrack,
                                                                               T : BaseChooseLoginFragment.SuggestionsTrack{

    /**
     * Assigned in onViewCreated; reading it before then throws because it is lateinit.
     */
    private lateinit var indicatorLoginValidation: LoginValidationIndicator
    protected lateinit var editLogin: AppCompatEditText
    protected lateinit var recyclerSuggestions: RecyclerView

    // Set when "next" is pressed before the login validation has finished.
    private var isNextClicked: Boolean = false

    /**
     * Picking a suggestion sets the field text, which passes through the attached text watchers,
     * so the suggested login is reset and then validated like typed input.
     */
    private val suggestionsAdapter = SuggestionsAdapter { this.onSuggestSelected(it) }

    private fun onSuggestSelected(login: String) {
        editLogin.setText(login)
        statefulReporter.reportSuggestedNewLoginChosen()
    }

    /**
     * The immediate callback clears isNextClicked, so a next press made for older text cannot fire
     * once the text has changed.
     */
    private val loginTextWatchersManager = DelayedTextWatcherRegistry(object : DelayedTextWatcher.DelayedTextListener {
        override fun onImmediateTextChanged(textView: TextView, text: String) {
            (viewModel as LoginValidationProvider).loginValidationInteraction.reset()
            isNextClicked = false
        }

        override fun onDelayedTextChanged(textView: TextView, text: String) {
            validateLogin()
        }
    })

    private fun validateLogin() {
        (viewModel as LoginValidationProvider).loginValidationInteraction.validate(
            currentTrack,
            StringUtils.trimWhitespace(editLogin.getText().toString()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buttonNext.setOnClickListener { validateNextClick() }

        editLogin = view.findViewById(R.id.edit_login)
        editLogin.addTextChangedListener(AfterTextChangedWatcher { hideFieldError() })
        editLogin.setOnEditorActionListener(DoneActionListener {
            postHideSoftKeyboard(editLogin)
            validateNextClick()
        })

        // Empty end drawable keeps 48dp of room at the end of the field.
        val drawable: Drawable = ColorDrawable()
        // The drawable is 48dp wide and 1px high; only its width matters, to reserve the space.
        drawable.setBounds(0, 0, UiUtil.dpToPx(requireContext(), 48), 1)
        TextViewCompat.setCompoundDrawablesRelative(editLogin, null, null, drawable, null)

        // Attached before the prefill below, so a prefilled login also goes through reset and
        // delayed validation.
        loginTextWatchersManager.attachWatcher(editLogin)

        indicatorLoginValidation = view.findViewById(R.id.indicator_login_validation)
        recyclerSuggestions = view.findViewById<RecyclerView>(R.id.recycler_login_suggestions)

        recyclerSuggestions.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        recyclerSuggestions.setAdapter(suggestionsAdapter)
        suggestionsAdapter.replace(currentTrack.suggestions)
        // With no suggestions, the row is removed from layout rather than left as an empty strip.
        if (currentTrack.suggestions.isEmpty()) {
            recyclerSuggestions.visibility = View.GONE
        }
        val prefillLogin = currentTrack.initialLogin
        if (!TextUtils.isEmpty(prefillLogin)) {
            editLogin.setText(prefillLogin)
        }

        postShowSoftKeyboard(editLogin, textMessage)

        (viewModel as LoginValidationProvider).loginValidationInteraction.validationState.observe(viewLifecycleOwner) { validationResult ->
            textError.visibility = View.INVISIBLE
            // textError is hidden on every state change first, so only an INVALID result leaves it
            // visible.
            when (validationResult!!.result) {
                ValidationState.PROGRESS -> indicatorLoginValidation.showProgress()
                ValidationState.VALID -> {
                    indicatorLoginValidation.showValid()
                    // Completes a next press made while the state was PROGRESS or INDETERMINATE,
                    // once validation succeeds.
                    if (isNextClicked) {
                        performOnNext()
                    }
                }
                ValidationState.INVALID -> {
                    indicatorLoginValidation.showInvalid()
                    textError.visibility = View.VISIBLE
                    textError.setText((viewModel as BaseDomikViewModel).errors.getErrorMessageRes(validationResult.validationError))
                    // Moves accessibility focus to the error so its message is announced.
                    AccessibilityHelper.focusView(textError)
                }
                ValidationState.INDETERMINATE -> indicatorLoginValidation.showIndeterminate()
            }
        }

        // The error tint is shown only when the field has lost focus while an error is visible;
        // any other focus change clears the tint.
        editLogin.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus && textError.visibility == View.VISIBLE) {
                editLogin.setSupportBackgroundTintList(ContextCompat.getColorStateList(requireContext(),
                                                                                       R.color.passport_tint_edittext_error
                ))
            } else {
                editLogin.setSupportBackgroundTintList(null)
            }
        }
    }

    private fun validateNextClick() {
        // PROGRESS defers the press until a result arrives, VALID proceeds at once, INDETERMINATE
        // records the press and starts validation, and INVALID or no state yet ignores it.
        when ((viewModel as LoginValidationProvider).loginValidationInteraction.validationState.value?.result) {
            ValidationState.PROGRESS -> isNextClicked = true
            ValidationState.VALID -> performOnNext()
            ValidationState.INVALID -> {}
            ValidationState.INDETERMINATE -> {
                isNextClicked = true
                validateLogin()
            }
            null -> {}
        }
    }

    private fun performOnNext() {
        // Trims every character up to and including space from both ends, so control characters
        // are dropped along with blanks.
        val login = editLogin.text.toString().trim { it <= ' ' }
        statefulReporter.reportNextButtonPressed()
        onNext(login)
        // Cleared after onNext so a later VALID state does not move on a second time.
        isNextClicked = false
    }

    override fun isFieldErrorSupported(errorCode: String): Boolean {
        // Claims field errors only for codes containing "login"; any code without that substring
        // is left for other handling.
        return errorCode.contains("login")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout comes from the design provider, so each layout used must contain edit_login,
        // indicator_login_validation and recycler_login_suggestions.
        return inflater.inflate(domikComponent.domikDesignProvider.registrationLoginLayout, container, false)
    }

    protected abstract fun onNext(login: String)

    /**
     * Tracks must supply the optional prefill login and the suggestion list shown under the field.
     */
    interface SuggestionsTrack {
        val initialLogin: String?
        val suggestions: List<String>
    }

    /**
     * View models must expose the validation interaction that this fragment resets, runs and
     * observes.
     */
    internal interface LoginValidationProvider {
        val loginValidationInteraction: LoginValidationInteraction
    }
}
