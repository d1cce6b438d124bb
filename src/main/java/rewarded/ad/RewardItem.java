/*
 * An immutable reward description, fixed at construction: an amount and a reward type.
 */
package rewarded.ad;

import androidx.annotation.NonNull;

@SuppressWarnings("unused")
public final class RewardItem {

    /**
     * The amount is taken as given, with no range check.
     */
    private final int amount;
    @NonNull
    private final String type;

    public RewardItem(int amount, @NonNull String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    @NonNull
    public String getType() {
        return type;
    }
}
