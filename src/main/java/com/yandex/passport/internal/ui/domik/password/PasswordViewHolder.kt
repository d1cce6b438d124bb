/*
 * Holds the password screen's views, looked up by id once when the holder is built from the
 * inflated root view. Callers reach the widgets through its properties. The holder also ties a
 * ScreenshotDisabler to the password field, and setLoading switches the secondary actions on or
 * off during a request.
 */
package com.yandex.passport.internal.ui.domik.password

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.yandex.passport.R
import com.yandex.passport.internal.ui.util.ScreenshotDisabler
import com.yandex.passport.internal.widget.BigSocialButton

internal class PasswordViewHolder(view: View) {
    val nextButton: Button = view.findViewById(R.id.button_next)
    val passwordEditText: EditText = view.findViewById(R.id.edit_password)

    val primaryDisplayNameView: TextView = view.findViewById(R.id.text_primary_display_name)
    val secondaryDisplayNameView: TextView = view.findViewById(R.id.text_secondary_display_name)
    val avatarImage: ImageView = view.findViewById(R.id.image_avatar)
    /**
     * Typed as nullable, unlike the other views, so the holder can still be built when the layout
     * has no logo or space view; callers must check for null.
     */
    val logoSpace: View? = view.findViewById(R.id.space_logo)
    val yandexLogo: View? = view.findViewById(R.id.passport_auth_yandex_logo)

    val secondNextButton: Button = view.findViewById(R.id.button_second_next)
    val neophonishRestoreButton: Button = view.findViewById(R.id.button_neophonish_restore)
    val forgotPasswordButton: Button = view.findViewById(R.id.button_forgot_password)
    val messageText: TextView = view.findViewById(R.id.text_message)
    val passwordLayout: TextInputLayout = view.findViewById(R.id.edit_password_layout)
    val avatarLayout: FrameLayout = view.findViewById(R.id.layout_avatar)
    val socialButton: BigSocialButton = view.findViewById(R.id.button_social)
    val nativeToBrowserCheckBox: CheckBox = view.findViewById(R.id.checkbox_native_to_browser)

    /**
     * Built eagerly, so each holder owns exactly one instance, bound to the password field found
     * above.
     */
    val screenshotDisabler = ScreenshotDisabler(passwordEditText)

    /**
     * Only these four secondary controls change; the next button, the password field and the
     * checkbox keep their current enabled state.
     */
    fun setLoading(isLoading: Boolean) {
        secondNextButton.isEnabled = !isLoading
        neophonishRestoreButton.isEnabled = !isLoading
        forgotPasswordButton.isEnabled = !isLoading
        socialButton.isEnabled = !isLoading
    }
}
