/*
 * Wraps a Context so it can be passed where a ContextOwner is expected.
 */
package com.dorvivex.darkside.dsl.views

import android.content.Context

class ContextHolder(override val ctx: Context) : ContextOwner
