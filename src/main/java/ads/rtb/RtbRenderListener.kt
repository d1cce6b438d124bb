/*
 * Callbacks for render success, hide and render failure, callable from any thread.
 */
package ads.rtb

import androidx.annotation.AnyThread
import com.zennolix.android.model.inapps.ads.RtbJsRenderException

@AnyThread
interface RtbRenderListener {
    fun onRendered()

    fun onHidden()

    fun onRenderError(e: RtbJsRenderException)
}
