/*
 * Runs a blocking decode loop that takes camera preview frames one at a time, hands each to the
 * next decoder in a weighted rotation, filters the results through the optional post-processor and
 * reports them to onBarcodeDetected. Other threads call offerFrame and setActive, which meet run
 * in a one-slot handoff guarded by lock, and each taken frame's buffer goes back to the camera
 * once decoded. setGeometry and setFormats must be called before run, which returns at once if
 * either is null.
 */
package com.zennolix.android.ui.barcodereader

import android.hardware.Camera
import barcode.BarcodeReaderFactory
import barcode.FrameDecoder
import com.zennolix.android.model.barcode.BarcodeType
import java.nio.ByteBuffer
import app.util.CrashLogger

internal class FrameProcessor (
    private val decoderFactory: BarcodeReaderFactory,
    private val resultsPostProcessor: ResultsPostProcessor?,
    private val onBarcodeDetected: (List<FrameDecoder.BarcodeResult>) -> Unit) : Runnable
{
  // Decoders are created lazily in run and kept across runs until releaseDecoders or a change of
  // formats clears them.
  private var primaryDecoder: FrameDecoder? = null
  private var secondaryDecoder: FrameDecoder? = null
  private var tertiaryDecoder: FrameDecoder? = null
  private var fallbackDecoder: FrameDecoder? = null

  @Volatile private var frameData: ByteArray? = null // volatile read at the beginning and end to
                                                     // establish happens-before with other threads
  @Volatile private var frameBuffer: ByteBuffer? = null

  private var geometry: ScanRegion? = null
  private var camera: Camera? = null

  private var formats: Set<BarcodeType>? = null

  // Null until run first creates decoders, then true when neither the primary nor the fallback
  // decoder could be made, whatever the secondary and tertiary ones.
  @Volatile var noDecodersAvailable: Boolean? = null
    private set

  @Volatile private var active = false // volatile read at the beginning and end to
                                       // establish happens-before with other threads
  private val lock = Object()

  fun offerFrame(data: ByteArray, buffer: ByteBuffer)
  {
    synchronized(lock) {
      // hand the buffer of a frame that wasn't taken back to the camera
      frameData?.let {
        camera?.addCallbackBuffer(it)
      }

      if (active) {
        // running, enqueue new frame
        frameData = data
        frameBuffer = buffer
      } else {
        // stopped, release new frame
        frameData = null
        frameBuffer = null
        camera?.addCallbackBuffer(data)
      }

      lock.notifyAll()
    }
  }

  fun releaseDecoders()
  {
    primaryDecoder?.release()
    primaryDecoder = null

    // secondary and tertiary decoders are dropped without being released
    secondaryDecoder = null
    tertiaryDecoder = null

    fallbackDecoder?.release()
    fallbackDecoder = null
  }

  fun setActive(value: Boolean)
  {
    synchronized(lock) {
      if (active != value) {
        active = value
        lock.notifyAll()
      }
    }
  }

  fun setFormats(value: Set<BarcodeType>?)
  {
    // Decoders are built for one format set, so a different set drops them and run rebuilds them
    // the next time it starts.
    if (value != formats) {
      releaseDecoders()
      formats = value
    }
  }

  override fun run()
  {
    val currentGeometry = geometry ?: return
    val formatSet = formats ?: return

    primaryDecoder = primaryDecoder ?: decoderFactory.createGmsDecoder(formatSet)

    secondaryDecoder = secondaryDecoder ?: decoderFactory.createQrDecoder(formatSet)
    tertiaryDecoder = tertiaryDecoder ?: decoderFactory.createZxingDecoder(formatSet)
    fallbackDecoder = fallbackDecoder ?: decoderFactory.createDecoder(formatSet)

    noDecodersAvailable = primaryDecoder == null && fallbackDecoder == null

    // assign priorities to the decoders, a decoder takes as many turns as its priority
    var decoders = listOfNotNull(
            primaryDecoder?.to(3),
            fallbackDecoder?.to(1), secondaryDecoder?.to(1), tertiaryDecoder?.to(1)
    ).sortedWith(ResultCountComparator())
        .fold(mutableListOf<FrameDecoder>()) { acc, (decoder, priority) ->
          acc.apply { addAll((1..priority).map { decoder }) }
        }
        .let {
          // With all four decoders present the list is primary three times, then fallback,
          // secondary and tertiary; the stable sort keeps the listed order among equal priorities.
          if (it.isEmpty()) {
            emptySequence<FrameDecoder>()
          } else {
            // cycle through the decoders endlessly
            var iterator = it.iterator()
            generateSequence {
              if (!iterator.hasNext()) {
                iterator = it.iterator()
              }
              if (iterator.hasNext()) iterator.next() else null
            }
          }
        }

    val decoderIterator = decoders.iterator()
    while (decoderIterator.hasNext()) {
      val data: ByteArray?
      val buffer: ByteBuffer?

      synchronized(lock) {
        // setActive(false) wakes this wait through notifyAll so the loop can stop.
        while (active && frameData == null) {
          try {
            lock.wait()
          } catch (ie: InterruptedException)
          {
            CrashLogger.e("frame processing loop terminated: $ie")
            return
          }
        }

        if (!active) {
          // we are stopping, exit the loop
          frameData = null
          frameBuffer = null
          return
        }

        data = frameData
        buffer = frameBuffer
        frameData = null
        frameBuffer = null
      }

      try {
        // Each frame uses one turn, so the primary decoder sees three frames of every six when all
        // four exist.
        val result = decoderIterator.next().decodeFrame(currentGeometry, buffer, data)
        if (result != null) {
          val processed = if (resultsPostProcessor != null) resultsPostProcessor.postProcess(result) else result
          if (processed != null) {
            onBarcodeDetected(processed)
          }
        }
      } catch (t: Throwable) {
        CrashLogger.e("exception thrown while processing frame: $t")
      } finally {
        // Runs even when decoding throws, so the camera gets the buffer back for a later preview
        // frame.
        camera?.addCallbackBuffer(data)
      }
    }
  }

  fun setCamera(value: Camera?)
  {
    camera = value
  }

  fun setGeometry(value: ScanRegion?)
  {
    geometry = value
  }
}
