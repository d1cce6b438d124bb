/*
 * Keeps a single LorroBexPresenter across UI rebuilds and forwards the JSON URL and background
 * color to it. The presenter is created in the first buildUi from the activity's app component.
 * Before that, setJsonUrl and setBackgroundColor store their values as pending, and buildUi
 * replays them once the presenter exists, before building the LorroBexScreen around it.
 */
package app.lorrobex

import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import app.image.getAppComponent
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import navigation.StackEntry

class LorroBexController(bundle: Bundle = Bundle()) : ScreenController(bundle) {

    override val uiClass = LorroBexScreen::class.java
    private var pendingJsonUrl: String? = null
    private var pendingBackgroundColor: Int? = null
    private var presenter: LorroBexPresenter? = null

    override fun buildUi(parentUi: RootUi,
                         inflater: LayoutInflater,
                         stackEntry: StackEntry,
                         navigationResult: Any?): LorroBexScreen {
        // An existing presenter is reused, so a rebuilt screen keeps the data that was already
        // loaded.
        val presenter = this.presenter ?: run {
            val appComponent = parentUi.activity.getAppComponent()
            LorroBexPresenter(
                    appComponent.schedulerProvider.presenterScheduler,
                    appComponent.httpClient
            ).also { this.presenter = it }
        }
        // The presenter field is assigned above, so the replay here forwards the value instead of
        // storing it again. Clearing it afterwards makes the replay happen once.
        pendingJsonUrl?.let { setJsonUrl(it) }
        pendingJsonUrl = null
        pendingBackgroundColor?.let { setBackgroundColor(it) }
        pendingBackgroundColor = null
        return LorroBexScreen(this, presenter, stackEntry, parentUi, inflater)
    }

    fun setBackgroundColor(@ColorInt color: Int) {
        presenter.also {
            // Without a presenter only the latest value is kept, and it overwrites any earlier
            // pending value.
            if (it == null) {
                pendingBackgroundColor = color
            } else {
                it.setBackgroundColor(color)
            }
        }
    }

    fun setJsonUrl(jsonUrl: String) {
        presenter.also {
            if (it == null) {
                pendingJsonUrl = jsonUrl
            } else {
                it.setJsonUrl(jsonUrl)
            }
        }
    }
}
