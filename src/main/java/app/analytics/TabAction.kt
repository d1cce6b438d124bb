/*
 * Enumerates responses to a tab selection, including taking no action.
 */
package app.analytics

enum class TabAction {
    ChangeTab,
    ResetCurrent,
    ScrollToTop,
    None
}
