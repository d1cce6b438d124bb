/*
 * Whether the app process is in the foreground or the background.
 */
package app.update

enum class ProcessState {
    FOREGROUND,
    BACKGROUND
}
