/*
 * Serves "barcode.generate" by turning a value and a type name into a base64 PNG returned as a
 * JSON string literal. createResult runs generateBarcode on the io scheduler. generateBarcode
 * resolves the format, then computeSize fills in any missing width or height from the screen
 * density, measuring the code by a trial encode where needed. renderOneD or renderTwoD then builds
 * the bitmap, and toBase64Png encodes and recycles it. Any failure that is not already a
 * JsErrorException is replaced by a plain JsErrorException.
 */
package com.zennolix.android.model.webapp.handler.barcode

import io.reactivex.Maybe
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.util.Base64
import android.util.Base64OutputStream
import app.webapp.PageHolder
import app.webview.JsonText
import app.webview.JsonValue
import com.zennolix.android.model.webapp.handler.BaseHandler
import com.zennolix.platform.JsErrorException
import com.zennolix.platform.JsInvalidParamsException
import app.webview.JsProperty
import app.webview.LongProperty
import app.webview.StringProperty
import okio.Buffer
import java.util.Locale
import com.google.zxing.common.BitMatrix

/**
 * Handler for barcode generation as an image
 *
 * @param uiDelegate source of the resources used to read the screen density
 */
class BarcodeHandler(
    private val uiDelegate: PageHolder
) : BaseHandler<BarcodeHandler.BarcodeParams>("barcode.generate", { BarcodeHandler.BarcodeParams() }) {

    /**
     * Container for [BarcodeHandler] parameters
     */
    class BarcodeParams : BaseHandler.HandlerParams {

        private val valueProperty = StringProperty("value")

        private val typeProperty = StringProperty("type")

        private val widthProperty = LongProperty("width")

        private val heightProperty = LongProperty("height")

        override val properties: List<JsProperty> =
            listOf(
                valueProperty,
                typeProperty,
                widthProperty,
                heightProperty
            )

        /**
         * Height of generated barcode image
         */
        val height
            get() = heightProperty.value?.toInt()

        /**
         * Barcode encoding format
         *
         * @throws JsInvalidParamsException
         */
        val type
            get() = typeProperty.value ?: throw JsInvalidParamsException(null)

        /**
         * String that will be encoded
         *
         * @throws JsInvalidParamsException
         */
        val value
            get() = valueProperty.value ?: throw JsInvalidParamsException(null)

        /**
         * Width of generated barcode image
         */
        val width
            get() = widthProperty.value?.toInt()
    }

    override fun createResult(method: String, params: BarcodeParams?): Maybe<out JsonValue> {
        // Null params give an error Maybe with JsInvalidParamsException instead of running
        // anything.
        return params?.run {
            // fromCallable defers the work until subscription, and an exception thrown inside it
            // becomes the Maybe's error.
            Maybe.fromCallable { generateBarcode(this) }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        } ?: Maybe.error(JsInvalidParamsException(null))
    }

    private fun generateBarcode(params: BarcodeParams): JsonText {
        try {
            // Lowercasing with Locale.ROOT makes the lookup case-insensitive, so "QRCode" finds
            // QR.
            val format =
                BarcodeFormat.BarcodeFormatsByName[params.type.toLowerCase(Locale.ROOT)]
                    ?: throw JsInvalidParamsException(null)

            val (width, height) = computeSize(params, format)

            val bitmap = if (format.is1D) {
                renderOneD(format, params.value, width, height)
            } else {
                renderTwoD(format, params.value, width, height)
            }

            return JsonText(bitmap.toBase64Png())
        } catch (e: Throwable) {
            // JsErrorException instances pass through unchanged; any other throwable is replaced
            // by JsErrorException(null).
            throw e as? JsErrorException ?: JsErrorException(null)
        }
    }

    private fun Bitmap.toBase64Png(): String {
        val buffer = Buffer()

        try {
            // Wrapping the base64 text in quotes makes it a JSON string literal. The base64
            // alphabet needs no escaping, and NO_WRAP keeps line breaks out.
            buffer.writeUtf8CodePoint('"'.toInt())

            // Closing the stream through use flushes the final base64 group and padding before the
            // closing quote is written.
            Base64OutputStream(buffer.outputStream(), Base64.NO_WRAP).use {
                compress(Bitmap.CompressFormat.PNG, 0, it)
            }

            buffer.writeUtf8CodePoint('"'.toInt())

            return buffer.readUtf8()
        } finally {
            // Recycling happens on both success and failure, so the bitmap is unusable once this
            // returns.
            recycle()

            buffer.clear()
        }
    }

    /**
     * Returns a bitmap containing barcode representation for formats that use 2D matrix representation
     */
    private fun renderTwoD(encoder: BarcodeFormat, msg: String, width: Int, height: Int): Bitmap {
        val matrix = encoder.encode(msg, width, height)
        // Example: a requested height of 100 with a matrix height of 90 gives 0.10 > 0.05, so the
        // matrix is scaled to fill the size instead of being centred unscaled.
        if (encoder == BarcodeFormat.PDF417 && (height - matrix.height).toDouble() / height > 0.05) {
            return matrix.toScaledBitmap(width, height)
        }
        // Integer centring: a width of 200 and a matrix width of 180 give startX 10 and endX 190,
        // leaving white outside that range.
        val startX = (width - matrix.width) / 2
        val startY = (height - matrix.height) / 2
        val endX = startX + matrix.width
        val endY = startY + matrix.height
        // Pixels are row-major: with width 200, index 203 is x 3, y 1.
        val pixels = IntArray(width * height) { i ->
            val x = i % width
            val y = i / width

            if (x < startX || y < startY || x >= endX || y >= endY) {
                Color.WHITE
            } else {
                if (matrix.get(x - startX, y - startY)) {
                    Color.BLACK
                } else {
                    Color.WHITE
                }
            }
        }
        // RGB_565 is enough because only pure black and white are written.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565)
    }

    private fun BitMatrix.toScaledBitmap(width: Int, height: Int): Bitmap {
        val matrixPixels = IntArray(getWidth() * getHeight()) { i ->
            val x = i % getWidth()
            val y = i / getWidth()

            if (get(x, y)) Color.BLACK else Color.WHITE
        }
        val sourceBitmap = Bitmap.createBitmap(matrixPixels, getWidth(), getHeight(), Bitmap.Config.ARGB_8888)

        val actualBitmap = try {
            // Fit the matrix into the requested size by its larger side, centring it on the other one
            val matrix = Matrix()
            if (width > height) {
                // Example: a width of 300 and a matrix 100 wide give a scale of 3. A matrix 20
                // high becomes 60, so a height of 100 gets a top offset of (100 - 60) / 2 = 20.
                val scale = width.toFloat() / getWidth()
                matrix.postTranslate(0f, (height - getHeight() * scale) / 2f)
                // preScale puts the scale before the translation, so points are scaled first and
                // the offset is in output pixels.
                matrix.preScale(scale, scale)
            } else {
                val scale = height.toFloat() / getHeight()
                matrix.postTranslate((width - getWidth() * scale) / 2f, 0f)
                matrix.preScale(scale, scale)
            }
            val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            try {
                val paint = Paint()
                paint.setFilterBitmap(true)
                paint.setAntiAlias(false)
                paint.setDither(false)
                Canvas(result).drawBitmap(sourceBitmap, matrix, paint)
            } catch (e: Throwable) {
                // The result is recycled on failure, so only a returned bitmap stays alive. The
                // source bitmap is recycled in the finally block on every path.
                result.recycle()
                throw e
            }
            result
        } finally {
            sourceBitmap.recycle()
        }

        return actualBitmap
    }

    /**
     * Returns a bitmap containing barcode representation for formats that use linear matrix representation
     */
    private fun renderOneD(encoder: BarcodeFormat, msg: String, width: Int, height: Int): Bitmap {
        // Encoding with height 1 yields one row of modules. Every output row copies that row, so
        // the bars span the full height.
        val matrix = encoder.encode(msg, width, 1)

        val pixels = IntArray(width * height) { i ->
            if (matrix.get(i % width, 0)) {
                Color.BLACK
            } else {
                Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565)
    }

    private fun computeSize(params: BarcodeParams, encoder: BarcodeFormat): Pair<Int, Int> {
        // Density times 160 gives dpi. Density 2.0 makes 320 dpi, so 15 mm becomes 15 * 320 / 25.4
        // = 188.9, truncated to 188 px.
        val dpi = getDensity() * 160
        // Converts millimetres to pixels
        val pixels = { mm: Double -> ((mm * dpi) / 25.4).toInt() }
        val defaultSize = pixels(15.0)
        val height = params.height ?: defaultSize

        val width = params.width ?: when {
            encoder == BarcodeFormat.PDF417 -> {
                // A 1x1 request gives the natural matrix shape, and width keeps that ratio. A
                // 100x25 matrix with height 188 gives width 752.
                val matrix = encoder.encode(params.value, 1, 1)
                (height.toDouble() * matrix.width / matrix.height).toInt()
            }
            encoder.is1D -> {
                // Allows 0.33 mm per module of the natural width: 67 modules give 22.11 mm, which
                // at 320 dpi is 278 px.
                pixels(encoder.encode(params.value, 1, 1).width * 0.33)
            }
            else -> {
                // Other 2D formats default to a square.
                height
            }
        }

        return width to height
    }

    private fun getDensity(): Double {
        // Falls back to density 2.0 when no resources are available.
        return uiDelegate.getResources()
            ?.displayMetrics
            ?.density
            ?.toDouble()
            ?: 2.0
    }
}
