/*
 * Enumerates the three modes a navigation target may open in.
 */
package app.deeplink

enum class OpenMode {
    Browser, CustomHeader, FullScreen
}
