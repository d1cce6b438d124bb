/*
 * Invalidates the block provider whenever a different view instance attaches. The view is held
 * weakly, so once it is collected any attach invalidates again.
 */
package app.home.mosaic

import com.zennolix.android.ui.common.base.BaseScreenView
import app.mosaic.BlockProvider
import java.lang.ref.WeakReference

class ViewAttachController(private val repository: BlockProvider) {
    private var viewRef: WeakReference<BaseScreenView>? = null

    fun attachView(view: BaseScreenView) {
        if (view !== viewRef?.get()) {
            viewRef = WeakReference(view)
            repository.invalidate()
        }
    }
}
