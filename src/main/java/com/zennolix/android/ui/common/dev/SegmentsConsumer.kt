/*
 * Forwards a segment collection to devMenu.submitItems, bound to the devMenu given at
 * construction.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.model.entity.Segment

private class SegmentsConsumer(devMenu: DevMenu) : ((Collection<Segment>) -> Unit) by devMenu::submitItems
