/*
 * Runs a barcode-scanning camera preview on a SurfaceView, starting it only once a start has been
 * requested and the surface is ready. start() builds the camera source and stores a completion
 * callback. The surface callback supplies readiness and size, and startCamera() runs when both
 * requirements are met, reporting a result code and then dropping the callback. The flags
 * startRequested, surfaceReady and cameraStarted carry the shared state between these paths, and
 * release() detaches everything.
 */
package com.zennolix.android.ui.barcodereader

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.RectF
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import barcode.BarcodeReaderFactory
import barcode.FrameDecoder
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.model.barcode.BarcodeType
import app.util.CrashLogger

class BarcodeCameraController(
        private val time: TimeSource,
        private val prefs: Prefs,
        private val surfaceView: SurfaceView,
        private val hasCameraPermission: () -> Boolean,
        private val resultsPostProcessor: ResultsPostProcessor?,
        private val onBarcodeDetected: (List<FrameDecoder.BarcodeResult>) -> Unit,
        private val getRegionOfInterest: ((width: Float, height: Float) -> RectF?)? = null,
        isAutoTorchEnabled: Boolean = false,
        private val onTorchToggled: ((Boolean) -> Unit)? = null
) {

    private val context: Context = surfaceView.context

    /**
     * Built only when auto torch is enabled. A median light level below 20 calls pauseAutoTorch(),
     * which stops this monitor and toggles the torch.
     */
    private val autoTorch: LightSensorMonitor? = if (isAutoTorchEnabled) {
        LightSensorMonitor(
                ctx = context,
                intervalMillis = 300,
                periodMillis = 1000,
                onMedianLightChanged = { lightLevelLux ->
                    if (lightLevelLux < 20) pauseAutoTorch()
                }
        )
    } else null

    /**
     * Taken from the latest surfaceChanged() and passed to the camera source and the
     * region-of-interest callback. Both stay zero until the first change.
     */
    private var surfaceWidth = 0
    private var surfaceHeight = 0
    private var surfaceReady = false
    /**
     * Set by start() only when a camera source exists and cleared by stop(). surfaceChanged()
     * restarts the camera only while this is set.
     */
    private var startRequested = false

    private var cameraSource: CameraSource? = null
    /**
     * Pending completion callback. It waits here until the surface is ready, then startCamera()
     * calls it and clears it.
     */
    private var onStartDone: ((CameraSource.CameraErrorCode) -> Unit)? = null

    val isCameraStarted: Boolean
        get() = cameraStarted
    private var cameraStarted = false

    var barcodeTypes: Set<BarcodeType> = setOf(BarcodeType.qrcode)
        private set

    /**
     * Creates the camera source if needed.
     * Returns false when the device has no camera or the camera permission is missing.
     */
    private fun initCameraSource(): Boolean {
        // The device and permission checks run only while no source exists. After that, calls
        // return true without rechecking.
        if (cameraSource == null) {
            if (!context.hasFeature(PackageManager.FEATURE_CAMERA) &&
                    !context.hasFeature(PackageManager.FEATURE_CAMERA_FRONT)
            ) {
                return false
            }

            if (!hasCameraPermission.invoke()) {
                return false
            }

            val readerFactory = BarcodeReaderFactory(context, time, prefs)
            // Uses the back camera when the device has one, otherwise the front camera.
            cameraSource = CameraSource(
                    isCameraFacingBack = context.hasFeature(PackageManager.FEATURE_CAMERA),
                    ctx = context,
                    time = time,
                    decoderFactory = readerFactory,
                    switchTorchOnce = autoTorch,
                    resultsPostProcessor = resultsPostProcessor,
                    onBarcodeDetected = onBarcodeDetected
            )
        }
        return true
    }

    private fun startCamera() {
        // If the surface isn't ready, nothing happens and onStartDone stays pending until
        // surfaceChanged() calls back here.
        if (surfaceReady) {
            try {
                if (!cameraStarted) {
                    val roi = getRegionOfInterest?.invoke(surfaceWidth.toFloat(), surfaceHeight.toFloat())
                    cameraSource?.start(surfaceView.holder, barcodeTypes, surfaceWidth, surfaceHeight, roi)
                    autoTorch?.start()
                    cameraStarted = true
                }
                // Reports OK even when the camera was already running, e.g. for a repeated start()
                // with unchanged types.
                onStartDone?.invoke(CameraSource.CameraErrorCode.OK)
            } catch (e: Throwable) {
                if (CrashLogger.isLoggingEnabled()) {
                    val message = "unable to start camera: $e"
                    Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
                }
                // A CameraSource.CameraError passes on its own code, and any other throwable maps
                // to UNKNOWN_ERROR. cameraStarted stays false, so a later start tries again.
                onStartDone?.invoke((e as? CameraSource.CameraError)?.errorCode ?: CameraSource.CameraErrorCode.UNKNOWN_ERROR)
            }
            onStartDone = null
        }
    }

    private fun stopCamera() {
        try {
            if (cameraStarted) {
                autoTorch?.stop()
                cameraSource?.stopPreview()
                cameraStarted = false
            }
        } catch (e: Exception) {
            if (CrashLogger.isLoggingEnabled()) {
                val message = "unable to stop camera: $e"
                Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
        }
    }

    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            // Stopping first makes the restart below use the new size and region of interest.
            stopCamera()
            surfaceWidth = width
            surfaceHeight = height
            if (startRequested) startCamera()
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // Cleared so that a start() while the surface is gone only stores its callback.
            surfaceReady = false
            stopCamera()
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            // Only marks readiness. The camera starts from start() or surfaceChanged().
            surfaceReady = true
        }
    }

    init {
        surfaceView.holder.addCallback(surfaceCallback)
    }

    fun release() {
        stop()
        cameraSource?.release()
        cameraSource = null
        surfaceView.holder.removeCallback(surfaceCallback)
    }

    /**
     * Example: the camera is running with {qrcode}, and start({qrcode, ean13}) stops it so
     * startCamera() restarts it with the new set. With no camera or no permission, NO_CAMERA is
     * reported at once and startRequested stays false.
     */
    fun start(barcodeTypes: Set<BarcodeType>, onStartDone: (CameraSource.CameraErrorCode) -> Unit) {
        startRequested = initCameraSource()
        if (startRequested) {
            this.onStartDone = onStartDone
            if (cameraStarted && this.barcodeTypes != barcodeTypes) stopCamera()
            this.barcodeTypes = barcodeTypes
            startCamera()
        } else {
            onStartDone(CameraSource.CameraErrorCode.NO_CAMERA)
        }
    }

    fun stop() {
        startRequested = false
        stopCamera()
    }

    fun pauseAutoTorch() {
        // Does nothing while stopped. Otherwise it stops the light monitor, so later readings
        // don't toggle the torch again until the next camera start.
        if (!cameraStarted) return
        autoTorch?.stop()
        cameraSource?.toggleTorch(onTorchToggled)
    }

    private fun Context.hasFeature(name: String): Boolean = packageManager.hasSystemFeature(name)
}
