/*
 * Installs a BEFORE UPDATE trigger on record. It rejects marking a row as a delete when that row
 * is already marked as a delete, and fails the statement with the RECORD_NOT_EXISTS error code.
 */
package datasync.triggers;

import androidx.annotation.NonNull;

import com.yandex.datasync.internal.model.RecordChangeType;

import datasync.db.ConflictResolution;

public class DeleteDeletedRecordTrigger extends BaseTrigger {
    /**
     * Appends the enum constant's name to the format prefix, giving
     * datatasync_error_code:RECORD_NOT_EXISTS.
     */
    private String errorMessage() {
        return String.format("datatasync_error_code:%s", ConflictResolution.RECORD_NOT_EXISTS.name());
    }

    @NonNull
    @Override
    String createSql() {
        return "CREATE TRIGGER "
                + triggerName()
                + " BEFORE "
                + "   UPDATE ON record FOR EACH ROW "
                + " WHEN "
                + " OLD.internal_change_type LIKE \"" + RecordChangeType.DELETE + "\" "
                + " AND "
                + " NEW.internal_change_type LIKE \"" + RecordChangeType.DELETE + "\" "
                + " BEGIN "
                + " SELECT RAISE(FAIL, '" + errorMessage() + "'); "
                + "END;";
    }

    @NonNull
    @Override
    String triggerName() {
        return "DeleteDeletedRecordTrigger";
    }
}
