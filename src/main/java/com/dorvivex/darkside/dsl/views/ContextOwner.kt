/*
 * Declares a single read-only Context that implementing classes must expose.
 */
package com.dorvivex.darkside.dsl.views

import android.content.Context

interface ContextOwner {
    val ctx: Context
}
