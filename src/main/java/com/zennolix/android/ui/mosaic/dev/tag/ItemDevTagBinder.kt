/*
 * Implemented by view holders that DevTagAttachListener hands their adapter item and parent block
 * when they attach.
 */
package com.zennolix.android.ui.mosaic.dev.tag

import app.mosaic.BaseBlock

interface ItemDevTagBinder<T : Any> {
    fun setItemDevTag(item: T, parentElement: BaseBlock)
}
