/*
 * Swapping the operands to compareValues makes the pair with the larger Int sort first.
 */
package com.zennolix.android.ui.barcodereader

import barcode.FrameDecoder

// orders decoders by descending priority
internal class ResultCountComparator() : Comparator<Pair<FrameDecoder, Int>>
{
  override fun compare(a: Pair<FrameDecoder, Int>, b: Pair<FrameDecoder, Int>): Int {
    return compareValues(b.second, a.second)
  }
}
