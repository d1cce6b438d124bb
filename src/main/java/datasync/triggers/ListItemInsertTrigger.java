/*
 * Installs an INSTEAD OF INSERT trigger on value_view that inserts a list item at
 * NEW.list_position within its parent.
 */
package datasync.triggers;

import androidx.annotation.NonNull;

public class ListItemInsertTrigger extends BaseTrigger {

    @NonNull
    @Override
    String createSql() {
        // Rows at or after the target position are shifted first, so the new row itself is not
        // shifted. Example: inserting at 1 into 0..2 moves 1 and 2 to 2 and 3, then adds the new
        // row at 1.
        String query = "CREATE TRIGGER "
                + triggerName()
                + " INSTEAD OF INSERT ON value_view "
                + "BEGIN "
                + " UPDATE value SET list_position = list_position +1 "
                + " WHERE (NEW.list_position <= list_position AND NEW.parent_id = parent_id); "
                + "INSERT INTO value(type ,value ,internal_field_id ,parent_id ,list_position ,list_position_original ,internal_change_type) "
                + "VALUES (NEW.type ,NEW.value ,NEW.internal_field_id ,NEW.parent_id ,NEW.list_position ,NEW.list_position_original ,NEW.internal_change_type);"
                + "END;";
        return query;
    }

    @NonNull
    @Override
    String triggerName() {
        return "ListItemInsertTrigger";
    }
}
