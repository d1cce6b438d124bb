/*
 * Holds a list of TickPoint entries under an integer index, plus a dirty flag that callers set.
 * Equality and hashing use only the index, so two groups with the same index but different entries
 * are equal and collide in hash-based collections.
 */
package app.capture;

import java.util.ArrayList;
import java.util.List;

public class ScreenGroup
{
    private List<TickPoint> entries;
    private int index;
    private boolean dirty = false;

    /**
     * Leaves entries null, so hasEntries is false, isSingleEntry is true and getFirstEntry throws
     * NullPointerException.
     */
    public ScreenGroup()
    {
    }

    public ScreenGroup(int index)
    {
        this.index = index;
        this.entries = new ArrayList<>();
    }

    public ScreenGroup(final int index, final TickPoint tickPoint)
    {
        this.index = index;
        this.entries = new ArrayList<>();
        this.entries.add(tickPoint);
    }

    public TickPoint getFirstEntry()
    {
        // Throws when the list is empty or null; check hasEntries first.
        return this.entries.get(0);
    }

    public void addEntry(final int x, final int y, final long tick)
    {
        this.entries.add(new TickPoint(x, y, tick));
    }

    public void setEntries(final List<TickPoint> entries)
    {
        // Keeps the given list itself, so later changes the caller makes to it show up here.
        this.entries = entries;
    }

    public void setCompact(final boolean compact)
    {
    }

    public List<TickPoint> getEntries()
    {
        return this.entries;
    }

    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o != null && ScreenGroup.class == o.getClass())
        {
            return this.index == ((ScreenGroup)o).index;
        }
        return false;
    }

    public void setDirty(final boolean dirty)
    {
        this.dirty = dirty;
    }

    public boolean hasEntries()
    {
        return this.entries != null && !this.entries.isEmpty();
    }

    public int hashCode()
    {
        return this.index;
    }

    public boolean isDirty()
    {
        return this.dirty;
    }

    public boolean isSingleEntry()
    {
        // Also true when no list is set.
        return this.entries == null || this.entries.size() == 1;
    }
}
