package com.yandex.passport.internal.ui.domik.litereg

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import com.yandex.passport.R

/**
 * Handles the skip menu item and the skip button of lite registration screens.
 */
class SkipButtonDelegate(
    private val skip: () -> Unit,
    private val isSkipAllowed: () -> Boolean,
    private val reportSkip: () -> Unit
) {

    fun inflateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.passport_social_reg, menu)
        // Visibility is read once, when the menu is inflated. It is not recomputed if
        // isSkipAllowed() changes later.
        menu.findItem(R.id.action_skip).isVisible = isSkipAllowed()
    }

    fun onSkipMenuItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_skip -> {
            // The skip is reported before skipping. The button click below does the same.
            reportSkip()
            skip()
            true
        }
        else -> false
    }

    fun setupSkipButton(view: View, savedInstanceState: Bundle?) {
        // A layout without button_skip is tolerated, because the safe call makes this a no-op.
        view.findViewById<Button>(R.id.button_skip)?.apply {
            setOnClickListener {
                reportSkip()
                skip()
            }
            visibility = if (isSkipAllowed()) View.VISIBLE else View.GONE
        }
    }
}
