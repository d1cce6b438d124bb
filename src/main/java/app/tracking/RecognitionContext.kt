/*
 * Fields shared by recognition results; strategy and duration may be null, while the input source
 * is always present.
 */
package app.tracking

import app.analytics.InputSource

interface RecognitionContext {
    val strategy: String?
    val duration: Int?
    val inputType: InputSource
}
