/*
 * Shared password-entry screen for registration flows: onViewCreated binds the password field and
 * sends the next button and the keyboard Done action down one submit path, which subclasses finish
 * by implementing completeRegistration with the trimmed password. Field errors clear on each edit,
 * and screenshots are blocked for the view's lifetime.
 */
package com.yandex.passport.internal.ui.domik.choosepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.yandex.passport.R
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.AfterTextChangedWatcher
import com.yandex.passport.internal.ui.util.DoneActionListener
import com.yandex.passport.internal.ui.util.ScreenshotDisabler

/**
 * Base class for the screens where the user chooses a password.
 */

abstract class BaseChoosePasswordFragment<V : BaseDomikViewModel, T : BaseTrack> : BaseDomikFragment<V, T>() {

    private lateinit var editPassword: EditText
    /**
     * Lazy because editPassword is only assigned in onViewCreated; reading this earlier would hit
     * the uninitialized lateinit field.
     */
    private val screenshotDisabler by lazy { ScreenshotDisabler(editPassword) }

    private fun onNext() {
        // Trims leading and trailing characters at or below space, control characters included, so
        // two spaces, abc and a tab become abc.
        val password = editPassword.text.toString().trim { it <= ' ' }
        statefulReporter.reportNextButtonPressed()
        completeRegistration(password)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        editPassword = view.findViewById(R.id.edit_password)

        // Runs only when there is no saved state, that is, on first creation of the screen.
        if (savedInstanceState == null) {
            view.findViewById<TextInputLayout>(R.id.layout_password).isPasswordVisibilityToggleEnabled = true
        }

        buttonNext.setOnClickListener { onNext() }

        editPassword.addTextChangedListener(AfterTextChangedWatcher {
            hideFieldError()
        })

        editPassword.setOnEditorActionListener(DoneActionListener {
            onNext()
        })

        // The keyboard is shown for the password field once the view is laid out, together with
        // the message text view.
        postShowSoftKeyboard(editPassword, textMessage)

        // Tied to the view lifecycle, not the fragment's, so blocking follows each recreated view.
        viewLifecycleOwner.lifecycle.addObserver(screenshotDisabler)
    }

    /**
     * Only error codes beginning with password go to the field, for example password.weak does and
     * login.occupied does not.
     */
    override fun isFieldErrorSupported(errorCode: String): Boolean {
        return errorCode.startsWith("password")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(domikComponent.domikDesignProvider.registrationChoosePasswordLayout, container, false)
    }

    /**
     * Called with the trimmed password after the next-button press has been reported.
     */
    protected abstract fun completeRegistration(password: String)
}
