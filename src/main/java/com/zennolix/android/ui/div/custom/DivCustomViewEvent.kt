/*
 * Events posted on CustomViewEventBus. The only type carries a mosaic block id.
 */
package com.zennolix.android.ui.div.custom

sealed class DivCustomViewEvent {
    class MosaicBlock(val mosaicBlockId: String) : DivCustomViewEvent()
}
