package androidx.recyclerview.widget;

/**
 * Reaches {@link RecyclerView.ViewHolder#shouldIgnore()}, which RecyclerView keeps package-private.
 */
public final class RecyclerViewHolderAccessor {

    private RecyclerViewHolderAccessor() {
    }

    /**
     * True for a holder that the layout manager has told RecyclerView to ignore.
     */
    public static boolean shouldIgnore(RecyclerView.ViewHolder holder) {
        return holder.shouldIgnore();
    }
}
