package app.update

/**
 * Emitted by startUpdate: dialog result first, then download and install progress.
 */
internal enum class UpdateStatus {
    Accepted,
    Discarded,
    Downloaded,
    Installed
}
