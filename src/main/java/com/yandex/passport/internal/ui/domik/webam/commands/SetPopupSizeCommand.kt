/*
 * Resizes or repositions the web card at the page's request. Arguments are parsed once when the
 * command is built. On execution, the mode chooses either a full-screen reset or a sized state
 * with a vertical anchor. An ok reply follows in both cases.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.ui.domik.card.WebCardLayoutController
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.sendOkStatus
import ktx.dpToPx
import org.json.JSONObject

internal class SetPopupSizeCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val viewController: WebCardLayoutController,
    private val flagRepository: CompositeFlagResolver
) : WebAmJsCommand(args, resultHandler) {
    override val method: JsMethod get() = JsMethod.SetPopupSizeMethod

    /**
     * This is parsed at construction, so changes made to args later are not seen.
     */
    private val data = PopupSizeArgs(args)

    override fun executeAsync() {
        // Animation runs only if the feature flag is on and the page did not set animate to false.
        val animate = flagRepository.resolve(FeatureFlags.webCardAnimation) && data.animate
        when (data.mode) {
            "fullscreen" -> viewController.resetLayout(animate)

            else -> {
                // An unrecognised or missing mode still takes this branch, with a null position.
                // For example, mode "left" changes the size without an anchor.
                val anchor = when (data.mode) {
                    "top" -> WebCardLayoutController.VerticalBias.Top
                    "bottom" -> WebCardLayoutController.VerticalBias.Bottom
                    "center" -> WebCardLayoutController.VerticalBias.Mid
                    else -> null
                }
                // Margins and height are converted from dp to pixels, null values stay null, and
                // the corner radius is passed as given. For example, with mode "bottom" and height
                // 300, the call receives dpToPx(300) and VerticalBias.Bottom.
                viewController.changeState(
                    data.cornerRadius,
                    data.verticalMargins?.let { dpToPx(it) },
                    data.horizontalMargins?.let { dpToPx(it) },
                    data.height?.let { dpToPx(it) },
                    position = anchor,
                    animate = animate
                )
            }
        }
        // The ok reply is sent for every mode, including unknown ones.
        resultHandler.sendOkStatus()
    }

    private class PopupSizeArgs(args: JSONObject) {
        /**
         * org.json's optString returns "" when the key is absent, which falls into the
         * non-fullscreen branch.
         */
        val mode = args.optString("mode")
        val cornerRadius = args.optFloat("corner_radius")
        val horizontalMargins = args.optFloat("horizontal_margins")
        val verticalMargins = args.optFloat("vertical_margins")
        val height = args.optFloat("height")
        /**
         * This defaults to true, so animation is on unless the page turns it off explicitly.
         */
        val animate = args.optBoolean("animate", true)
    }
}
