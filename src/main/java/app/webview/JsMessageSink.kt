package app.webview

interface JsMessageSink {

    /**
     * AbstractWebSession has no sink: its getState returns null.
     */
    fun onMessage(message: String)
}
