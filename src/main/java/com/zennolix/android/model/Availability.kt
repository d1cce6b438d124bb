/*
 * Contract for anything that reports whether it is currently available.
 */
package com.zennolix.android.model

interface Availability {
    val isAvailable: Boolean
}
