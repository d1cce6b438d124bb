package app.webview

interface JsMessageSink {

    /**
     * AbstractWebSession has no sink: its getState returns null.
     */
    fun evaluate(script: String)
}
