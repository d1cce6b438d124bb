/*
 * Fetches segments from ShopRepository.getSegments on each call and returns whatever collection it
 * gives.
 */
package com.zennolix.android.ui.common.dev

import app.data.ShopRepository
import com.zennolix.android.model.entity.Segment

private class SegmentsGetter(private val repo: ShopRepository) : (() -> Collection<Segment>) {
    override fun invoke() = repo.getSegments()
}
