/*
 * Supplies the accounts text view from LogoTextViewFactory as this slab's ui, built from the given
 * Activity.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.app.Activity
import android.widget.TextView
import com.dorvivex.darkside.dsl.views.RootViewProvider
import com.dorvivex.darkside.slab.UiSlab

internal class WhiteLabelLogoSlab(activity: Activity) : UiSlab<TextView, RootViewProvider<TextView>>() {
    /**
     * Runs once, when the slab is constructed.
     */
    override val ui: RootViewProvider<TextView> = LogoTextViewFactory(activity)
}
