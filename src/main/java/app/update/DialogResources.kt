package app.update

import androidx.annotation.StringRes

/**
 * The strings of an update dialog: title, description, and the primary and secondary buttons.
 */
data class DialogResources(
    @StringRes val title: Int,
    @StringRes val description: Int,
    @StringRes val primaryButton: Int,
    @StringRes val secondaryButton: Int
)
