/*
 * Queue lock reasons; UiTransition has a timeout of 1000, Splashscreen has none.
 */
package com.zennolix.android.ui.dialogs

enum class QueueLock(val timeout: Long? = null) {
    UiTransition(1000L),
    Splashscreen
}
