/*
 * Installs a BEFORE UPDATE trigger on record. Whenever an update marks a row as a set, whatever
 * its old type, the trigger first deletes all of that record's fields.
 */
package datasync.triggers;

import androidx.annotation.NonNull;

import com.yandex.datasync.internal.model.RecordChangeType;

public class RecordToSetTrigger extends BaseTrigger {

    @NonNull
    @Override
    String createSql() {
        return "CREATE TRIGGER "
                + triggerName()
                + " BEFORE "
                + " UPDATE ON record FOR EACH ROW "
                + " WHEN "
                + " NEW.internal_change_type IS \"" + RecordChangeType.SET + "\" "
                + " BEGIN "
                + " DELETE FROM field WHERE collection_id = "
                + "OLD.collection_id AND record_id = "
                + "OLD.record_id; "
                + "END;";
    }

    @NonNull
    @Override
    String triggerName() {
        return "RecordToSetTrigger";
    }
}
