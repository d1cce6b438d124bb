/*
 * Defines a mosaic screen entry whose settings live in its bundle through property delegates; it
 * builds a MosaicPage2 UI and supplies analytics data. A single MosaicPresenter is created lazily
 * by obtainLoader and shared by buildUi, requestDeviceId and reloadPage. onStop disposes and drops
 * that presenter, so a later call creates a new one.
 */
package com.zennolix.android.ui.mosaic

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import app.analytics.AnalyticsTracker
import app.analytics.DeviceIdSource
import app.di.AppComponent3
import app.image.getAppComponent
import app.mosaic2.MosaicPresenter
import com.zennolix.android.dto.Promo
import com.zennolix.android.ui.common.base.BundleParcelableProperty
import com.zennolix.android.ui.common.base.RecyclerStateController
import com.zennolix.android.ui.common.base.RecyclerStateController.RecyclerStatesParcelable
import com.zennolix.android.ui.common.base.RecyclerStatesMapper
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.StringStateDelegate
import navigation.StackEntry

class MosaicScreen(bundle: Bundle = Bundle()) : RecyclerStateController(bundle), DeviceIdSource {

    override val uiClass: Class<MosaicPage2> = MosaicPage2::class.java

    private var loader: MosaicPresenter? = null

    /**
     * Each of these four maps is read from and written to the bundle through the same
     * RecyclerStatesParcelable mapper.
     */
    var savedStateCompilations: Map<Long, Parcelable>? by BundleParcelableProperty(bundleProvider, RecyclerStatesParcelable::states, RecyclerStatesMapper)
    var savedStateCatalogs: Map<Long, Parcelable>? by BundleParcelableProperty(bundleProvider, RecyclerStatesParcelable::states, RecyclerStatesMapper)
    var savedStateAds: Map<Long, Parcelable>? by BundleParcelableProperty(bundleProvider, RecyclerStatesParcelable::states, RecyclerStatesMapper)
    var savedStateVerticalAds: Map<Long, Parcelable>? by BundleParcelableProperty(bundleProvider, RecyclerStatesParcelable::states, RecyclerStatesMapper)
    /**
     * Each string setting below is kept in the bundle through StringStateDelegate rather than in a
     * field.
     */
    var promoScreenName: String by StringStateDelegate(bundleProvider, "")
    var backgroundColor: String by StringStateDelegate(bundleProvider, "")
    var arrowBackColor: String by StringStateDelegate(bundleProvider, "")
    var headerTitle: String by StringStateDelegate(bundleProvider, "")
    var screenName: String by StringStateDelegate(bundleProvider, "")
    var pageSlug: String by StringStateDelegate(bundleProvider, "")
    var experimentId: String by StringStateDelegate(bundleProvider, "")
    var versionId: String by StringStateDelegate(bundleProvider, "")

    /**
     * Created once and shared by the UI and the analytics URL. It takes screenName and
     * promoScreenName as they are at first use and is kept until onStop, which the stack calls when
     * it destroys this screen.
     */
    private fun obtainLoader(module: AppComponent3) =
        loader
            ?: module.storesProvider.createPresenter(
                screenName,
                Promo.Screen.fromName(promoScreenName)
            )
                .also { loader = it }

    /**
     * Nulling after dispose means the next obtainLoader call builds a presenter from the current
     * screenName and promoScreenName.
     */
    override fun onStop() {
        super.onStop()
        loader?.dispose()
        loader = null
    }

    override fun buildUi(
        parentUi: RootUi,
        inflater: LayoutInflater,
        stackEntry: StackEntry,
        navigationResult: Any?
    ): MosaicPage2 {
        // The UI gets the same presenter instance that analytics later asks for the page URL.
        return MosaicPage2(this, obtainLoader(parentUi.activity.getAppComponent()), stackEntry, parentUi, inflater)
    }

    override fun requestDeviceId(appContext: Context, builder: AnalyticsTracker.EventBuilder) {
        // If no UI has been built yet, this call creates the presenter.
        builder.putUrl(obtainLoader(appContext.getAppComponent()).pageUrl(pageSlug))
    }

    fun openBySlug(slug: String) {
        // "some_page" -> "SomePageMosaicScreen"
        val name = slug
            .split('_')
            .joinToString(separator = "", postfix = "MosaicScreen") { slugPart ->
                slugPart.replaceFirstChar { it.uppercaseChar() }
            }
        // Empty parts from doubled underscores add nothing: a__b gives ABMosaicScreen. Only
        // screenName changes, and pageSlug is left as it is.
        screenName = name
    }

    /**
     * Every context gets the same event name.
     */
    override fun getDeviceId(appContext: Context) = "MosaicScreenAppear"

    fun reloadPage() {
        // Nothing happens when no presenter exists.
        loader?.onNextPage()
    }

}
