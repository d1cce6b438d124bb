/*
 * Ties a DialogScreen to a UUID, and the UUID takes part in equality.
 */
package com.zennolix.android.ui.dialogs

import java.util.UUID

data class ScreenInfo(private val uiUuid: UUID, val dialogScreen: DialogScreen)
