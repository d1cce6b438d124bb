/*
 * Installs an AFTER UPDATE trigger on record. When a row marked as an insert is then marked as a
 * delete, the trigger removes the row entirely instead of keeping a delete marker.
 */
package datasync.triggers;

import androidx.annotation.NonNull;

import com.yandex.datasync.internal.model.RecordChangeType;

public class RecordInsertToDeleteTrigger extends BaseTrigger {
    @NonNull
    @Override
    String createSql() {
        return "CREATE TRIGGER "
                + triggerName()
                + " AFTER "
                + "  UPDATE ON record FOR EACH ROW "
                + " WHEN "
                + " OLD.internal_change_type "
                + "IS \"" + RecordChangeType.INSERT + "\" "
                + " AND "
                + " NEW.internal_change_type "
                + "IS \"" + RecordChangeType.DELETE + "\" "
                + " BEGIN "
                + " DELETE FROM record WHERE record_id is "
                + " OLD.record_id AND collection_id is "
                + " OLD.collection_id; "
                + "END;";
    }

    @NonNull
    @Override
    protected String triggerName() {
        return "RecordInsertToDeleteTrigger";
    }
}
