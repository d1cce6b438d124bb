/*
 * Treats items as the same only when equal, so an edited item is diffed as removed and inserted.
 */
package com.dorvivex.darkside.cookies.recycler

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class DiffCallback<D : Any> : DiffUtil.ItemCallback<D>() {

    override fun areItemsTheSame(oldItem: D, newItem: D): Boolean {
        return oldItem == newItem
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: D, newItem: D): Boolean {
        return oldItem == newItem
    }
}
