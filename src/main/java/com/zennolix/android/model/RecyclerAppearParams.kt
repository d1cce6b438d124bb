/*
 * Pairs recycler content with the home appear context it belongs to.
 */
package com.zennolix.android.model

import app.catalog.location.HomeContentAppearContext
import app.recycler.RecyclerContent

class RecyclerAppearParams(
        val recyclerContent: RecyclerContent,
        val appearContext: HomeContentAppearContext
)
