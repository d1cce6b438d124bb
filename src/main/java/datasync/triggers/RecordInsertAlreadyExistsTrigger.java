/*
 * Installs a BEFORE INSERT trigger on record. It rejects a new row marked as an insert when the
 * same collection_id and record_id already has a row not marked as a delete, and fails with the
 * RECORD_ALREADY_EXISTS code.
 */
package datasync.triggers;

import androidx.annotation.NonNull;

import com.yandex.datasync.internal.model.RecordChangeType;

import datasync.db.ConflictResolution;

public class RecordInsertAlreadyExistsTrigger extends BaseTrigger {

    private String errorMessage() {
        return String.format("datatasync_error_code:%s", ConflictResolution.RECORD_ALREADY_EXISTS.name());
    }

    @NonNull
    @Override
    String createSql() {
        return "CREATE TRIGGER "
                + triggerName()
                + " BEFORE "
                + "   INSERT ON record FOR EACH ROW "
                + " WHEN "
                + " NEW.internal_change_type IS \"" + RecordChangeType.INSERT + "\" "
                + " AND "
                + "(" + countExistingRecords() + ") "
                + " <> 0"
                + " BEGIN "
                + " SELECT RAISE(FAIL, '" + errorMessage() + "'); "
                + "END;";
    }

    private String countExistingRecords() {
        // IS NOT treats NULL as a value, so a row whose change type is NULL is still counted.
        String query
                = "SELECT count() FROM record"
                + " WHERE collection_id = NEW.collection_id"
                + " AND record_id = NEW.record_id"
                + " AND internal_change_type IS NOT \"" + RecordChangeType.DELETE + "\" ";
        return query;
    }

    @NonNull
    @Override
    protected String triggerName() {
        return "RecordInsertAlreadyExistsTrigger";
    }
}
