/*
 * Installs an AFTER UPDATE trigger on record. When a row marked as an insert is re-marked as an
 * update, the trigger restores the insert marker, so the row keeps counting as an insert.
 */
package datasync.triggers;

import androidx.annotation.NonNull;

import com.yandex.datasync.internal.model.RecordChangeType;

public class RecordInsertToUpdateTrigger extends BaseTrigger {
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
                + "IS \"" + RecordChangeType.UPDATE + "\" "
                + " BEGIN "
                + " UPDATE record SET internal_change_type = '" + RecordChangeType.INSERT + "' WHERE record_id is "
                + " OLD.record_id AND collection_id is "
                + " OLD.collection_id; "
                + "END;";
    }

    @NonNull
    @Override
    protected String triggerName() {
        return "RecordInsertToUpdateTrigger";
    }
}
