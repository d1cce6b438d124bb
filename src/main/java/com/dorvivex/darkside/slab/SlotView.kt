package com.dorvivex.darkside.slab

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The container an [InnerSlot] shows its slab in.
 */
class SlotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes)
