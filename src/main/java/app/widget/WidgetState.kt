/*
 * Presenter load state; only ERROR and SUCCESS map to repository statuses.
 */
package app.widget

enum class WidgetState {
    IDLE,
    LOADING,
    ERROR,
    SUCCESS
}
