package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

/**
 * A LinearLayoutManager that keeps a list that shows its first item at the start edge there when
 * items are inserted before it. The stock anchor follows the item that was first, so the new items
 * would be laid out above the visible area.
 */
public class LinearLayoutManagerWithAnchorFix extends LinearLayoutManager {

    public LinearLayoutManagerWithAnchorFix(Context context) {
        super(context);
    }

    @Override
    void onAnchorReady(RecyclerView.Recycler recycler, RecyclerView.State state,
            AnchorInfo anchorInfo, int firstLayoutItemDirection) {
        super.onAnchorReady(recycler, state, anchorInfo, firstLayoutItemDirection);
        if (anchorInfo.mLayoutFromEnd || anchorInfo.mPosition <= 0 || getChildCount() == 0) {
            return;
        }
        View first = getChildAt(0);
        RecyclerView.ViewHolder holder = first == null ? null : RecyclerView.getChildViewHolderInt(first);
        if (holder == null || holder.getOldPosition() != 0 || holder.mPosition != anchorInfo.mPosition) {
            return;
        }
        int start = mOrientationHelper.getStartAfterPadding();
        if (mOrientationHelper.getDecoratedStart(first) >= start && anchorInfo.mCoordinate == start) {
            anchorInfo.mPosition = 0;
        }
    }
}
