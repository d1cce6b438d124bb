package com.yandex.passport.internal.ui.domik.identifier

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.google.android.material.textfield.TextInputLayout
import com.yandex.passport.R

/**
 * The views of the identifier screen, inflated from the layout the design picks.
 */
internal class IdentifierUi(context: Context, @LayoutRes layout: Int) {
    val root: View = LayoutInflater.from(context).inflate(layout, null, false)
    val content: View = root.findViewById(R.id.layout_content)
    val progress: View = root.findViewById(R.id.progress)
    val imageLogo: ImageView = root.findViewById(R.id.image_logo)
    val textMessage: TextView = root.findViewById(R.id.text_message)
    val layoutLogin: TextInputLayout = root.findViewById(R.id.layout_login)
    val editLogin: EditText = root.findViewById(R.id.edit_login)
    val buttonNext: Button = root.findViewById(R.id.button_next)
    val buttonRegister: Button = root.findViewById(R.id.button_register)
    val socialDivider: View = root.findViewById(R.id.social_divider)
    val layoutSocialButtons: LinearLayout = root.findViewById(R.id.layout_social_buttons)
}
