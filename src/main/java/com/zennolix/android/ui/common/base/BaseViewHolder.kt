/*
 * Base holder that keeps the bound item, the owning adapter and optional parent data for one
 * RecyclerView row. The adapter calls onBindViewHolder and then bindItem. bindItem stores the item
 * and calls bind, or partialBind when payloads are present, and partialBind by default rebinds
 * fully. onViewRecycled resets all stored fields. The click helpers read item at click time, so a
 * recycled holder ignores clicks and its long clicks return false.
 */
package com.zennolix.android.ui.common.base

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.zennolix.android.ui.common.dev.DevMenu
import app.image.getAppComponent
import app.image.inflateLayout

abstract class BaseViewHolder<T : Any>(view: View) : RecyclerView.ViewHolder(view) {

	val ctx: Context = view.context
	val res: Resources = view.resources
	private val dev: DevMenu? = ctx.getAppComponent().devMenu
	private var itemParent: Any? = null

	var item: T? = null
		protected set
	var viewablePosition: Int = -1
		protected set
	private var itemParentPosition: Int = -1

	var recyclerAdapter: BaseRecyclerAdapter? = null
		private set

	open val containerView: View
		get() = itemView

	/**
	 * When the app component provides a dev menu, a long press submits the bound item, which is
	 * the lambda's receiver, to it. A later long-click listener on itemView replaces this one.
	 */
	init {
		if (dev != null) {
			setOnLongClickListener(itemView) {
				dev.submitItems(listOf(this))
				true
			}
		}
	}

	constructor(parent: ViewGroup, layout: Int) : this(parent.inflateLayout(layout))

	fun bindItem(item: Any, payloads: List<Any>? = null) {
		// The cast is unchecked, so the adapter must pair each item with a binding whose holder
		// expects that item's type.
		this.item = item as T
		if (payloads.isNullOrEmpty()) {
			bind(item)
		} else {
			partialBind(item, payloads)
		}
	}

	@CallSuper
	open fun onViewRecycled() {
		item = null
		itemParent = null
		recyclerAdapter = null
		viewablePosition = -1
		itemParentPosition = -1
	}

	open fun bind(item: T) {
	}

	open fun partialBind(item: T, payloads: List<Any>) {
		bind(item)
	}

	/**
	 * Runs block with the stored parent as its receiver and the stored parent position as its
	 * argument. It does this only when a parent is set and is a P, and otherwise does nothing.
	 */
	protected inline fun <reified P : Any> withItemParent(block: P.(position: Int) -> Unit) {
		val parent = getItemParent() as? P ?: return
		parent.block(getItemParentPosition())
	}

	fun onBindViewHolder(adapter: BaseRecyclerAdapter) {
		recyclerAdapter = adapter
	}

	open fun onViewAttached() {
	}

	open fun onViewDetached() {
	}

	fun setItemViewablePosition(viewablePosition: Int) {
		this.viewablePosition = viewablePosition
	}

	fun setItemParent(parent: Any, itemParentPosition: Int) {
		this.itemParent = parent
		this.itemParentPosition = itemParentPosition
	}

	protected fun setOnClickListener(view: View, action: (T) -> Unit) {
		view.setOnClickListener { item?.let(action) }
	}

	protected fun setOnLongClickListener(view: View, action: T.() -> Boolean) {
		view.setOnLongClickListener { item?.action() == true }
	}

	protected fun getItemParent(): Any? {
		return itemParent
	}

	protected fun getItemParentPosition(): Int {
		return itemParentPosition
	}

	protected fun setItemParent(itemParent: Any?) {
		this.itemParent = itemParent
	}

	protected fun setItemParentPosition(itemParentPosition: Int) {
		this.itemParentPosition = itemParentPosition
	}

	override fun toString(): String {
		return "${super.toString()}, class name = ${javaClass.name}, item = $item"
	}
}
