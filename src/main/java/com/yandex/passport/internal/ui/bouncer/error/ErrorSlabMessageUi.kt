package com.yandex.passport.internal.ui.bouncer.error

import android.app.Activity
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvivex.darkside.dsl.views.ContextOwner
import com.dorvivex.darkside.dsl.views.ViewWrapper

/**
 * The message half of the error slab (ErrorSlabUi places its root): a text and a button, which
 * the slabs fill in at bind time.
 */
internal class ErrorSlabMessageUi(activity: Activity) : ViewWrapper<LinearLayout>(activity) {
    val messageText = TextView(ctx)
    val button = Button(ctx)

    override fun ContextOwner.createView(): LinearLayout = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        addView(messageText)
        addView(button)
    }
}
