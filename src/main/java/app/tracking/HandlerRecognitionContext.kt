/*
 * A recognition context that also names the handler used, which may be null.
 */
package app.tracking

interface HandlerRecognitionContext : RecognitionContext {
    val handler: String?
}
