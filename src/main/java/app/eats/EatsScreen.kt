package app.eats

import androidx.annotation.MainThread
import app.dialogs.ServiceWebDialog
import app.webview3.ContentScrollStateSource
import io.reactivex.disposables.Disposable

/**
 * Every member, including those inherited from Disposable and ContentScrollStateSource, is for main-thread
 * use.
 */
@MainThread
interface EatsScreen : Disposable, ContentScrollStateSource {

    fun isReady(): Boolean

    fun open(path: String?)

    fun setDialogState(dialogState: ServiceWebDialog.DialogState)

    fun setListener(listener: EatsScreenListener?)
}
