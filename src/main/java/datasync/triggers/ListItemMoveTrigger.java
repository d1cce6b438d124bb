/*
 * Base for two INSTEAD OF triggers that move one item of value_view to a new list_position among
 * the siblings under the same parent_id. Each trigger runs three steps in order. It parks the
 * moved row at a NULL position, shifts the rows in between by one, then gives the parked row the
 * new position and the new change type. Parking comes first because BETWEEN never matches NULL, so
 * the moved row stays out of the shift.
 */
package datasync.triggers;

import androidx.annotation.NonNull;

public abstract class ListItemMoveTrigger extends BaseTrigger {
    @NonNull
    @Override
    String createSql() {
        final String query = "CREATE TRIGGER "
                + triggerName()
                + " INSTEAD OF UPDATE OF list_position ON value_view WHEN "
                + condition()
                + " BEGIN "
                + clearPosition()
                + shiftPositions()
                + updateNullPositions()
                + " END; ";
        return query;
    }

    /**
     * Private, so only the two nested subclasses can extend it.
     */
    private ListItemMoveTrigger() {

    }

    /**
     * Finds the row that clearPosition parked at NULL and copies NEW.internal_change_type onto it
     * as well.
     */
    private String updateNullPositions() {
        return " UPDATE value SET list_position = NEW.list_position,"
                + "internal_change_type = "
                + " NEW.internal_change_type"
                + " WHERE list_position IS NULL AND parent_id = OLD.parent_id;";
    }

    private String clearPosition() {
        return " UPDATE value SET list_position = NULL WHERE list_position = OLD.list_position AND parent_id = OLD.parent_id;";
    }

    abstract String shiftPositions();

    abstract String condition();

    public static class ListItemMoveDownTrigger extends ListItemMoveTrigger {

        @NonNull
        @Override
        String triggerName() {
            return "ListItemMoveDownTrigger";
        }

        @Override
        String condition() {
            // Matches only moves toward the front. Example, 5 to 2: position 5 is parked, rows
            // 2..4 become 3..5, and the parked row gets 2.
            return "NEW.list_position BETWEEN "
                    + " 0 "
                    + " AND OLD.list_position -1 ";
        }

        @Override
        String shiftPositions() {
            return /** method shifts down all nonnull elements between NEW.position and OLD position*/
                    " UPDATE value SET list_position = list_position +1 "
                            + " WHERE parent_id = OLD.parent_id AND list_position BETWEEN NEW.list_position AND OLD.list_position;";
        }
    }

    public static class ListItemMoveUpTrigger extends ListItemMoveTrigger {
        @NonNull
        @Override
        String triggerName() {
            return "ListItemMoveUpTrigger";
        }

        @Override
        String condition() {
            // Matches only moves toward the end. Example, 2 to 5 with six siblings: row 2 is
            // parked, rows 3..5 become 2..4, and the parked row gets 5.
            return "NEW.list_position BETWEEN "
                    /**1 is for shift up*/
                    + "OLD.list_position +1 "
                    + " AND "
                    /** upper bound is the last index in the list */
                    + " (SELECT COUNT() FROM value_view WHERE OLD.parent_id = parent_id) -1 ";
        }

        @Override
        String shiftPositions() {
            return /** method shifts up all elements between NEW.position and OLD position*/
                    " UPDATE value SET list_position = list_position -1 "
                            + " WHERE parent_id = OLD.parent_id AND list_position BETWEEN "
                            + /**1 is for shifting up*/"OLD.list_position +1 "
                            + " AND NEW.list_position; ";
        }
    }
}
