/*
 * An AppCompatEditText that reports a Back key release seen before the input method handles it,
 * through the onPreImeBack callback, while still passing the key on.
 */
package com.zennolix.android.ui.common.search

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class EditTextEx : AppCompatEditText {
    var onPreImeBack: () -> Unit = {}

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_UP triggers the callback, so one Back press fires it once; the return value
        // is left to super, so this override does not consume the event itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            onPreImeBack()
        }
        return super.onKeyPreIme(keyCode, event)
    }

    private fun build() {
    }

    constructor(ctx: Context) : super(ctx) {
        build()
    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        build()
    }

    constructor(ctx: Context, attrs: AttributeSet, defStyle: Int) : super(ctx, attrs, defStyle) {
        build()
    }
}
