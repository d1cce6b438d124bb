/*
 * Declares a typed root view; out V lets a provider of a View subtype serve as
 * RootViewProvider<View>.
 */
package com.dorvivex.darkside.dsl.views

import android.view.View

interface RootViewProvider<out V : View> {

    val root: V
}
