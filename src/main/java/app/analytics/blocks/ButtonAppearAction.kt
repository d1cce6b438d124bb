/*
 * Sends a "ButtonAppear" event with the button slug and the timestamp when a compilation item with
 * button parameters is bound.
 */
package app.analytics.blocks

import android.view.View
import app.analytics.AnalyticsTracker
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.home.CucumberBinding

/**
 * Action to report cucumber button on the screen.
 */
internal class ButtonAppearAction : ItemBinding {

    override fun bind(
        metrics: AnalyticsTracker, ui: BaseController, item: Any,
        view: View, position: Int, timestamp: Long, ref: ItemBinding.ItemRef?
    ) {
        // Other item types return quietly instead of failing a cast.
        val cucumber = (item as? CucumberBinding.CompilationItem) ?: return
        // Compilations without button parameters send no event.
        if (cucumber.hasButtonParams()) {
            metrics.EventBuilder("ButtonAppear").apply {
                putTimestamp(timestamp)
                // buttonParams is read null-safely, so a null there puts a null slug.
                putSlug(cucumber.buttonParams?.slug)
            }.send()
        }
    }

    override fun getViewType(item: Any) = 0

    override fun getPriority(item: Any) = 0
}
