/*
 * Adapter that picks a view type for each item from the ordered bindings and hands holder creation
 * and binding to them. An item's view type is the index of the first binding whose getItemType is
 * non-null for it. onCreateViewHolder uses that index to choose the factory, and an item no
 * binding accepts gets type -1 and a fallback text holder. Bind, attach, detach and recycle calls
 * reach only BaseViewHolder instances, and each of them receives this adapter before every bind.
 */
package com.zennolix.android.ui.common.base

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerViewHolderAccessor
import com.zennolix.android.ui.common.bindings.ad.AdMarker
import com.lessy.android.R
import app.image.animateVisibility
import app.image.dpToPxRes
import app.image.setPaddingAll

open class BaseRecyclerAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * Order sets priority: when several bindings accept the same item, the earlier one wins, and
	 * reordering the list shifts every view type.
	 */
	var bindings: List<ItemAdapterFactory> = emptyList()

	private var itemsValue: List<Any> = listOf()

	var items: List<Any>
		get() = itemsValue
		set(value) = setItems(value, true)

	constructor(vararg bindings: ItemAdapterFactory) : this() {
		this.bindings = bindings.toList()
	}

	/**
	 * Calls onViewRecycled for each child currently attached to rv, skipping holders that
	 * RecyclerView marks as ignored. This lets attached holders run their cleanup without actually
	 * being recycled.
	 */
	fun dispatchViewRecycled(rv: RecyclerView) {
		for (i in 0 until rv.childCount) {
			val child = rv.getChildAt(i) ?: continue
			val holder = rv.getChildViewHolder(child)
			if (!RecyclerViewHolderAccessor.shouldIgnore(holder)) {
				onViewRecycled(holder)
			}
		}
	}

	/**
	 * Ids apply only when stable ids are on. The first binding that returns an id for the item
	 * decides it, and that is the same binding that chose its view type. A combined id equal to
	 * NO_ID becomes 0 so it is not read as "no id", and items no binding accepts get NO_ID.
	 */
	override fun getItemId(position: Int): Long {
		val item = getItem(position)
		if (hasStableIds() && item != null) {
			for (binding in bindings) {
				// Combines the view type with the binding's id so ids of different view types don't collide
				val id = binding.getItemType(item)?.let { getItemViewType(position) * 4294967294L + it.toInt() }
				if (id != null) {
					return if (id == RecyclerView.NO_ID) 0L else id
				}
			}
		}
		return RecyclerView.NO_ID
	}

	override fun getItemViewType(position: Int): Int {
		bindings.forEachIndexed { index, it ->
			val item = getItem(position)
			if (item != null && it.getItemType(item) != null) {
				return index
			}
		}
		return -1
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// A position past the end yields null and the bind is skipped. Holders that are not a
		// BaseViewHolder are left untouched.
		val item = getItem(position) ?: return
		val base = holder as? BaseViewHolder<*> ?: return

		base.onBindViewHolder(this)
		base.bindItem(item)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
		val item = getItem(position) ?: return
		val base = holder as? BaseViewHolder<*> ?: return

		base.onBindViewHolder(this)
		base.bindItem(item, payloads)
	}

	override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
		super.onViewAttachedToWindow(holder)
		(holder as? BaseViewHolder<*>)?.onViewAttached()
	}

	override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
		super.onViewDetachedFromWindow(holder)
		(holder as? BaseViewHolder<*>)?.onViewDetached()
	}

	override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
		super.onViewRecycled(holder)
		(holder as? BaseViewHolder<*>)?.onViewRecycled()
	}

	@SuppressLint("NotifyDataSetChanged")
	fun setItems(items: List<Any>, notifyDataSetChanged: Boolean = true) {
		itemsValue = items
		if (notifyDataSetChanged) {
			notifyDataSetChanged()
		}
	}

	fun getItem(pos: Int): Any? = items.getOrNull(pos)

	override fun getItemCount(): Int = items.size

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
		val factory = bindings.getOrNull(viewType)
		return factory?.createViewHolder(parent) ?: getEmptyViewHolder(parent)
	}

	/**
	 * Fallback for view type -1 or an index past the bindings. It starts hidden, shows the item's
	 * class name once bound, and stays hidden for AdMarker items.
	 */
	private fun getEmptyViewHolder(parent: ViewGroup): BaseViewHolder<Any> {
		val view = AppCompatTextView(parent.context)
		return object : BaseViewHolder<Any>(view) {
			private val text: TextView = view

			init {
				text.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
				text.setBackgroundResource(R.color.transparent)
				text.setPaddingAll(text.dpToPxRes(16))
				text.animateVisibility(false)
			}

			override fun bind(item: Any) {
				text.text = item.javaClass.simpleName
				text.animateVisibility(item !is AdMarker)
			}
		}
	}
}
