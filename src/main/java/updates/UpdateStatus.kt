/*
 * Five named update outcomes, held as plain constants without data.
 */
package updates

enum class UpdateStatus {
    UserCancelUpdate,
    UpdateWasNotFound,
    ActivityNotFound,
    DownloadError,
    UpdateIsTooEarly
}
