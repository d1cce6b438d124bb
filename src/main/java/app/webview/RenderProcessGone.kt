/*
 * Carries whether the renderer crashed and its priority at exit.
 */
package app.webview

class RenderProcessGone(
    val didCrash: Boolean,
    val rendererPriorityAtExit: String
)
