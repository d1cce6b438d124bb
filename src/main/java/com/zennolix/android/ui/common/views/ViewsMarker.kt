/*
 * An empty marker type; BubbleDrawer.drawBubble accepts one as an optional argument.
 */
package com.zennolix.android.ui.common.views

class ViewsMarker
