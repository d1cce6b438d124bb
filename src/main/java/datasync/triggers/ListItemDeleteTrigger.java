/*
 * Installs an INSTEAD OF DELETE trigger on value_view that removes one list item and closes the
 * gap among its siblings.
 */
package datasync.triggers;

import androidx.annotation.NonNull;

public class ListItemDeleteTrigger extends BaseTrigger {

    @NonNull
    @Override
    String createSql() {
        // Example: deleting position 2 from siblings 0..4 removes row 2, then rows 3 and 4 become
        // 2 and 3.
        String query = "CREATE TRIGGER "
                + triggerName()
                + " INSTEAD OF DELETE ON value_view "
                + "BEGIN "
                + " DELETE FROM value WHERE list_position = OLD.list_position AND parent_id = OLD.parent_id; "
                + " UPDATE value SET list_position = list_position-1  WHERE list_position > OLD.list_position AND parent_id = OLD.parent_id; "
                + " END; ";
        return query;
    }

    @NonNull
    @Override
    String triggerName() {
        return "ListItemDeleteTrigger";
    }
}
