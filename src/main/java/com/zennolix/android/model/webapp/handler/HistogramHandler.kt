/*
 * Exposes three bridge methods that add a count to a named histogram of exponential, linear or
 * sparse kind. Each handler checks its arguments, narrowing each long to Int and throwing
 * JsInvalidParamsException when a value is missing or out of range, then asks HistogramRegistry
 * for the histogram by name. The registry keeps a locked map from name to the histogram plus the
 * traits it was created with, so the first call fixes a name's kind and bounds and any later call
 * with other traits is rejected. isSilent returns true for every method name.
 */
package com.zennolix.android.model.webapp.handler

import com.zennolix.android.model.webapp.WebAppBridge
import com.zennolix.platform.JsInvalidParamsException
import com.yandex.pulse.histogram.Histogram
import com.yandex.pulse.histogram.HistogramFactory
import app.webview.StringProperty
import app.webview.JsProperty
import app.webview.LongProperty

object HistogramHandler : HandlerGroup<HistogramHandler.HistogramArgs>({ HistogramArgs() }), WebAppBridge.MethodFilter {

  class HistogramArgs : HandlerParams {

    val name = StringProperty("name")
    val value = LongProperty("value")
    val count = LongProperty("count")
    val minimum = LongProperty("minimum")
    val maximum = LongProperty("maximum")
    val bucketCount = LongProperty("bucketCount")

    override val properties: List<JsProperty> = listOf(name, value, count, minimum, maximum, bucketCount)
  }

  @Throws(JsInvalidParamsException::class)
  private fun toInt(prop: LongProperty?): Int {
    // A null property, a null value or a value outside the Int range all fail; for example
    // 3_000_000_000 exceeds Int.MAX_VALUE (2_147_483_647) and is rejected instead of being
    // truncated by toInt.
    val value = prop?.value
    if (value == null || value < Int.MIN_VALUE || value > Int.MAX_VALUE) {
      failInvalidParams()
    }
    return value.toInt()
  }

  @Throws(JsInvalidParamsException::class)
  private fun failInvalidParams(): Nothing {
    throw JsInvalidParamsException(null)
  }

  override fun registerHandlers(context: HandlerRegistry<HistogramArgs>) {
    context.handlers["pulse.histograms.exponential.addCount"] = Handler.syncSimple {
      val args = it ?: failInvalidParams()
      // Arguments are checked in order (name, minimum, maximum, bucketCount), and the first
      // invalid one throws before the registry is touched.
      val histogram = HistogramRegistry.getOrCreateHistogram(HistogramType.Exponential, args.name.value ?: failInvalidParams(),
        toInt(args.minimum), toInt(args.maximum), toInt(args.bucketCount))
      histogram.addCount(toInt(args.value), toInt(args.count))
    }
    context.handlers["pulse.histograms.linear.addCount"] = Handler.syncSimple {
      val args = it ?: failInvalidParams()
      val histogram = HistogramRegistry.getOrCreateHistogram(HistogramType.Linear, args.name.value ?: failInvalidParams(),
        toInt(args.minimum), toInt(args.maximum), toInt(args.bucketCount))
      histogram.addCount(toInt(args.value), toInt(args.count))
    }
    context.handlers["pulse.histograms.sparse.addCount"] = Handler.syncSimple {
      val args = it ?: failInvalidParams()
      // Sparse histograms take only a name; minimum, maximum and bucketCount are ignored even when
      // sent.
      val histogram = HistogramRegistry.getOrCreateSparseHistogram(args.name.value ?: failInvalidParams())
      histogram.addCount(toInt(args.value), toInt(args.count))
    }
  }

  override fun isSilent(method: String): Boolean = true

  private enum class HistogramType {
    Exponential,
    Linear,
    Sparse
  }

  // Histograms are cached by name; reusing a name with other traits is rejected
  private object HistogramRegistry {

    private data class HistogramTraits(
        val type: HistogramType,
        val min: Int?,
        val max: Int?,
        val numBuckets: Int?
    )

    private val histograms = HashMap<String, Pair<HistogramTraits, Histogram>>()

    @Throws(JsInvalidParamsException::class)
    fun getOrCreateHistogram(type: HistogramType, name: String, min: Int, max: Int, numBuckets: Int): Histogram {
      /**
       * Sparse entries must go through getOrCreateSparseHistogram, which stores null bounds for
       * them.
       */
      if (type === HistogramType.Sparse) {
        throw JsInvalidParamsException(null)
      }
      val current = HistogramTraits(type, min, max, numBuckets)
      /**
       * Locking the map makes lookup and insert one step, so two concurrent first calls for a name
       * through this registry create only one histogram.
       */
      return synchronized(histograms) {
        histograms[name]?.let {
          // Data class equality compares all four traits; a name first created as Linear with
          // 1..100 and 10 buckets, then requested with 20 buckets, throws.
          if (it.first != current) {
            throw JsInvalidParamsException(null)
          }
          it.second
        } ?: (if (type === HistogramType.Linear) {
          HistogramFactory.getLinearCountHistogram(name, min, max, numBuckets)
        } else {
          // Any type reaching this branch is Exponential, since Sparse was rejected above and
          // Linear took the other branch.
          HistogramFactory.getCustomCountHistogram(name, min, max, numBuckets)
        }).also {
          histograms[name] = current to it
        }
      }
    }

    @Throws(JsInvalidParamsException::class)
    fun getOrCreateSparseHistogram(name: String): Histogram {
      // The null bounds mean a sparse entry never equals traits built in getOrCreateHistogram,
      // which always carry ints, so a name cannot switch between sparse and bucketed kinds.
      val current = HistogramTraits(HistogramType.Sparse, null, null, null)
      return synchronized(histograms) {
        histograms[name]?.let {
          if (it.first != current) {
            throw JsInvalidParamsException(null)
          }
          it.second
        } ?: HistogramFactory.getSparseSlowlyHistogram(name).also {
          histograms[name] = current to it
        }
      }
    }
  }
}
