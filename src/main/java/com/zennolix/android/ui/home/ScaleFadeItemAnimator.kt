/*
 * Animates RecyclerView items in and out by scale and fade. Added items start at 0.8 scale and
 * fully transparent, then grow and fade in. Removed items fade out and shrink to 0.8. Both
 * animations run linearly for 250 ms, and the listeners hand each finished holder back to
 * BaseItemAnimator.
 */
package com.zennolix.android.ui.home

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.zennolix.android.ui.common.BaseItemAnimator
import kotlin.math.abs

class ScaleFadeItemAnimator : BaseItemAnimator() {

    private val duration = 250.toLong()
    private val minScale = 0.8f
    private val interpolator: Interpolator = LinearInterpolator()

    init {
        addDuration = duration
        removeDuration = duration
    }

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        ViewCompat.animate(holder.itemView).scaleX(1f).scaleY(1f)
            .alpha(1f)
            .setDuration(addDuration)
            .setInterpolator(interpolator)
            .setListener(DefaultAddVpaListener(holder))
            .setStartDelay(getAddDelay(holder))
            .start()
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        // Removal reads addDuration and getAddDelay, which match the remove values while both
        // durations stay at 250 ms.
        ViewCompat.animate(holder.itemView).alpha(0F).scaleX(minScale).scaleY(minScale)
            .setDuration(addDuration)
            .setInterpolator(interpolator)
            .setListener(DefaultRemoveVpaListener(holder))
            .setStartDelay(getAddDelay(holder))
            .start()
    }

    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        holder.itemView.run {
            scaleY = minScale
            scaleX = minScale
            alpha = 0f
        }
    }

    /**
     * Each animation waits one full duration before starting, 250 ms by default.
     */
    override fun getAddDelay(holder: RecyclerView.ViewHolder): Long = abs(addDuration)
    override fun getRemoveDelay(holder: RecyclerView.ViewHolder): Long = abs(removeDuration)
}
