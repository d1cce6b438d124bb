/*
 * Holds back results of types other than QR and PDF417 until one content and type has been tracked
 * capacity times in a row, while QR and PDF417 results pass straight through. lastResult and
 * streak persist across postProcess calls, so frame order matters.
 */
package com.zennolix.android.ui.barcodereader

import barcode.FrameDecoder.BarcodeResult
import com.zennolix.android.model.barcode.BarcodeType.pdf417
import com.zennolix.android.model.barcode.BarcodeType.qrcode

internal class BarcodeResultTracker(private val capacity: Int) : ResultsPostProcessor
{
  private var lastResult: BarcodeResult? = null
  private var streak: Int = 0

  private fun trackResult(result: BarcodeResult)
  {
    val last = lastResult
    lastResult = result
    // A change of content or type restarts the count at 1; with capacity 3, the same code read in
    // three frames is returned on the third.
    streak = if (last == null || last.content != result.content || last.type != result.type) {
      1
    } else {
      streak + 1
    }
  }

  override fun postProcess(frameResults: List<BarcodeResult>): List<BarcodeResult>?
  {
    // fast path
    if (frameResults.size == 1) {
      frameResults.first().let {
        when (it.type) {
          qrcode, pdf417 -> return frameResults
          else           -> {
            trackResult(it)
            return getStableResult()?.let { listOf(it) }
          }
        }
      }
    }

    // dumb algorithm
    frameResults.fold(null as MutableList<BarcodeResult>?) { qrs, it ->
      when (it.type) {
        qrcode, pdf417 ->
          (qrs ?: mutableListOf()).apply { add(it) }
        else           -> {
          trackResult(it)
          qrs
        }
      }
    }?.let { return it }

    return getStableResult()?.let { return listOf(it) }
  }

  private fun getStableResult() = if (streak >= capacity) lastResult else null
}
