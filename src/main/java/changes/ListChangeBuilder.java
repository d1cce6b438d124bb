package changes;

import androidx.annotation.NonNull;

import com.yandex.datasync.internal.model.ChangeDto;
import com.yandex.datasync.internal.model.FieldChangeType;
import com.yandex.datasync.internal.model.ValueDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the changed items of one list field, as read back from the value rows, into field changes:
 * one change per item, in the given order.
 */
public final class ListChangeBuilder {

    private ListChangeBuilder() {
    }

    @NonNull
    public static List<ChangeDto> build(@NonNull String fieldId, @NonNull List<ValueDto> items) {
        List<ChangeDto> changes = new ArrayList<>();
        for (ValueDto item : items) {
            FieldChangeType changeType = item.getFieldChangeType();
            ChangeDto change = new ChangeDto();
            change.setFieldId(fieldId);
            change.setChangeType(changeType);
            if (changeType == FieldChangeType.LIST_ITEM_MOVE) {
                // The row keeps its first position in list_position_original.
                change.setListItem(item.getLength());
                change.setListItemDest(item.getPosition());
            } else {
                change.setListItem(item.getPosition());
            }
            if (changeType == FieldChangeType.LIST_ITEM_INSERT || changeType == FieldChangeType.LIST_ITEM_SET) {
                change.setValue(item);
            }
            changes.add(change);
        }
        return changes;
    }
}
