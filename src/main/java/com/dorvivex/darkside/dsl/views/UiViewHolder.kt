/*
 * RecyclerView holder whose item view is the root of a UI object; bind forwards the data to the
 * subclass's doBind, run with that UI as receiver.
 */
package com.dorvivex.darkside.dsl.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class UiViewHolder<U, D>(val ui: U): RecyclerView.ViewHolder(ui.root) where U : RootViewProvider<out View> {

    fun bind(data: D) {
        ui.doBind(data)
    }

    abstract fun U.doBind(data: D)
}
