/*
 * Installs a trigger so that deleting a record row first deletes the field rows with the same
 * record_id and collection_id.
 */
package datasync.triggers;

import androidx.annotation.NonNull;

public class DeleteRecordTrigger extends BaseTrigger {

    @NonNull
    @Override
    String createSql() {
        // The field deletes in turn fire DeleteFieldTrigger, if it is installed, so the values of
        // those fields go too.
        return "CREATE TRIGGER "
                + triggerName()
                + " BEFORE DELETE ON record FOR EACH ROW "
                + "BEGIN "
                + " DELETE FROM field WHERE record_id = "
                + " OLD.record_id AND collection_id = "
                + " OLD.collection_id; "
                + "END; ";
    }

    @NonNull
    @Override
    String triggerName() {
        return "DeleteRecordTrigger";
    }
}
