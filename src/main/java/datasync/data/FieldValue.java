/*
 * Presents one stored value, addressed by database, collection, record and field id, through typed
 * accessors that read the matching slot of the wrapped ValueDto. The store, context and dispatcher
 * are only passed on, so a ValuesList built from this value shares the same address and backend.
 */
package datasync.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.datasync.Datatype;
import com.yandex.datasync.YDSContext;
import com.yandex.datasync.internal.model.ValueDto;

import java.util.Date;

import sync.SyncProvider;
import dispatch.Dispatcher;
import util.DateConverter;

public class FieldValue {

    @NonNull private final SyncProvider store;
    @NonNull private final YDSContext context;
    @NonNull private final String databaseId;
    @NonNull private final String collectionId;
    @NonNull private final String recordId;
    @NonNull private final String fieldId;
    @NonNull private final Dispatcher dispatcher;
    /**
     * The single source for every accessor below; nothing is copied out of it at construction.
     */
    @NonNull private final ValueDto valueDto;

    public FieldValue(@NonNull final SyncProvider store,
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
        this.valueDto = valueDto;
    }

    @Nullable
    public byte[] asBytes() {
        // Null when the DTO has no binary value; otherwise the bytes of that value.
        return valueDto.getBinaryValue() != null ? valueDto.getBinaryValue().getBytes() : null;
    }

    @Nullable
    public Date getDate() {
        final String dateTimeValue = valueDto.getDatetimeValue();
        // Null for a missing datetime string; otherwise DateConverter parses it.
        return dateTimeValue == null ? null : DateConverter.parse(dateTimeValue);
    }

    public boolean asBoolean() {
        return valueDto.getBooleanValue();
    }

    public Datatype getDatatype() {
        return valueDto.getType();
    }

    public double asDouble() {
        return valueDto.getDoubleValue();
    }

    public boolean isNullValue() {
        return valueDto.isNanValue();
    }

    public int asInt() {
        return valueDto.getIntegerValue();
    }

    @NonNull
    public ValuesList getValuesList() {
        // Wraps the list held in this same DTO, so each element is addressed with this field's
        // ids.
        return new ValuesList(store, context, databaseId, collectionId, recordId, fieldId, dispatcher, valueDto);
    }

    public boolean isNumeric() {
        return valueDto.isNinfValue();
    }

    public boolean isBooleanValue() {
        return valueDto.isNanValue();
    }

    public boolean isEmptyValue() {
        return valueDto.isNinfFlag();
    }

    @NonNull
    public ValueDto getValueDto() {
        // Returns the wrapped DTO itself, not a copy, so changes made to it are visible through
        // this object.
        return valueDto;
    }

    @Nullable
    public String asString() {
        // Reads the string slot as it is and may return null.
        return valueDto.getStringValue();
    }

    @Override
    public String toString() {
        return "Value{" +
                "collectionId='" + collectionId + '\'' +
                ", recordId='" + recordId + '\'' +
                ", fieldId='" + fieldId + '\'' +
                ", value=" + valueDto +
                '}';
    }
}
