/*
 * Adapts an ErrorStubItemBinding to ErrorViews so the binder can fill it without knowing the
 * layout's field names. Each getter reads the binding again on every access, and the icon is
 * always null because no image view is mapped.
 */
package com.zennolix.android.ui.common.bindings

import android.widget.ImageView
import android.widget.TextView
import com.zennolix.android.databinding.ErrorStubItemBinding
import com.zennolix.android.ui.common.bindings.ErrorItem.ErrorViews

internal fun ErrorStubItemBinding.asErrorViews(): ErrorViews {
    val viewBinding = this
    return object : ErrorViews {

        override val titleView: TextView
            get() = viewBinding.textTitle

        override val descriptionView: TextView
            get() = viewBinding.textDescription

        override val primaryActionView: TextView
            get() = viewBinding.textPrimaryAction

        override val secondaryActionView: TextView
            get() = viewBinding.textSecondaryAction

        /**
         * A null icon view makes the binder skip setting the drawable.
         */
        override val iconView: ImageView?
            get() = null
    }
}
