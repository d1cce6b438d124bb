/*
 * Loads an image from a content Uri, downsamples it, and runs it through up to three barcode
 * decoders on the given scheduler, publishing one Result per scan to results. scan chains
 * loadBitmap into decodeBitmap. Any thrown error is logged and mapped to DecodeNotFound for a
 * missing file, or to DecodeFailure otherwise. Starting a new scan disposes the previous chain, so
 * a superseded scan emits nothing.
 */
package com.zennolix.android.ui.barcodereader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import barcode.BarcodeReaderFactory
import barcode.FrameDecoder
import com.zennolix.android.model.barcode.BarcodeType
import java.io.FileNotFoundException
import app.tracking.RecognitionContext
import app.util.CrashLogger
import app.util.describeThrowable

class BarcodeImageDecoder(
  ctx: Context,
  private val scheduler: io.reactivex.Scheduler,
  private val decoderProvider: BarcodeReaderFactory
) {
  private val appContext = ctx.applicationContext

  private var decodeDisposable: io.reactivex.disposables.Disposable? = null

  /**
   * A PublishSubject does not replay, so subscribers see only scans that finish after they
   * subscribe; emissions arrive on the scheduler's thread.
   */
  private val resultSubject = io.reactivex.subjects.PublishSubject.create<Result>()

  val results: io.reactivex.Observable<Result>
    get() = resultSubject

  sealed class Result(val context: RecognitionContext) {
    class DecodeSuccess(context: RecognitionContext, val barcodes: List<FrameDecoder.BarcodeResult>) : Result(context)
    class DecodeNotFound(context: RecognitionContext) : Result(context)
    class DecodeFailure(context: RecognitionContext) : Result(context)
  }

  /**
   * Decoders run in order, and a later one runs only when the earlier one, or its factory, gave
   * null; an empty list stops the chain. If all give null, the result is still DecodeSuccess with
   * an empty list.
   */
  private fun decodeBitmap(
    bitmap: Bitmap,
    context: RecognitionContext,
    barcodeTypes: Set<BarcodeType>
  ): Result = try {
    val gmsResult = decoderProvider.createGmsDecoder(barcodeTypes)?.let {
      try {
        it.decode(bitmap)
      } finally {
        // Released even when decode throws, before the exception reaches onErrorReturn in scan.
        it.release()
      }
    }
    val decodeResult = gmsResult ?: decoderProvider.createDecoder(barcodeTypes)?.let {
      try {
        it.decode(bitmap)
      } finally {
        it.release()
      }
    }
    val result = decodeResult ?: decoderProvider.createZxingDecoder(barcodeTypes)?.let {
      try {
        it.decode(bitmap)
      } finally {
        it.release()
      }
    }

    Result.DecodeSuccess(context, result ?: emptyList())
  } finally {
    // The bitmap is recycled on every path, including failures, so it cannot be used after this
    // call.
    bitmap.recycle()
  }

  private fun loadBitmap(imageUri: Uri): Bitmap {
    val input = appContext.contentResolver.openFileDescriptor(imageUri, "r") ?: throw FileNotFoundException()

    val opts = BitmapFactory.Options()
    opts.inScaled = false
    opts.inPremultiplied = false
    opts.inPreferredConfig = Bitmap.Config.ARGB_8888

    return input.use {
      opts.inJustDecodeBounds = true

      BitmapFactory.decodeFileDescriptor(
        it.fileDescriptor, null, opts
      )

      calculateInSampleSize(opts, 864, 1152)

      BitmapFactory.decodeFileDescriptor(
        it.fileDescriptor, null, opts
      )
    }
  }

  private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int) {
    options.inSampleSize = 1

    // Clearing the bounds-only flag here is what makes the second decode in loadBitmap return
    // pixels.
    options.inJustDecodeBounds = false
    val outWidth = options.outWidth

    // For a 4000x3000 image the halves are 1500 and 2000; both pass at size 1, so the size becomes
    // 2, then 750 < 864 stops the loop, giving a 2000x1500 decode.
    if (outWidth > reqWidth || options.outHeight > reqHeight) {
      val halfHeight = options.outHeight / 2
      val halfWidth = outWidth / 2

      while (halfHeight / options.inSampleSize >= reqWidth && halfWidth / options.inSampleSize >= reqHeight) {
        options.inSampleSize *= 2
      }
    }
  }

  fun scan(context: RecognitionContext, imageUri: Uri, barcodeTypes: Set<BarcodeType>) {
    decodeDisposable?.dispose()

    decodeDisposable = io.reactivex.Single.fromCallable { loadBitmap(imageUri) }
      .map { decodeBitmap(it, context, barcodeTypes) }
      .onErrorReturn { error ->
        CrashLogger.e { "process error=${error.describeThrowable()}" }
        if (error is FileNotFoundException) Result.DecodeNotFound(context) else Result.DecodeFailure(context)
      }
      .subscribeOn(scheduler)
      .subscribe(resultSubject::onNext)
  }
}
