/*
 * Lets an object report whether it can be dismissed.
 */
package com.zennolix.android.ui.dialogs

interface Dismissible {
    val isDismissible: Boolean
}
