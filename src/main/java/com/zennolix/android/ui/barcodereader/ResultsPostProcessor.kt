package com.zennolix.android.ui.barcodereader

import barcode.FrameDecoder

/**
 * Filters each frame's decoded results before they reach the listener.
 */
interface ResultsPostProcessor
{
  /**
   * Null result means drop the frame all together and continue with post processing next frames
   */
  fun postProcess(frameResults: List<FrameDecoder.BarcodeResult>): List<FrameDecoder.BarcodeResult>?
}
