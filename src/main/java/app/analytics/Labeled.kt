/*
 * Anything that exposes a nullable string label.
 */
package app.analytics

interface Labeled {
    val label: String?
}
