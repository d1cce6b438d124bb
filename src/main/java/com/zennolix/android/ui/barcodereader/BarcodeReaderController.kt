/*
 * Hosts the barcode scanner screen: it creates a BarcodeScanViewModel, keeps it across UI
 * rebuilds, and routes camera, gallery, share, deep-link and strategy events to it. The
 * presenter's ScannerInteractor comes from an attached BarcodeScannerSession when there is one,
 * and otherwise from app-wide defaults. Screen state such as the chosen strategy, the help and tab
 * flags and the pending external action lives in delegates backed by bundleProvider. Methods that
 * need the presenter do nothing, or return null, until buildUi has created it. onStart disposes
 * the presenter and the session, so the next buildUi starts over.
 */
package com.zennolix.android.ui.barcodereader

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import app.analytics.InputSource
import app.analytics.ScanError
import app.di.AppComponent3
import app.dialogs.PermissionRequestDialog
import app.image.getAppComponent
import barcode.BarcodeReaderFactory
import com.zennolix.android.model.barcode.BarcodeScanViewModel
import com.zennolix.android.model.barcode.ExternalScanAction
import com.zennolix.android.model.barcode.HandlerFactoryImpl
import com.zennolix.android.model.barcode.ScanRequest
import com.zennolix.android.model.barcode.ScannerConfiguration
import com.zennolix.android.model.barcode.ScannerInteractor
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.base.BooleanStateDelegate
import com.zennolix.android.ui.common.base.IntProperty
import com.zennolix.android.ui.common.base.ParcelableProperty
import com.zennolix.android.ui.common.base.StringStateDelegate
import com.zennolix.android.ui.common.AppPermission
import com.zennolix.android.ui.dialogs.ScreenInfo
import navigation.StackEntry

class BarcodeReaderController(bundle: Bundle) : ScreenController(bundle) {

    constructor() : this(Bundle())

    /**
     * Only this constructor attaches a session; onStart disposes it, so later presenters fall back
     * to the default ScannerInteractor.
     */
    constructor(scannerConfig: ScannerConfiguration, resultObserver: io.reactivex.Observer<in ScanRequest>) : this(Bundle()) {
        scanSession = BarcodeScannerSession(scannerConfig, resultObserver)
    }

    override val uiClass: Class<BarcodeReaderUi> = BarcodeReaderUi::class.java

    /**
     * Created by the first buildUi and reused by later ones, so rebuilding the UI keeps the same
     * presenter; onStart disposes it and sets it back to null.
     */
    private var scanner: BarcodeScanViewModel? = null

    /**
     * Only its dialogScreen is read, by showPendingDialog; when this or its dialogScreen is null,
     * no dialog is shown.
     */
    var pendingDialog: ScreenInfo? = null

    /**
     * Set once a CameraAccessError has been sent, so onCameraErrorChanged sends that error at most
     * once while this stays true; default false.
     */
    private var hasCameraAccessErrorBeenReported by BooleanStateDelegate(bundleProvider, false)

    /**
     * identityHashCode of the activity that last got the camera permission dialog; 0 means none,
     * and onResumeUi and onPermissionResult reset it to 0 so the dialog can appear again.
     */
    private var cameraPermissionRequestActivityId by IntProperty(bundleProvider, 0)

    var isCameraPermissionRequested by BooleanStateDelegate(bundleProvider, false)

    /**
     * Code of the chosen strategy; empty means none chosen, and createScannerPresenter passes that
     * as null.
     */
    var selectedStrategySlug by StringStateDelegate(bundleProvider, "")

    /**
     * Meant to be the position of selectedStrategySlug in the presenter's strategyItems;
     * syncSelectedStrategy repairs it when the two disagree.
     */
    var selectedStrategyIndex by IntProperty(bundleProvider, 0)
        private set

    var isNeedShowHelp by BooleanStateDelegate(bundleProvider, false)

    var isNeedHideTabs by BooleanStateDelegate(bundleProvider, false)

    /**
     * One-shot external action: buildUi reads it and clears it, so a later rebuild does not replay
     * it.
     */
    var scanAction by ParcelableProperty<ExternalScanAction>(bundleProvider)

    fun showPendingDialog(parentUi: RootUi) {
        val permission = pendingDialog?.dialogScreen ?: return
        // Comparing activity identities shows the dialog once per activity instance: repeated
        // calls in the same activity are ignored, and a recreated activity has a new id, so it
        // shows the dialog again.
        val newActivityId = System.identityHashCode(parentUi.activity)
        if (cameraPermissionRequestActivityId != newActivityId) {
            cameraPermissionRequestActivityId = newActivityId
            parentUi.toolbar.dialogManager.showDialog(PermissionRequestDialog(AppPermission.Camera, permission))
        }
    }

    override fun onStart() {
        super.onStart()
        scanSession?.dispose()
        scanSession = null
        // Releasing the presenter here makes the next buildUi construct a new one.
        scanner?.dispose()
        scanner = null
    }

    override fun onBackPressed(up: Boolean): Boolean {
        // The session's last error is emitted only when the base class reports that it handled the
        // back press.
        return super.onBackPressed(up).also { result ->
            if (result) {
                scanSession?.emitLastError()
            }
        }
    }

    override fun onResumeUi() {
        cameraPermissionRequestActivityId = 0
        super.onResumeUi()
    }

    override fun onPermissionResult(permission: AppPermission) {
        cameraPermissionRequestActivityId = 0
        scanSession?.onCameraPermissionChanged(permission)
        super.onPermissionResult(permission)
    }

    override fun buildUi(parentUi: RootUi, inflater: LayoutInflater, stackEntry: StackEntry, navigationResult: Any?): BaseController {
        val action = scanAction
        scanAction = null
        val deepLink = action as? ExternalScanAction.DeepLink
        val imageAction = action as? ExternalScanAction.ReadImage
        // An existing presenter is reused; only the first build, or the first build after onStart,
        // creates one, using this parent's activity as the context.
        val scannerPresenter = scanner ?: createScannerPresenter(parentUi.activity, parentUi).also { scanner = it }

        // Only DeepLink and ReadImage actions are acted on; any other ExternalScanAction is
        // consumed without effect.
        deepLink?.let { scannerPresenter.handleExternalDeepLink(it) }
        imageAction?.let { scannerPresenter.onImageSelected(it.inputType, it.imageUri) }

        return BarcodeReaderUi(this, stackEntry, scannerPresenter, parentUi, inflater)
    }

    private var scanSession: BarcodeScannerSession? = null

    private fun createScannerPresenter(context: Context, ui: RootUi): BarcodeScanViewModel {
        val appComponent = context.getAppComponent()

        val scannerSource = buildScanner(appComponent)
        val barcodeFactory = BarcodeReaderFactory(context, appComponent.timeProvider, appComponent.prefs)
        // The link handler gets the session as it is at this moment, which may be null.
        val linkHandler = ManualEnterLinkHandler(ui.bottomBar, scanSession)

        return BarcodeScanViewModel(appComponent.environment, appComponent.timeProvider, appComponent.metrics,
            scannerSource, ui.topBar, linkHandler,
            BarcodeImageDecoder(context, io.reactivex.schedulers.Schedulers.computation(), barcodeFactory),
            scannerSource.allStrategies, selectedStrategySlug.ifEmpty { null })
    }

    private fun buildScanner(appComponent: AppComponent3): ScannerInteractor {
        val scannerConfigs = appComponent.appConfigs
        val factory = HandlerFactoryImpl(appComponent.moshi, appComponent.metrics, scannerConfigs, appComponent.activityProvider,
            appComponent.favoritesStore, appComponent.coreModule.dialogsIceCreamMachine
        )
        // When a session is attached it supplies the interactor; without one, a default
        // ScannerInteractor is built from the same handler factory.
        val requestHandler: ScannerInteractor? = scanSession?.createScannerHandler(factory)

        return requestHandler ?: ScannerInteractor(appComponent.environment, scannerConfigs, factory)
    }

    fun onCameraErrorChanged(hasError: Boolean) {
        val scannerPresenter = scanner ?: return
        // the camera access error is reported only once
        val error = when {
            hasError -> ScanError.CameraError
            hasCameraAccessErrorBeenReported -> null
            else -> ScanError.CameraAccessError
        }
        scannerPresenter.onCameraError(error)

        if (error == ScanError.CameraAccessError) hasCameraAccessErrorBeenReported = true

        // The presenter is told even when the error is null; the session only gets non-null
        // errors.
        error?.let { scanSession?.setError(it) }
    }

    fun onGalleryResult(resultCode: Int, intent: Intent?) {
        val scannerPresenter = scanner ?: return
        // A cancelled pick or an empty result still reaches the presenter, as a null Uri with
        // Gallery as the source.
        val data = if (intent?.data != null && resultCode == Activity.RESULT_OK) intent.data else null
        scannerPresenter.onImageSelected(InputSource.Gallery, data)
    }

    fun onStrategySelected(item: ScannerStrategyBinding.Item) {
        scanner?.onStrategySelected(item.code, fromUser = true)
        // Index and slug are stored even when no presenter exists yet.
        selectedStrategyIndex = item.index
        selectedStrategySlug = item.code
    }

    fun syncSelectedStrategy() {
        scanner?.let {
            val strategies = it.strategyItems
            if (strategies.isNotEmpty()) {
                // Example: with strategies [a, b], slug "b" and index 0, strategyIndex is 1, so
                // the index becomes 1 and the presenter is told b. An unknown slug gives -1, which
                // falls back to 0 with slug a. A matching index changes nothing, and an empty list
                // is skipped.
                var strategyIndex = strategies.indexOfFirst { s -> s.code == selectedStrategySlug }
                if (strategyIndex != selectedStrategyIndex) {
                    strategyIndex = if (strategyIndex == -1) 0 else strategyIndex
                    selectedStrategyIndex = strategyIndex
                    selectedStrategySlug = strategies[strategyIndex].code
                    it.onStrategySelected(strategies[strategyIndex].code, fromUser = false)
                }
            }
        }
    }

    fun getSelectedStrategy(): ScannerStrategyBinding.Item? {
        return scanner?.let {
            val strategies = it.strategyItems
            // Null when there is no presenter or when the stored index lies outside strategyItems.
            return strategies.getOrNull(selectedStrategyIndex)
        }
    }

    fun reportCameraAccessError() {
        // This goes only to the session, never to the presenter, and does nothing when there is no
        // session.
        scanSession?.setError(ScanError.CameraAccessError)
    }

    fun onImageShared(imageUri: Uri) {
        // Shared images use InputSource.Shared and are ignored before buildUi.
        scanner?.onImageSelected(InputSource.Shared, imageUri)
    }
}
