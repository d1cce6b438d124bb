/*
 * Holds the slab's extracted view and forwards every bind call to the given binder.
 */
package com.dorvivex.darkside.cookies.recycler

import androidx.recyclerview.widget.RecyclerView
import com.dorvivex.darkside.slab.Slab
import databinding.DataBinder

class ChunkViewHolder<T>(
    slab: Slab<*>,
    bindable: DataBinder<in T>
) : RecyclerView.ViewHolder(slab.extractView()), DataBinder<T> by bindable
