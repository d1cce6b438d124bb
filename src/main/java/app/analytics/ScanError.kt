/*
 * Declares ten fixed scan error kinds for the analytics package.
 */
package app.analytics

enum class ScanError {
    CBRecognitionError,
    TypeError,
    DuplicateScan,
    ConfigError,
    HandlerError,
    IncorrectStrategy,
    CameraAccessError,
    CameraError,
    NoCode,
    OtherError
}
