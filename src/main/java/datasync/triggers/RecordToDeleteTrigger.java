/*
 * Installs a BEFORE UPDATE trigger on record. When a row is marked as a delete and was not marked
 * as an insert, the trigger deletes its fields, and the record row stays as a delete marker.
 */
package datasync.triggers;

import androidx.annotation.NonNull;

import com.yandex.datasync.internal.model.RecordChangeType;

public class RecordToDeleteTrigger extends BaseTrigger {
    @NonNull
    @Override
    String createSql() {
        return "CREATE TRIGGER "
                + triggerName()
                + " BEFORE "
                + "UPDATE ON record FOR EACH ROW "
                + " WHEN "
                + " OLD.internal_change_type IS NOT \"" + RecordChangeType.INSERT + "\" "
                + " AND "
                + " NEW.internal_change_type IS \"" + RecordChangeType.DELETE + "\" "
                + " BEGIN "
                + " DELETE FROM field WHERE record_id = "
                + " OLD.record_id AND collection_id = "
                + " OLD.collection_id; "
                + "END;";
    }

    @NonNull
    @Override
    protected String triggerName() {
        return "RecordToDeleteTrigger";
    }
}
