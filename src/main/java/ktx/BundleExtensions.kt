/*
 * Spreads an array of key-value pairs into the androidx bundleOf builder to produce a Bundle.
 */
package ktx

import android.os.Bundle

fun Array<Pair<String, Any?>>.bundleOf() : Bundle
{
  return androidx.core.os.bundleOf(*this)
}
