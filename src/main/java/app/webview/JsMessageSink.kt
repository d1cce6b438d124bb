package app.webview

interface JsMessageSink {

    /**
     * AbstractWebSession leaves the sink to its subclass (WebViewEngineFactory.WebEngine).
     */
    fun evaluate(script: String)
}
