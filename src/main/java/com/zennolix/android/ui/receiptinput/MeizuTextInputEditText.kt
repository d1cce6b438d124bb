/*
 * Overrides getHint so that, below Android P, the hint is read straight from TextView's own field
 * instead of any value an overriding getHint in the superclass chain would supply. On P and above,
 * and whenever the reflective read throws, it uses the inherited getHint.
 */
package com.zennolix.android.ui.receiptinput

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText

class MeizuTextInputEditText : TextInputEditText {
    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // Reads TextView's private hint field directly
    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    private fun getSuperHintHack(): CharSequence? {
        // getDeclaredField throws if the field is absent, and getHint catches that. A field value
        // that is not a CharSequence yields null.
        val hintField = TextView::class.java.getDeclaredField("mHint")
        hintField.isAccessible = true
        return hintField.get(this) as? CharSequence
    }

    override fun getHint(): CharSequence? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        super.getHint()
    } else {
        try {
            getSuperHintHack()
        } catch (e: Exception) {
            super.getHint()
        }
    }
}
