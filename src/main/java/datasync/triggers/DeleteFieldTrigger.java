/*
 * Installs a trigger so that deleting a field row first deletes every value row whose
 * internal_field_id equals that field's _id.
 */
package datasync.triggers;

import androidx.annotation.NonNull;

public class DeleteFieldTrigger extends BaseTrigger {

    @NonNull
    @Override
    String createSql() {
        // BEFORE runs the cascade while OLD._id still names the field being removed.
        return "CREATE TRIGGER "
                + triggerName()
                + " BEFORE DELETE ON field FOR EACH ROW "
                + "BEGIN "
                + " DELETE FROM value WHERE internal_field_id = "
                + " OLD._id; "
                + "END; ";
    }

    @NonNull
    @Override
    String triggerName() {
        return "DeleteFieldTrigger";
    }
}
