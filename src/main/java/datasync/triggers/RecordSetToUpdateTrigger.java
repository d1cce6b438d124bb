/*
 * Installs a BEFORE UPDATE trigger on record. It rejects re-marking a row marked as a set as an
 * update, and fails the statement with the SET_TO_UPDATE error code before the row changes.
 */
package datasync.triggers;

import androidx.annotation.NonNull;

import com.yandex.datasync.internal.model.RecordChangeType;

import datasync.db.ConflictResolution;

public class RecordSetToUpdateTrigger extends BaseTrigger {

    /**
     * Produces the prefix followed by the constant name, for example
     * datatasync_error_code:SET_TO_UPDATE.
     */
    private String errorMessage() {
        return String.format("datatasync_error_code:%s", ConflictResolution.SET_TO_UPDATE.name());
    }

    @NonNull
    @Override
    String createSql() {
        return "CREATE TRIGGER "
                + triggerName()
                + " BEFORE "
                + "   UPDATE ON record FOR EACH ROW "
                + " WHEN "
                + " OLD.internal_change_type IS \"" + RecordChangeType.SET + "\" "
                + " AND "
                + " NEW.internal_change_type IS \"" + RecordChangeType.UPDATE + "\" "
                + " BEGIN "
                + " SELECT RAISE(FAIL, '" + errorMessage() + "'); "
                + "END;";
    }

    @NonNull
    @Override
    protected String triggerName() {
        return "RecordSetToUpdateTrigger";
    }
}
