package com.zennolix.android.ui.home

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import app.image.getAppComponent
import com.zennolix.android.ui.common.PermissionWatcher
import com.zennolix.android.ui.common.base.BaseScreen
import com.zennolix.android.ui.common.base.BooleanStateDelegate
import com.zennolix.android.ui.common.base.BundleParcelableProperty
import com.zennolix.android.ui.common.base.IntProperty
import com.zennolix.android.ui.common.base.RecyclerStateController
import com.zennolix.android.ui.common.base.RecyclerStateController.RecyclerStatesParcelable
import com.zennolix.android.ui.common.base.RecyclerStatesMapper
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.home.header.NativeAdLoadResult
import navigation.StackEntry

/**
 * A state controller for managing the state of the [HomeScreen] UI.
 *
 * This controller extends [RecyclerStateController] and holds the state of various elements
 * within the `HomeScreen`, such as catalogs, compilations, stories, the app bar, ads, shops,
 * and the sticky ad.
 *
 * It uses bundle-based persistence for this state and wires a [PermissionWatcher]
 * into the screen it builds.
 */
class HomeStateController(bundle: Bundle = Bundle()) : RecyclerStateController(bundle) {
    /**
     * The class type of the UI managed by this controller.
     */
    override val uiClass = HomeScreen::class.java

    /**
     * A reference to a [NativeAdLoadResult] for the header, if available.
     */
    var header: NativeAdLoadResult? = null

    // Bundle-based state persistence for catalog view
    var stateCatalogs: Map<Long, Parcelable>? by BundleParcelableProperty(bundleProvider, RecyclerStatesParcelable::states, RecyclerStatesMapper)

    // Bundle-based state persistence for compilations view
    var stateCompilations: Map<Long, Parcelable>? by BundleParcelableProperty(bundleProvider, RecyclerStatesParcelable::states, RecyclerStatesMapper)

    // Bundle-based state persistence for stories view
    var stateStories: Map<Long, Parcelable>? by BundleParcelableProperty(bundleProvider, RecyclerStatesParcelable::states, RecyclerStatesMapper)

    // Bundle-based state persistence for the app bar
    var stateAppBar: Map<Long, Parcelable>? by BundleParcelableProperty(bundleProvider, RecyclerStatesParcelable::states, RecyclerStatesMapper)

    // Bundle-based state persistence for ads view
    var stateAds: Map<Long, Parcelable>? by BundleParcelableProperty(bundleProvider, RecyclerStatesParcelable::states, RecyclerStatesMapper)

    // Bundle-based state persistence for vertical ads
    var stateVerticalAds: Map<Long, Parcelable>? by BundleParcelableProperty(bundleProvider, RecyclerStatesParcelable::states, RecyclerStatesMapper)

    // Bundle-based state persistence for all shops view
    var stateAllShops: Map<Long, Parcelable>? by BundleParcelableProperty(bundleProvider, RecyclerStatesParcelable::states, RecyclerStatesMapper)

    // Tracks the number of times the UI has been attached
    var attachCount: Int? by IntProperty(bundleProvider, 0)

    // IDs of selected items
    val selectedIds: MutableSet<String> = LinkedHashSet()

    // Indicates if the sticky ad has appeared
    var isStickyAdWasAppeared: Boolean? by BooleanStateDelegate(bundleProvider, false)

    /**
     * Attaches a new [ui] to this controller and re-checks the geolocation permission
     * when geolocation is authorized.
     *
     * @param activity The activity associated with the UI.
     * @param ui The UI instance to be attached.
     * @param isRestore True if the UI is being restored.
     */
    override fun attachUi(activity: Activity, ui: BaseScreen, isRestore: Boolean) {
        (ui as? HomeScreen)?.takeIf { it.presenter.isGeoAuthorized }?.let {
            // The permission re-check runs only for a HomeScreen whose presenter already reports
            // geolocation as authorized, and it is issued before the base attach runs.
            it.presenter.checkGeoLocationPermission()
        }
        // The base attach runs for every screen, including ones that are not a HomeScreen.
        super.attachUi(activity, ui, isRestore)
    }

    /**
     * Builds the [HomeScreen] UI, attaching a [PermissionWatcher].
     *
     * The [PermissionWatcher] reports location permission changes, which reconnect
     * the rate app manager and the shopping list store.
     *
     * @param parentUi The parent UI container.
     * @param layoutInflater The layout inflater used to inflate views.
     * @param entry The stack entry associated with this UI instance.
     * @param result An optional result passed to the UI.
     * @return A newly constructed [HomeScreen] instance.
     */
    override fun buildUi(
        parentUi: RootUi,
        layoutInflater: LayoutInflater,
        entry: StackEntry,
        result: Any?,
    ): HomeScreen {
        // The component is captured by the callback below, which runs whenever the watcher reports
        // a permission change, not while the screen is being built.
        val component = parentUi.activity.getAppComponent()
        // The callback runs for both outcomes, so a denial reconnects the same dependencies as a
        // grant.
        val permissionWatcher = PermissionWatcher(
            bundleProvider,
            parentUi.activity,
            parentUi.topBar
        ) { isGranted ->
            // Update rate app manager and shopping list store when geolocation is granted or not.
            component.rateAppManager.reconnectRemoteConfig(isGeoAuthorized = isGranted)
            // This reconnect does not depend on isGranted; only the rate app manager receives the
            // new grant state.
            component.shoppingListStore.reconnectToService()
        }
        // Passing this controller lets the screen read and write the bundle-backed state declared
        // above.
        return HomeScreen(
            permissionWatcher,
            this,
            entry,
            parentUi,
            layoutInflater
        )
    }
}
