/*
 * Drives a five-star rating row from a view binding. A star click reports its zero-based index to
 * onScoreChanged, and selectScore records a score and shows only the star at that index.
 */
package com.zennolix.android.ui.common.views

import android.view.View
import android.widget.ImageView
import app.image.animateVisibility
import app.image.setVisibleOrHidden
import com.zennolix.android.databinding.RatingSheetSmallBinding

class RatingController(viewBinding: RatingSheetSmallBinding) {

    var onScoreChanged: (Int, Boolean) -> Unit = NoOpScoreCallback

    private val starViews: Array<ImageView> = arrayOf(
        viewBinding.imageScore1,
        viewBinding.imageScore2,
        viewBinding.imageScore3,
        viewBinding.imageScore4,
        viewBinding.imageScore5
    )

    /**
     * Starts at -1, so no click counts as a repeat until selectScore is called.
     */
    private var selectedScore: Int = -1

    init {
        attachClickListeners()
    }

    private fun attachClickListeners() {
        starViews.indices.forEach { index -> starViews[index].setOnClickListener { onStarClicked(index, it) } }
    }

    fun selectScore(score: Int) {
        selectedScore = score
        starViews.forEach { it.setVisibleOrHidden(false) }
        // getOrNull skips out-of-range scores such as -1, which leaves no star shown.
        starViews.getOrNull(score)?.let { it.animateVisibility(true) }
    }

    private fun onStarClicked(index: Int, view: View) {
        onScoreChanged(index, index == selectedScore)
    }

    private object NoOpScoreCallback : (Int, Boolean) -> Unit {
        override fun invoke(p1: Int, p2: Boolean) = Unit
    }

}
