/*
 * Opens the first camera with the requested facing, picks a preview size near 640x480 (paired with
 * a matching picture size), and sets up NV21 preview, focus and metering areas, display rotation
 * and four reusable frame buffers. Filled buffers arrive in onPreviewFrame, which hands them to a
 * FrameProcessor running on its own thread and also schedules one-shot autofocus calls based on
 * the clock. The public methods start, stopPreview, release and toggleTorch all lock on the
 * instance. stopPreview deactivates and joins the processing thread before it releases the camera.
 * Because start returns early while a camera is open, stopPreview must come first before a new
 * start takes effect.
 */
package com.zennolix.android.ui.barcodereader

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.Camera
import android.hardware.Camera.Size
import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder
import android.view.WindowManager
import app.util.CrashLogger
import rd.ThrowableFormatter
import barcode.BarcodeReaderFactory
import barcode.FrameDecoder
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.barcode.BarcodeType
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.math.abs

class CameraSource(isCameraFacingBack: Boolean,
                   private val ctx: Context,
                   private val time: DateUtils2,
                   decoderFactory: BarcodeReaderFactory,
                   private val switchTorchOnce: LightSensorMonitor?,
                   resultsPostProcessor: ResultsPostProcessor?,
                   onBarcodeDetected: ((List<FrameDecoder.BarcodeResult>) -> Unit))
{
    /**
     * Carries a CameraErrorCode so callers can tell an absent camera, a busy camera and a rejected
     * configuration apart, with either a text message or a wrapped cause.
     */
    class CameraError : Exception
    {
        val errorCode: CameraErrorCode

        constructor(code: CameraErrorCode, message: String) : super(message)
        {
            this.errorCode = code
        }

        constructor(code: CameraErrorCode, cause: Throwable) : super(cause)
        {
            this.errorCode = code
        }
    }

    enum class CameraErrorCode
    {
        OK, UNKNOWN_ERROR, NO_CAMERA, CAMERA_BUSY, CAMERA_INVALID_CONFIG
    }

    private val cameraFacing: Int = if (!isCameraFacingBack) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK

    /**
     * Largest width/height ratio difference at which a picture size still counts as matching a
     * preview size in chooseSizes.
     */
    private val aspectRatioTolerance: Float = 0.01f
    /**
     * Set by start before openCamera runs, because chooseSizes derives its target aspect ratio as
     * requestedHeight / requestedWidth.
     */
    private var requestedHeight: Int = 0
    private var requestedWidth: Int = 0
    private var previewWidth: Int = 0
    private var previewHeight: Int = 0

    private val bitsPerPixel: Int = ImageFormat.getBitsPerPixel(ImageFormat.NV21)
    /**
     * Arrays use identity equality, so each key is the exact array given to the camera, and a
     * returned frame is recognised only if it is one of these instances.
     */
    private val frameBuffers: MutableMap<ByteArray, ByteBuffer> = mutableMapOf()
    private val barcodeProcessor = FrameProcessor(decoderFactory, resultsPostProcessor, onBarcodeDetected)

    private var camera: Camera? = null
    private var displayOrientation: Int = 0
    /**
     * Camera rotation in quarter turns, e.g. a result of 270 degrees gives 3; passed to
     * ScanRegion.
     */
    private var displayRotationSteps = 0
    private var scanThread: Thread? = null
    private var autoFocusSupported = false

    private var autoFocusDelayMs: Long? = null
    /**
     * Long.MAX_VALUE means no autofocus is scheduled; onPreviewFrame triggers focus once the clock
     * passes this value.
     */
    private var nextAutoFocusTime = Long.MAX_VALUE

    private var failedFocusCount = 0

    private val fullArea = Rect(-1000, -1000, 1000, 1000)

    private val focusAreaRatio = 0.4f
    /**
     * The full area is 2000 units wide, so the inset is (1 - 0.4) * 2000 / 2 = 600, and the focus
     * rect becomes (-400, -400, 400, 400): the central 40% on each axis, with weight 1.
     */
    private val focusInset = ((1f - focusAreaRatio) * fullArea.width() / 2).toInt()

    private val focusRect = Rect(fullArea).also { it.inset(focusInset, focusInset) }
    private val focusAreas = listOf(Camera.Area(focusRect, 1))

    class AspectRatioComparator(private val targetAspectRatio: Float) : Comparator<Pair<Size, Size?>>
    {
        // Orders pairs by how far the preview size's width/height ratio is from the target, so the
        // closest ratio sorts first.
        override fun compare(firstPair: Pair<Size, Size?>, secondPair: Pair<Size, Size?>): Int
        {
            val firstSize = firstPair.first
            val firstAspectRatio = firstSize.width.toFloat() / firstSize.height
            val aspectRatioDelta1 = abs(targetAspectRatio - firstAspectRatio)
            val secondSize = secondPair.first
            val secondAspectRatio = secondSize.width.toFloat() / secondSize.height
            val aspectRatioDelta2 = abs(targetAspectRatio - secondAspectRatio)
            return compareValues(aspectRatioDelta1, aspectRatioDelta2)
        }
    }

    object SizeSumComparator : Comparator<Pair<Size, Size?>>
    {
        /**
         * Orders pairs by the preview's width + height, which sorts from small to large sizes.
         */
        override fun compare(firstPair: Pair<Size, Size?>, secondPair: Pair<Size, Size?>): Int
        {
            val firstSize = firstPair.first
            val sizeSum1 = firstSize.width + firstSize.height
            val secondSize = secondPair.first
            val sizeSum2 = secondSize.width + secondSize.height
            return compareValues(sizeSum1, sizeSum2)
        }
    }

    private fun handleAutoFocus(success: Boolean, camera: Camera)
    {
        // Consecutive failures are counted so that up to 8 quick retries happen 500 ms apart. The
        // ninth failure in a row falls back to the normal delay, and any success resets the count.
        failedFocusCount = if (success) 0 else failedFocusCount + 1
        nextAutoFocusTime = time.nowMillis() + if (!success && failedFocusCount <= 8) 500L
        else getAutoFocusDelayMs()
    }

    @Throws(CameraError::class)
    private fun openCamera(): Camera
    {
        val cameraId = findCameraId()
        val newCamera: Camera
        newCamera = try {
            Camera.open(cameraId)
        } catch (e: RuntimeException)
        {
            throw CameraError(CameraErrorCode.CAMERA_BUSY, e)
        }
        // Releasing here on failure keeps the opened camera from staying locked when no usable
        // size exists.
        val (previewSize, pictureSize) = try {
            chooseSizes(newCamera)
        } catch (e: Throwable)
        {
            newCamera.release()
            throw e
        }

        if (CrashLogger.isLoggingEnabled()) {
            val detail = "previewWidth: ${previewSize.width}, previewHeight: ${previewSize.height}, requestedWidth: $requestedWidth, requestedHeight: $requestedHeight"
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $detail")
        }

        try {
            val parameters = newCamera.parameters
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height)
            }
            parameters.setPreviewSize(previewSize.width, previewSize.height)
            parameters.previewFormat = ImageFormat.NV21
            parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
            newCamera.parameters = parameters
        } catch (e: Throwable)
        {
            newCamera.release()
            throw CameraError(CameraErrorCode.CAMERA_INVALID_CONFIG, e)
        }
        setCameraDisplayOrientation(newCamera, cameraId)
        val focusMode = chooseFocusMode(newCamera)
        autoFocusSupported = (focusMode == Camera.Parameters.FOCUS_MODE_MACRO
                || focusMode == Camera.Parameters.FOCUS_MODE_AUTO)
        if (autoFocusSupported) {
            // Focus and metering areas are set only if the camera reports support for at least
            // one, and a failure here is only logged, so the camera still opens.
            if (newCamera.parameters.maxNumFocusAreas > 0) {
                try {
                    newCamera.apply {
                        val params = parameters
                        params.focusAreas = focusAreas
                        parameters = params
                    }
                } catch (e: Throwable) {
                    reportException(e)
                }
            }
            if (newCamera.parameters.maxNumMeteringAreas > 0) {
                try {
                    newCamera.apply {
                        val params = parameters
                        params.meteringAreas = focusAreas
                        parameters = params
                    }
                } catch (e: Throwable) {
                    reportException(e)
                }
            }
        }

        val callback = Camera.PreviewCallback { bytes, camera -> onPreviewFrame(bytes) }
        newCamera.setPreviewCallbackWithBuffer(callback)
        // Four buffers are queued so the camera can keep filling frames while others are still
        // being decoded; each buffer comes back through onPreviewFrame.
        newCamera.addCallbackBuffer(createFrameBuffer(previewSize))
        newCamera.addCallbackBuffer(createFrameBuffer(previewSize))
        newCamera.addCallbackBuffer(createFrameBuffer(previewSize))
        newCamera.addCallbackBuffer(createFrameBuffer(previewSize))

        this.camera = newCamera

        previewWidth = previewSize.width
        previewHeight = previewSize.height

        return newCamera
    }

    private fun createFrameBuffer(previewSize: Size): ByteArray
    {
        // Result is a byte count: NV21 uses 12 bits per pixel, so 640x480 needs 640 * 480 * 12 / 8
        // = 460800 bytes, plus one spare byte, giving 460801.
        val sizeInBits = Math.ceil(previewSize.width * previewSize.height * bitsPerPixel / 8.0).toInt() + 1
        val newCameraData = ByteArray(sizeInBits)
        val frameBuffer = ByteBuffer.wrap(newCameraData)
        frameBuffers[newCameraData] = frameBuffer
        return newCameraData
    }

    @Throws(CameraError::class)
    private fun findCameraId(): Int
    {
        val info = Camera.CameraInfo()
        val numberOfCameras = Camera.getNumberOfCameras()
        // Returns the lowest-numbered camera whose facing matches; if none matches, NO_CAMERA is
        // thrown.
        for (i in 0 until numberOfCameras)
        {
            Camera.getCameraInfo(i, info)
            if (info.facing == cameraFacing)
            {
                return i
            }
        }
        throw CameraError(CameraErrorCode.NO_CAMERA, "no camera found with facing $cameraFacing")

    }

    private fun onPreviewFrame(data: ByteArray?) {
        val data = data ?: return
        val camera = this.camera ?: return
        val currentTimeMillis = time.nowMillis()
        switchTorchOnce?.setPeriod(currentTimeMillis)
        if (currentTimeMillis > nextAutoFocusTime) {
            triggerAutoFocus()
        }
        // The delay is fixed once, as soon as the processor reports decoder availability: 2000 ms
        // if no decoders are available, otherwise 1500 ms. stopPreview clears it again.
        if (autoFocusDelayMs == null && barcodeProcessor.noDecodersAvailable != null) {
            autoFocusDelayMs = if (barcodeProcessor.noDecodersAvailable == true) 2_000 else 1_500
        }
        // A buffer that is not in the map, for example one delivered after stopPreview cleared it,
        // goes straight back to the camera instead of to the processor.
        val frameBuffer = frameBuffers[data]
        if (frameBuffer != null) {
            barcodeProcessor.offerFrame(data, frameBuffer)
        } else {
            camera.addCallbackBuffer(data)
        }
    }

    // Picks the preview size closest to 640x480, then among the following sizes close to it
    // the one whose aspect ratio is nearest to the requested one.
    @Throws(CameraError::class)
    private fun chooseSizes(newCamera: Camera): Pair<Size, Size?>
    {
        val pictureSizes: Iterable<Size> = newCamera.parameters.supportedPictureSizes ?: listOf()
        val previewSizes: Iterable<Size>? = newCamera.parameters.supportedPreviewSizes
        // Each preview size is paired with the first picture size whose aspect ratio is within
        // tolerance, or with null if none is.
        val sizePairs = previewSizes?.map { previewSize ->
            val previewAspectRatio = previewSize.width.toFloat() / previewSize.height
            val pictureSize = pictureSizes.find { pictureSize ->
                abs(previewAspectRatio - pictureSize.width.toFloat() / pictureSize.height) < aspectRatioTolerance
            }
            previewSize to pictureSize
        }?.toMutableList()
                ?.apply {
                    // Previews without a matching picture size are dropped, but only when at least
                    // one pair has a picture size; otherwise all previews are kept.
                    if (isNotEmpty() && any { it.second != null })
                    {
                        retainAll { it.second != null }
                    }
                }
                ?.sortedWith(SizeSumComparator) ?: emptyList()

        if (sizePairs.isEmpty())
        {
            throw CameraError(CameraErrorCode.CAMERA_INVALID_CONFIG, "camera doesn't have any supportedPreviewSizes")
        }
        // The best pair has the smallest |w-640| + |h-480|, with ties broken by aspect ratio.
        // Example: 640x480 scores 0 and 720x480 scores 80.
        var indexOfBest = 0
        var minDelta = Int.MAX_VALUE
        val targetAspectRatio = requestedHeight.toFloat() / requestedWidth
        var minAspectDelta = Float.MAX_VALUE
        for ((index, pair) in sizePairs.withIndex())
        {
            val size = pair.first
            val delta = abs(size.width - DESIRED_WIDTH) + abs(size.height - DESIRED_HEIGHT)
            val previewAspectRatio = size.width.toFloat() / size.height
            val aspectDelta = abs(targetAspectRatio - previewAspectRatio)
            if (delta < minDelta || delta == minDelta && aspectDelta < minAspectDelta) {
                minDelta = delta
                indexOfBest = index
                minAspectDelta = abs(targetAspectRatio - previewAspectRatio)
            }
        }
        var index = indexOfBest + 1
        val sizeList = mutableListOf(sizePairs[indexOfBest])
        val previewSize = sizeList.first().first
        val count = sizePairs.size
        // The list is sorted by size sum, so this collects consecutive larger sizes within a
        // distance of 1024 from the best. From 640x480, 1280x720 (640 + 240 = 880) is kept, while
        // 1920x1080 (1880) ends the loop.
        while (index < count)
        {
            val pair = sizePairs[index]
            val size = pair.first
            val actualDistance = abs(size.width - previewSize.width) + abs(size.height - previewSize.height)
            if (actualDistance <= 1024)
            {
                sizeList.add(pair)
                index += 1
            } else break
        }
        // The sort is stable, so among equal aspect deltas the smaller size wins.
        return sizeList.sortedWith(AspectRatioComparator(targetAspectRatio))[0]
    }

    private fun chooseFocusMode(newCamera: Camera): String?
    {
        // Tries AUTO, then MACRO, then CONTINUOUS_VIDEO, and keeps the first one the camera lists
        // and accepts. It returns null if none succeeds. Only AUTO and MACRO turn on the scheduled
        // autofocus calls.
        return newCamera.parameters.supportedFocusModes.toSet().let { modes ->
            arrayOf(
                Camera.Parameters.FOCUS_MODE_AUTO,
                Camera.Parameters.FOCUS_MODE_MACRO,
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
            ).firstOrNull { mode ->
                modes.contains(mode) && try {
                    newCamera.apply {
                        val params = parameters
                        params.focusMode = mode
                        parameters = params
                    }; true
                } catch (e: Throwable) {
                    reportException(e)
                    false
                }
            }
        }
    }

    private fun setCameraDisplayOrientation(newCamera: Camera, cameraId: Int)
    {
        val windowManager: WindowManager? = ctx.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val rotation: Int? = windowManager?.defaultDisplay?.rotation
        var degrees = 0
        // A null rotation, when no window manager is available, leaves degrees at 0.
        when (rotation)
        {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val result: Int
        // Front example: sensor orientation 270 with display rotation 0 gives a result of 270 and
        // a display orientation of 90. Back example: sensor 90 with rotation 90 gives (90 - 90 +
        // 360) % 360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            result = (info.orientation + degrees) % 360
            this.displayOrientation = (360 - result) % 360 // compensate the mirror
        } else
        {
            result = (info.orientation - degrees + 360) % 360
            this.displayOrientation = result
        }
        this.displayRotationSteps = result / 90
        newCamera.setDisplayOrientation(this.displayOrientation)
        try
        {
            val parameters = newCamera.parameters
            parameters.setRotation(result)
            newCamera.parameters = parameters
        } catch (e: Throwable)
        {
            reportException(e)
        }

    }

    /**
     * Switches between torch and off rather than only turning the torch on. It returns false if
     * the camera lists no flash mode other than off, or if any parameter update fails.
     */
    private fun enableTorch(newCamera: Camera): Boolean
    {
        val flashModes = newCamera.parameters.supportedFlashModes
        val flashMode = flashModes?.firstOrNull { it != Camera.Parameters.FLASH_MODE_OFF } ?: return false
        val flashModeSet = try
        {
            val parameters = newCamera.parameters
            parameters.flashMode = if (parameters.flashMode != Camera.Parameters.FLASH_MODE_TORCH)
            {
                Camera.Parameters.FLASH_MODE_TORCH
            } else
            {
                Camera.Parameters.FLASH_MODE_OFF
            }
            newCamera.parameters = parameters
            true
        } catch (e: Throwable)
        {
            reportException(e)
            false
        }
        // adjust the exposure compensation to the new flash mode
        if (flashModeSet)
        {
            try
            {
                val parameters = newCamera.parameters
                val minExposureCompensation = parameters.minExposureCompensation
                val maxExposureCompensation = parameters.maxExposureCompensation
                val stepExposureCompensation = parameters.exposureCompensationStep
                // A min and max of 0 means exposure compensation is unsupported, so it is left
                // unchanged.
                if (minExposureCompensation != 0 || maxExposureCompensation != 0)
                {
                    if (stepExposureCompensation > 0.0f)
                    {
                        val exposureCompensationValue = when (parameters.flashMode)
                        {
                            Camera.Parameters.FLASH_MODE_TORCH -> 0.0f
                            else -> 1.5f
                        }
                        // The target in EV is converted to steps and clamped. Example: with the
                        // torch off, 1.5 EV at a step of 0.5 gives 3 steps.
                        val compensationSteps = Math.round(exposureCompensationValue / stepExposureCompensation).coerceIn(minExposureCompensation, maxExposureCompensation)
                        parameters.exposureCompensation = compensationSteps
                    }
                }
                newCamera.parameters = parameters
                return true
            } catch (e: Throwable)
            {
                reportException(e)
            }
        }
        return false
    }

    private fun triggerAutoFocus()
    {
        // If autoFocus throws, the next attempt is 500 ms away. On success the callback later
        // replaces this time through handleAutoFocus.
        nextAutoFocusTime = try
        {
            camera?.autoFocus { success, camera -> handleAutoFocus(success, camera) }
            time.nowMillis() + getAutoFocusDelayMs()
        } catch (e: Throwable)
        {
            time.nowMillis() + 500
        }
    }

    fun release()
    {
        // Also releases the decoders, so the same instance should not be started again after this.
        synchronized(this) {
            stopPreview()
            barcodeProcessor.releaseDecoders()
        }
    }

    @Throws(CameraError::class, IOException::class)
    fun start(surfaceHolder: SurfaceHolder, barcodeTypes: Set<BarcodeType>, requestedWidth: Int, requestedHeight: Int, regionOfInterest: RectF?) {
        synchronized(this) {
            // Calling start while a camera is already open does nothing, even if the arguments
            // differ.
            if (camera != null) return
            this.requestedHeight = requestedHeight
            this.requestedWidth = requestedWidth
            val camera = openCamera()
            camera.setPreviewDisplay(surfaceHolder)
            camera.startPreview()
            nextAutoFocusTime = if (autoFocusSupported)
                time.nowMillis() + 500
            else
                Long.MAX_VALUE
            // With a region of interest, the ScanRegion also receives the display orientation and
            // requested size; otherwise the whole preview frame is scanned.
            val scanRegion: ScanRegion = regionOfInterest?.let {
                ScanRegion(previewWidth, previewHeight, displayRotationSteps, displayOrientation.toFloat(), requestedWidth, requestedHeight, regionOfInterest)
            } ?: ScanRegion(previewWidth, previewHeight, displayRotationSteps, Rect(0, 0, previewWidth, previewHeight))
            scanThread = Thread(barcodeProcessor)
            // The processor gets formats, geometry and camera before it is activated and its
            // thread is started, so it never runs without this setup.
            barcodeProcessor.setFormats(barcodeTypes)
            barcodeProcessor.setGeometry(scanRegion)
            barcodeProcessor.setCamera(camera)
            barcodeProcessor.setActive(true)
            scanThread!!.start()
        }
    }

    fun stopPreview()
    {
        synchronized(this)
        {
            // The thread is deactivated and joined before the camera is released, so the processor
            // does not use a released camera. Nulling camera afterwards makes late preview
            // callbacks return early.
            barcodeProcessor.setActive(false)
            try
            {
                scanThread?.join()
            } catch (e: Throwable)
            {
                reportException(e)
            }
            scanThread = null
            frameBuffers.clear()
            camera?.let {
                it.stopPreview()
                it.setPreviewCallbackWithBuffer(null)
                try
                {
                    it.setPreviewDisplay(null)
                } catch (e: Throwable)
                {
                    reportException(e)
                }

                it.release()
            }
            camera = null
            barcodeProcessor.setCamera(null)
            autoFocusDelayMs = null
        }
    }

    fun toggleTorch(listener: ((Boolean) -> Unit)?)
    {
        synchronized(this) {
            // The listener is told whether the torch is now on, and only when the toggle fully
            // succeeded.
            camera?.let { camera ->
                if (enableTorch(camera) && listener != null)
                {
                    listener(camera.parameters.flashMode == Camera.Parameters.FLASH_MODE_TORCH)
                }
            }
        }
    }

    /**
     * Uses 1500 ms until onPreviewFrame has fixed a value from the decoder state.
     */
    private fun getAutoFocusDelayMs() = autoFocusDelayMs ?: 1_500L

    // inlined so that the caller tag is taken from the calling method
    private inline fun reportException(e: Throwable)
    {
        // Exceptions passed here are otherwise swallowed, so nothing is recorded unless
        // CrashLogger logging is enabled.
        if (CrashLogger.isLoggingEnabled()) {
            val detail = ThrowableFormatter.stackTraceOf(e)
            Log.e("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $detail")
        }
    }

    companion object
    {
        // Reference size that chooseSizes measures preview sizes against.
        private const val DESIRED_WIDTH = 640
        private const val DESIRED_HEIGHT = 480
    }
}
