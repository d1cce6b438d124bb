/*
 * Exposes the list held inside a list-typed ValueDto and wraps each element on demand as a
 * FieldValue. Each FieldValue keeps the parent field's database, collection, record and field ids.
 */
package datasync.data;

import androidx.annotation.NonNull;

import com.yandex.datasync.YDSContext;
import com.yandex.datasync.internal.model.ValueDto;

import java.util.List;

import sync.SyncProvider;
import dispatch.Dispatcher;

public class ValuesList {

    @NonNull private final SyncProvider store;
    @NonNull private final YDSContext context;
    @NonNull private final String databaseId;
    @NonNull private final String collectionId;
    @NonNull private final String recordId;
    @NonNull private final String fieldId;
    @NonNull private final Dispatcher dispatcher;
    @NonNull private final List<ValueDto> values;

    public ValuesList(@NonNull final SyncProvider store,
                      @NonNull final YDSContext context,
                      @NonNull final String databaseId,
                      @NonNull final String collectionId,
                      @NonNull final String recordId,
                      @NonNull final String fieldId,
                      @NonNull final Dispatcher dispatcher,
                      @NonNull final ValueDto valueDto) {
        this.store = store;
        this.context = context;
        this.databaseId = databaseId;
        this.collectionId = collectionId;
        this.recordId = recordId;
        this.fieldId = fieldId;
        this.dispatcher = dispatcher;
        // The DTO's list is kept by reference at construction, not copied, so size and elements
        // follow that list.
        values = valueDto.getListValues();
    }

    @NonNull
    public FieldValue getValue(int index) {
        // Each call builds a new FieldValue, and every element shares the same fieldId. An index
        // outside 0 to getSize() - 1 makes List.get throw IndexOutOfBoundsException.
        return new FieldValue(store, context, databaseId, collectionId, recordId, fieldId, dispatcher, values.get(index));
    }

    public int getSize() {
        return values.size();
    }

    @Override
    public String toString() {
        // Prints only the raw DTO list, not the ids.
        return "ValuesList{" +
                "valueList=" + values +
                '}';
    }
}
