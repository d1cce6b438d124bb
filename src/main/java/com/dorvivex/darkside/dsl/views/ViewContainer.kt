/*
 * Owns a Context, can take child views and can attach itself to a ViewManager.
 */
package com.dorvivex.darkside.dsl.views

import android.view.View
import android.view.ViewManager

interface ViewContainer : ContextOwner {
    fun addToParent(view: View)

    fun attachTo(viewManager: ViewManager)
}
