package com.zennolix.android.ui.barcodereader

import android.graphics.RectF
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.image.setVisibleOrGone
import app.statusbar.StatusBarConfig
import com.zennolix.android.databinding.BarcodeReaderBinding
import com.zennolix.android.model.barcode.BarcodeScanViewModel
import com.zennolix.android.ui.common.AppPermission
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.base.RootUi
import navigation.StackEntry
import visibility.VisibilityMode

/**
 * The scanner screen: the camera preview under the sight, the strategy list with the selected
 * strategy's hints and button, and the close, help, torch and gallery buttons. Camera frames go
 * to the presenter only while it can scan; its sections, in-app errors and one-shot flags are
 * shown on each update.
 */
class BarcodeReaderUi(
    private val controller: BarcodeReaderController,
    stackEntry: StackEntry,
    override val presenter: BarcodeScanViewModel,
    parentUi: RootUi,
    inflater: LayoutInflater
) : BaseController(parentUi, stackEntry, inflater) {

    override val viewBinding = BarcodeReaderBinding.inflate(inflater)

    override val screenModel: VisibilityMode =
        if (controller.isNeedHideTabs) VisibilityMode.Hidden else VisibilityMode.Dynamic

    override val transitions: StatusBarConfig = StatusBarConfig.createBlackConfig()

    /**
     * The items share the list's width, at most three of them at a time.
     */
    private val strategyBinding = ScannerStrategyBinding(
        getItemWidth = { viewBinding.recycler.width / presenter.strategyItems.size.coerceIn(1, 3) },
        getSelectedItemIndex = { controller.selectedStrategyIndex }
    )

    private val strategyAdapter = BaseRecyclerAdapter(strategyBinding)

    private val actionSheet = ScannerActionSheet(appContext, toolbar.dialogManager,
        onDismiss = presenter::resetToDefault, onItemSelected = presenter::onStrategyOptionClick)

    private val inAppDialogs = InAppDialogController(appContext, toolbar.dialogManager,
        onDismiss = presenter::resetToDefault, onAction = presenter::onInAppAction)

    private val cameraController = BarcodeCameraController(
        time = appComponent.timeProvider,
        prefs = appComponent.prefs,
        surfaceView = viewBinding.surfaceView,
        hasCameraPermission = { AppPermission.Camera.isGranted(appContext) },
        resultsPostProcessor = BarcodeResultTracker(3),
        // Frames that come while the presenter cannot scan (loading, a pending result) are dropped.
        onBarcodeDetected = { if (presenter.canScan) presenter.onBarcodesRecognized(it) },
        getRegionOfInterest = { width, height ->
            RectF(viewBinding.sightView.getInsetSightRect(width.toInt(), height.toInt()))
        },
        onTorchToggled = { isOn -> viewBinding.imageFlash.post { viewBinding.imageFlash.isSelected = isOn } }
    )

    /** The section last handed to the action sheet, so that each section is shown once. */
    private var shownSection: BarcodeScanViewModel.ScanSection? = null

    init {
        with(viewBinding) {
            recycler.layoutManager = LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false)
            recycler.adapter = strategyAdapter
            imageClose.setOnClickListener { parentUi.handleBack(up = true) }
            imageFAQ.setOnClickListener { presenter.showHelp(isManual = true) }
            imageFlash.setOnClickListener { cameraController.pauseAutoTorch() }
            imageGallery.setOnClickListener { presenter.openImagePicker() }
            textStrategyButton.setOnClickListener {
                controller.getSelectedStrategy()?.let(presenter::onStrategyItemClick)
            }
        }
    }

    override fun createStateController(): BarcodeReaderController = controller

    override fun onAttach() {
        super.onAttach()
        presenter.onParentUiAttached(parentUi, visible = true)
        presenter.handlePendingExternalAction()
        addDisposable(strategyBinding.getSelectedItem().subscribe { item ->
            controller.onStrategySelected(item)
            strategyAdapter.notifyDataSetChanged()
            updateView()
        })
        if (controller.isNeedShowHelp) {
            controller.isNeedShowHelp = false
            presenter.showHelp(isManual = false)
        }
        startCamera()
    }

    override fun onDetach() {
        super.onDetach()
        cameraController.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraController.release()
    }

    override fun onPermissionResult(permission: AppPermission) {
        super.onPermissionResult(permission)
        if (permission == AppPermission.Camera && isAttached()) startCamera()
    }

    /**
     * The permission is asked once; without it afterwards, the controller reports the access error.
     */
    private fun startCamera() {
        when {
            AppPermission.Camera.isGranted(appContext) ->
                cameraController.start(presenter.allBarcodeTypes, ::onCameraStarted)
            !controller.isCameraPermissionRequested -> {
                controller.isCameraPermissionRequested = true
                AppPermission.Camera.request(parentUi.activity)
            }
            else -> controller.onCameraErrorChanged(hasError = false)
        }
    }

    /**
     * NO_CAMERA means no camera or no permission (an access error); any other failure is a camera
     * error.
     */
    private fun onCameraStarted(code: CameraSource.CameraErrorCode) {
        if (code != CameraSource.CameraErrorCode.OK) {
            controller.onCameraErrorChanged(hasError = code != CameraSource.CameraErrorCode.NO_CAMERA)
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        if (presenter.shouldGoBackOneShotFlag) {
            parentUi.handleBack(up = true)
            return
        }
        presenter.inAppOneShotFlag?.let(inAppDialogs::showInAppDialog)
        if (presenter.isNeedNoiseOneShotFlag) {
            viewBinding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
        val section = presenter.scanSection
        if (section != null && section !== shownSection) {
            actionSheet.show(section.headerTextId, section.items)
        }
        shownSection = section
        viewBinding.progress.setVisibleOrGone(presenter.resultPending)
        bindStrategies()
    }

    private fun bindStrategies() {
        val items = presenter.strategyItems
        if (strategyAdapter.items != items) strategyAdapter.items = items
        controller.syncSelectedStrategy()
        val selected = controller.getSelectedStrategy()
        with(viewBinding) {
            recycler.setVisibleOrGone(items.size > 1)
            textStrategyShortHint.text = selected?.caption
            textStrategyLongHint.text = selected?.hint
            val buttonTitle = if (selected?.isAuto == true) presenter.autoButtonTitle() else selected?.button?.title
            textStrategyButton.text = buttonTitle
            textStrategyButton.setVisibleOrGone(!buttonTitle.isNullOrEmpty())
            selected?.let { sightView.sight = it.sight }
        }
    }
}
