/*
 * Installs a BEFORE UPDATE trigger on record. It rejects re-marking a row marked as a delete as an
 * update, and fails the statement with the RECORD_NOT_EXISTS error code before the row changes.
 */
package datasync.triggers;

import androidx.annotation.NonNull;

import com.yandex.datasync.internal.model.RecordChangeType;

import datasync.db.ConflictResolution;

public class RecordNotExistsTrigger extends BaseTrigger {

    /**
     * Produces the prefix followed by the constant name, for example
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
                + " OLD.internal_change_type IS \"" + RecordChangeType.DELETE + "\" "
                + " AND "
                + " NEW.internal_change_type IS \"" + RecordChangeType.UPDATE + "\" "
                + " BEGIN "
                + " SELECT RAISE(FAIL, '" + errorMessage() + "'); "
                + "END;";
    }

    @NonNull
    @Override
    protected String triggerName() {
        return "RecordNotExistsTrigger";
    }
}
