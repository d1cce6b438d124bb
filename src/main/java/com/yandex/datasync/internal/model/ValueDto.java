/*
 * Typed field value mapped to JSON by Moshi, with one payload slot per datatype and the type field
 * choosing which slot counts; list values nest further ValueDto objects. A value can be built with
 * the no-argument constructor, setType and one typed setter, or with the seven-argument
 * constructor, which parses a string according to the type and also fills revision, position,
 * length and field change type. asString turns the chosen slot back into text.
 */
package com.yandex.datasync.internal.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;
import com.yandex.datasync.Datatype;

import java.util.ArrayList;
import java.util.List;

public class ValueDto {
    @Json(name = "type")
    @Nullable
    private Datatype type;

    @Json(name = "string")
    @Nullable
    private String stringValue;

    /**
     * Binary content is held as a String, not as bytes.
     */
    @Json(name = "binary")
    @Nullable
    private String binaryValue;

    @Json(name = "boolean")
    private boolean booleanValue;

    @Json(name = "double")
    private double doubleValue;

    @Json(name = "integer")
    private int integerValue;

    @Json(name = "datetime")
    @Nullable
    private String datetimeValue;

    @Json(name = "list")
    @Nullable
    private List<ValueDto> listValues;

    @Json(name = "nan")
    private boolean nanValue;

    @Json(name = "ninf")
    private boolean ninfValue;

    /**
     * These four fields carry no Json names and have no setters; only the seven-argument
     * constructor sets them.
     */
    private long revision;
    private int position;
    private int length;
    private FieldChangeType fieldChangeType;

    public ValueDto() {
    }

    /**
     * Clears every payload slot so that each typed setter leaves one slot filled; type, revision,
     * position, length and field change type are untouched, and the list becomes a fresh empty
     * ArrayList rather than null.
     */
    private void reset() {
        binaryValue = null;
        stringValue = null;
        doubleValue = 0;
        listValues = new ArrayList<>();
        datetimeValue = null;
        integerValue = 0;
        booleanValue = false;
        nanValue = false;
        ninfValue = false;
    }

    @Nullable
    public String asString() {
        // A missing type is written back as NULL with the ninf flag set, so this call changes the
        // object: on a fresh ValueDto it returns "true", and getType afterwards returns NULL.
        if (type == null) {
            type = Datatype.NULL;
            ninfValue = true;
        }

        switch (type) {
            // NULL, NINF and INF all report the shared ninf flag, and NAN reports its own flag;
            // numbers go through String.valueOf, so integer 42 gives "42" and double 1.5 gives
            // "1.5". Any type not listed returns null.
            case NULL:
            case NINF:
            case INF:
                return String.valueOf(ninfValue);
            case NAN:
                return String.valueOf(nanValue);
            case BOOLEAN:
                return String.valueOf(booleanValue);
            case INTEGER:
                return String.valueOf(integerValue);
            case DATETIME:
                return datetimeValue;
            case DOUBLE:
                return String.valueOf(doubleValue);
            case STRING:
                return stringValue;
            case BINARY:
                return binaryValue;
            default:
                return null;
        }
    }

    /**
     * Creates and stores a mutable empty list on the first call, so callers can add items to the
     * returned list.
     */
    @NonNull
    public List<ValueDto> getListValues() {
        if (listValues == null) {
            listValues = new ArrayList<>();
        }
        return listValues;
    }

    /**
     * Each typed setter clears the other slots first but leaves type alone, so setType must be
     * called separately, before or after.
     */
    public void setBinaryValue(@NonNull String binaryValue) {
        reset();
        this.binaryValue = binaryValue;
    }

    public void setBooleanValue(boolean booleanValue) {
        reset();
        this.booleanValue = booleanValue;
    }

    public void setDatetimeValue(@NonNull String datetimeValue) {
        reset();
        this.datetimeValue = datetimeValue;
    }

    public void setDoubleValue(double doubleValue) {
        reset();
        this.doubleValue = doubleValue;
    }

    public void setIntegerValue(int integerValue) {
        reset();
        this.integerValue = integerValue;
    }

    public void setListValues(@NonNull List<ValueDto> listValues) {
        reset();
        this.listValues = listValues;
    }

    public void setNanValue(boolean nanValue) {
        reset();
        this.nanValue = nanValue;
    }

    public void setNinfValue(boolean ninfValue) {
        reset();
        this.ninfValue = ninfValue;
    }

    /**
     * Sets the same ninf field as setNinfValue.
     */
    public void setInfinityFlag(boolean ninfValue) {
        reset();
        this.ninfValue = ninfValue;
    }

    public void setStringValue(@NonNull String stringValue) {
        reset();
        this.stringValue = stringValue;
    }

    public void setType(@NonNull Datatype type) {
        this.type = type;
    }

    /**
     * Fields are assigned before the type check, and the list is stored as given.
     */
    public ValueDto(Datatype type, final String value, final long revision,
                    final int position,
                    final int length,
                    final FieldChangeType fieldChangeType,
                    final List<ValueDto> list) {
        this.type = type;
        this.revision = revision;
        this.position = position;
        this.length = length;
        this.fieldChangeType = fieldChangeType;
        this.listValues = list;
        if (type == null) {
            type = Datatype.NULL;
            ninfValue = true;
        }
        // Parsing follows the type: for DOUBLE, "2.5" becomes 2.5; for INTEGER, "007" becomes 7
        // and asString later returns "7". Non-numeric text makes parseDouble or parseInt throw
        // NumberFormatException.
        switch (type) {
            case STRING:
                this.stringValue = value;
                break;
            case DOUBLE:
                this.doubleValue = Double.parseDouble(value);
                break;
            // Boolean.parseBoolean is true only for "true", ignoring case; any other text or null
            // gives false.
            case BOOLEAN:
                this.booleanValue = Boolean.parseBoolean(value);
                break;
            case INTEGER:
                this.integerValue = Integer.parseInt(value);
                break;
            case DATETIME:
                this.datetimeValue = value;
                break;
            case BINARY:
                this.binaryValue = value;
                break;
            // NULL, INF and NINF store their parsed flag in the shared ninf field, which is where
            // asString reads it back.
            case NULL:
            case INF:
            case NINF:
                this.ninfValue = Boolean.parseBoolean(value);
                break;
            case NAN:
                this.nanValue = Boolean.parseBoolean(value);
                break;
            default:
                break;
        }
    }

    @Nullable
    public String getBinaryValue() {
        return binaryValue;
    }

    public boolean getBooleanValue() {
        return booleanValue;
    }

    @Nullable
    public String getDatetimeValue() {
        return datetimeValue;
    }

    public double getDoubleValue() {
        return doubleValue;
    }

    public FieldChangeType getFieldChangeType() {
        return fieldChangeType;
    }

    public int getIntegerValue() {
        return integerValue;
    }

    public int getPosition() {
        return position;
    }

    public boolean isNanValue() {
        return nanValue;
    }

    public boolean isNinfValue() {
        return ninfValue;
    }

    /**
     * Reads the same field as isNinfValue.
     */
    public boolean isNinfFlag() {
        return ninfValue;
    }

    public int getLength() {
        return length;
    }

    @Nullable
    public String getStringValue() {
        return stringValue;
    }

    @Nullable
    public Datatype getType() {
        return type;
    }

    @Override
    public String toString() {
        // Prints only the type, string and list; the other slots and the position fields are left
        // out.
        return "ValueDto{" +
            "type=" + type +
            ", stringValue='" + stringValue + '\'' +
            ", listValues=" + listValues +
            '}';
    }
}
