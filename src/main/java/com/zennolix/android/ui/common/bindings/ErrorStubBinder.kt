/*
 * Fills an error stub layout from an ErrorItem and tears it down again. bind adapts the generated
 * binding to ErrorViews, then sets both texts, shows each action view with a click listener only
 * when the item has that action, and sets the icon when an icon view exists. removeErrorStub finds
 * the stub among a parent's direct children, drops both click listeners and removes it.
 */
package com.zennolix.android.ui.common.bindings

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import com.zennolix.android.databinding.ErrorStubItemBinding
import com.zennolix.android.ui.common.bindings.ErrorItem.ErrorViews
import com.lessy.android.R
import app.image.setVisibleOrGone

internal object ErrorStubBinder {

    private fun bindContent(views: ErrorViews, resources: Resources, item: ErrorItem) {
        views.titleView.text = resources.resolveString(item.titleId)
        views.descriptionView.text = resources.resolveString(item.descriptionId)
        views.primaryActionView.bindAction(resources, item.primaryAction, item.primaryActionTitleId)
        views.secondaryActionView.bindAction(resources, item.secondaryAction, item.secondaryActionTitleId)
        // Views from asErrorViews have no icon view, so through bind this does nothing and the
        // drawable is never loaded.
        views.iconView?.setImageDrawable(item.getDrawable(resources))
    }

    /**
     * With no action the listener is cleared as well as the view hidden, so a reused view keeps no
     * handler from an earlier item. With an action but title id 0, the button shows empty text.
     */
    private fun TextView.bindAction(resources: Resources, action: (() -> Unit)?, @StringRes actionTitleId: Int) {
        if (action != null) {
            text = resources.resolveString(actionTitleId)
            setOnClickListener { onActionClick(action, it) }
            setVisibleOrGone(true)
        } else {
            setOnClickListener(null)
            setVisibleOrGone(false)
        }
    }

    /**
     * Only direct children are checked, not nested ones, and the first child with the stub id is
     * returned.
     */
    fun findErrorStub(parent: ViewGroup): View? {
        for (i in 0 until parent.childCount) {
            parent.getChildAt(i).takeIf { it?.id == R.id.errorStubView }?.let { return it }
        }
        return null
    }

    fun removeErrorStub(parent: ViewGroup) {
        val errorStub = findErrorStub(parent) ?: return
        val itemBinding = ErrorStubItemBinding.bind(errorStub)
        itemBinding.apply {
            textPrimaryAction.setOnClickListener(null)
            textSecondaryAction.setOnClickListener(null)
        }
        parent.removeView(errorStub)
    }

    private fun onActionClick(action: () -> Unit, view: View) {
        action()
    }

    // A resource id of 0 stands for "no text".
    private fun Resources.resolveString(@StringRes resId: Int): String {
        // For example, an item built with the default action title id of 0 gets "" here without
        // any resources lookup.
        return if (resId == 0) "" else getString(resId)
    }

    fun bind(viewBinding: ErrorStubItemBinding, res: Resources, item: ErrorItem) {
        bindContent(viewBinding.asErrorViews(), res, item)
    }
}
