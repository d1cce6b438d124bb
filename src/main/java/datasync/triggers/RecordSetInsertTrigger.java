/*
 * Installs an AFTER UPDATE trigger on record. When a row marked as a delete is updated and stays
 * marked as a delete, the trigger fails the statement with the RECORD_ALREADY_EXISTS error code.
 */
package datasync.triggers;

import androidx.annotation.NonNull;

import com.yandex.datasync.internal.model.RecordChangeType;

import datasync.db.ConflictResolution;

public class RecordSetInsertTrigger extends BaseTrigger {


    private String errorMessage() {
        return String.format("datatasync_error_code:%s", ConflictResolution.RECORD_ALREADY_EXISTS.name());
    }

    @NonNull
    @Override
    String createSql() {
        return "CREATE TRIGGER "
                + triggerName()
                + " AFTER "
                + "   UPDATE ON record FOR EACH ROW "
                + " WHEN "
                + " OLD.internal_change_type IS \"" + RecordChangeType.DELETE + "\" "
                + " AND "
                + " NEW.internal_change_type IS \"" + RecordChangeType.DELETE + "\" "
                + " BEGIN "
                + " SELECT RAISE(FAIL, '" + errorMessage() + "'); "
                + "END;";
    }

    @NonNull
    @Override
    protected String triggerName() {
        // The trigger is created under this name, which differs from the class name.
        return "RECORD_SET_INSERT_CHANGE_TYPE";
    }
}
