/*
 * Progress values emitted by AppUpdater.startUpdate during one update flow.
 */
package app.update

enum class UpdateStatus {
    Accepted,
    Discarded,
    Downloaded,
    Installed
}
