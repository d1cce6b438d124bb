/*
 * Compares two account row lists by name and sorts every name into exactly one of added, updated,
 * removed or skipped, with masterTokenUpdated flagging updated rows whose master token changed.
 * Callers build it through the static diff method, and the constructor is marked
 * VisibleForTesting. hasChanges tells whether anything was added, updated or removed, and equals,
 * hashCode and toString cover all five lists.
 */
package com.yandex.passport.internal;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.collection.ArrayMap;

import com.yandex.passport.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Diff between old and new account rows.
 */
public class AccountRowsDiff {
    /**
     * Everything that was not there but appeared.
     */
    @NonNull
    public final List<AccountRow> added;

    /**
     * What was there but changed.
     */
    @NonNull
    public final List<AccountRow> updated;

    /**
     * {@link AccountRow#masterTokenValue} of this rows was updated.
     * Subset of {@link #updated}
     */
    @NonNull
    public final List<AccountRow> masterTokenUpdated;

    /**
     * What was there but disappeared.
     */
    @NonNull
    public final List<AccountRow> removed;

    /**
     * What was there and still remains the same.
     */
    @NonNull
    public final List<AccountRow> skipped;

    @VisibleForTesting
    public AccountRowsDiff(@NonNull List<AccountRow> added,
                           @NonNull List<AccountRow> updated,
                           @NonNull List<AccountRow> masterTokenUpdated,
                           @NonNull List<AccountRow> removed,
                           @NonNull List<AccountRow> skipped) {
        this.added = added;
        this.updated = updated;
        this.masterTokenUpdated = masterTokenUpdated;
        this.removed = removed;
        this.skipped = skipped;
    }

    /**
     * Calculate diff by names.
     * @param oldRows old rows
     * @param newRows new rows
     * @return diff
     */
    @NonNull
    public static AccountRowsDiff diff(@NonNull List<AccountRow> oldRows,
                                       @NonNull List<AccountRow> newRows) {
        Map<String, AccountRow> oldByName = new ArrayMap<>();
        for (AccountRow row : oldRows) {
            // Rows sharing a name collapse into one entry, with the later row in the list winning.
            oldByName.put(row.name, row);
        }
        Map<String, AccountRow> newByName = new ArrayMap<>();
        for (AccountRow row : newRows) {
            newByName.put(row.name, row);
        }

        // Upper bound on distinct names, used to presize the set and every result list.
        final int sizeGuess = oldRows.size() + newRows.size();
        // since oldRows and newRows can contains same account
        final Set<String> allNames = new HashSet<>(sizeGuess);
        allNames.addAll(oldByName.keySet());
        allNames.addAll(newByName.keySet());

        List<AccountRow> added = new ArrayList<>(sizeGuess);
        List<AccountRow> updated = new ArrayList<>(sizeGuess);
        List<AccountRow> masterTokenUpdated = new ArrayList<>(sizeGuess);
        List<AccountRow> removed = new ArrayList<>(sizeGuess);
        List<AccountRow> skipped = new ArrayList<>(sizeGuess);
        // Names come from a HashSet, so rows in each result list follow its iteration order rather
        // than input order, and equals compares the lists in that order.
        for (final String name : allNames) {
            final AccountRow oldRow = oldByName.get(name);
            final AccountRow newRow = newByName.get(name);
            final boolean isAdded = oldRow == null && newRow != null;
            final boolean isUpdated = oldRow != null && newRow != null && !oldRow.equals(newRow);
            // Checked only for rows already counted as updated, so masterTokenUpdated stays a
            // subset of updated; both token values pass through StringUtil.orEmpty before the
            // comparison.
            final boolean isMasterTokenUpdated = isUpdated
                    && !StringUtil.orEmpty(oldRow.masterTokenValue).equals(StringUtil.orEmpty(newRow.masterTokenValue));
            final boolean isRemoved = oldRow != null && newRow == null;
            if (isAdded) {
                added.add(newRow);
            } else if (isUpdated) {
                updated.add(newRow);
            } else if (isRemoved) {
                removed.add(oldRow);
            } else {
                // Reached only when both rows exist and are equal, since every name comes from at
                // least one map; the old row is kept. Example: old {A token t1, B} and new {A
                // token t2, C} give added [C], updated and masterTokenUpdated [A], removed [B],
                // skipped [].
                skipped.add(oldRow);
            }
            if (isMasterTokenUpdated) {
                masterTokenUpdated.add(newRow);
            }
        }

        return new AccountRowsDiff(added, updated, masterTokenUpdated, removed, skipped);
    }

    public boolean hasChanges() {
        // masterTokenUpdated is left out because it only holds rows also in updated, and skipped
        // rows are unchanged.
        return added.size() > 0 || updated.size() > 0 || removed.size() > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AccountRowsDiff that = (AccountRowsDiff) o;

        if (!added.equals(that.added)) {
            return false;
        }
        if (!updated.equals(that.updated)) {
            return false;
        }
        if (!masterTokenUpdated.equals(that.masterTokenUpdated)) {
            return false;
        }
        if (!removed.equals(that.removed)) {
            return false;
        }
        return skipped.equals(that.skipped);
    }

    @Override
    public int hashCode() {
        // Combines the five list hashes with the usual multiply-by-31 chain, in the same field
        // order equals checks.
        int result = added.hashCode();
        result = 31 * result + updated.hashCode();
        result = 31 * result + masterTokenUpdated.hashCode();
        result = 31 * result + removed.hashCode();
        result = 31 * result + skipped.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
               "added=" + added +
               ", updated=" + updated +
               ", masterTokenUpdated=" + masterTokenUpdated +
               ", removed=" + removed +
               ", skipped=" + skipped +
               '}';
    }
}
