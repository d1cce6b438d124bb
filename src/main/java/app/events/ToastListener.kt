package app.events

/**
 * Told by ToastPresenter when its toast has shown, when a button was clicked and how it was hidden.
 */
interface ToastListener {
    fun onShown()

    fun onPrimaryButtonClick()

    fun onSecondaryButtonClick()

    fun onTimeout()

    fun onDismiss()

    fun onHiddenByClick()
}
