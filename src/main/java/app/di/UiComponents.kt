package app.di

import app.activity.ActivityComponent
import app.fab.FabControllerFactory
import app.geosearch.lifecycle.MviTracker
import app.impressions.ScreenUiFactory
import app.statusbar.StatusBarView
import app.tip.TipController
import app.toast.ToastPresenter
import com.zennolix.android.ui.common.NotificationPermissionHelper
import com.zennolix.android.ui.common.components.BottomSheetController
import com.zennolix.android.ui.common.components.ComponentMarker as ChildScrollComponent
import com.zennolix.android.ui.common.components.DebugButtonController
import com.zennolix.android.ui.common.components.PlaceholderDrawableFactory
import com.zennolix.android.ui.common.components.ScannerFabMenu
import com.zennolix.android.ui.common.components.SnackbarManager
import com.zennolix.android.ui.common.components.TextShareHelper
import com.zennolix.android.ui.common.components.WindowBrightnessController
import com.zennolix.android.ui.common.splash.SplashController
import com.zennolix.android.ui.dialogs.DialogManager
import com.zennolix.android.ui.main.LoginPrompt
import com.zennolix.android.ui.div.DivHost
import visibility.VisibilityController

/**
 * As a data class, equals and hashCode compare all twenty-one controllers, and copy() can replace one
 * while keeping the rest. Several field names do not match their types. For example,
 * screenOrientationManager is an ActivityComponent, bottomNavFacade is a VisibilityController and
 * windowBarsFacade is a StatusBarView. Pick fields by type.
 */
data class UiComponents(
    val fabControllerProvider: FabControllerFactory,
    val bottomSheetFacade: BottomSheetController,
    val screenBrightnessManager: WindowBrightnessController,
    val dialogManager: DialogManager,
    val bottomNavFacade: VisibilityController,
    val windowBarsFacade: StatusBarView,
    val tipsManager: TipController,
    val snackbarManager: SnackbarManager,
    val screenOrientationManager: ActivityComponent,
    val textShareHelper: TextShareHelper,
    val childScrollComponent: ChildScrollComponent,
    val divManager: DivHost,
    val metricsTrackerFactory: ScreenUiFactory,
    val debugButtonFacade: DebugButtonController,
    val splashScreenDelegate: SplashController,
    val mviFacade: MviTracker,
    val notificationPermissionHelper: NotificationPermissionHelper,
    val placeholderErrorDrawableProvider: PlaceholderDrawableFactory,
    val scannerHeaderDelegate: ScannerFabMenu,
    val toastManager: ToastPresenter,
    val loginPrompt: LoginPrompt
)
