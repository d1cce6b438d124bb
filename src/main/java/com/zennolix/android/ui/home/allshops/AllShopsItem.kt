/*
 * Gives list entries the key and index of the collection they belong to.
 */
package com.zennolix.android.ui.home.allshops

interface AllShopsItem {
    val tag: String
    val position: Int
}
