/*
 * Base for adapter factories that show ad items. A subclass supplies an AdContent that holds the
 * views, plus a check of which banner content it supports. getItemType gives a view type only for
 * supported ads. The created view holder forwards bind, attach, detach and recycle to the
 * AdContent, which keeps the bound ad and holder from bindAd until unbind.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import ads.AdItem
import ads.BannerAd2
import app.image.inflateLayout
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory

abstract class BaseAdBinding<Content : BannerAd2> : ItemAdapterFactory {
    abstract class AdContent<Content : BannerAd2> {
        val containerView: View
        private var boundAd: AdItem<out Content>? = null
        private var viewHolder: BaseViewHolder<*>? = null

        protected val resources: Resources

        @Suppress("unused")
        constructor(parent: ViewGroup, @LayoutRes layoutId: Int) :
                this(parent.inflateLayout(layoutId))

        constructor(containerView: View) {
            this.containerView = containerView
            this.resources = containerView.resources
        }

        protected val ad: AdItem<Content>?
            get() = boundAd

        abstract fun bindContent(content: Content)

        open fun onAttached() {}

        open fun onDetached() {}

        @CallSuper
        open fun unbind() {
            boundAd = null
            viewHolder = null
        }

        open fun bindAd(ad: AdItem<out Content>, viewHolder: BaseViewHolder<*>) {
            this.boundAd = ad
            this.viewHolder = viewHolder
            // Both fields are set before bindContent runs, so a subclass can read ad inside it.
            bindContent(ad.content)
        }

        protected fun setClickAction(view: View, action: (AdItem<out Content>) -> Unit) {
            // The ad is read at click time, so clicks after unbind do nothing and a rebound view
            // acts on its new ad.
            view.setOnClickListener { boundAd?.let(action) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    final override fun getItemType(item: Any): Int? {
        // The cast cannot check the generic type, so any AdItem passes it; isSupported on the
        // content decides, and a supported ad's hash becomes the view type.
        return (item as? AdItem<Content>)?.let {
            if (isSupported(it.content)) it.hashCode() else null
        }
    }

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<AdItem<Content>> {
        val contentView = createContentView(parent)
        return object : BaseViewHolder<AdItem<Content>>(contentView.containerView) {
            override fun onViewAttached() {
                super.onViewAttached()
                contentView.onAttached()
            }

            override fun onViewDetached() {
                super.onViewDetached()
                contentView.onDetached()
            }

            override fun onViewRecycled() {
                super.onViewRecycled()
                // Recycling clears the bound ad and holder through unbind.
                contentView.unbind()
            }

            override fun bind(item: AdItem<Content>) {
                contentView.bindAd(item, this)
            }
        }
    }

    abstract fun createContentView(parent: ViewGroup): AdContent<Content>

    abstract fun isSupported(content: BannerAd2): Boolean
}
