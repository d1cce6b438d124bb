package com.zennolix.android.ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.image.setVisibleOrGone
import com.zennolix.android.databinding.ErrorStubItemBinding
import com.zennolix.android.ui.common.bindings.ErrorItem
import com.zennolix.android.ui.common.bindings.ErrorStubBinder

/**
 * A screen's error area: shows an ErrorItem (its title, description, actions and image) in the
 * error stub layout, and is gone while no error is shown.
 */
class ErrorView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null
) : FrameLayout(ctx, attrs) {

    private val binding = ErrorStubItemBinding.inflate(LayoutInflater.from(ctx), this, true)

    init {
        setVisibleOrGone(false)
    }

    fun show(item: ErrorItem) {
        ErrorStubBinder.bind(binding, resources, item)
        setVisibleOrGone(true)
    }

    fun hide() {
        setVisibleOrGone(false)
    }
}
