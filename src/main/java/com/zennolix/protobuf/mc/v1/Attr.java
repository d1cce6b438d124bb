/*
 * Holds one immutable attribute record and converts it to and from the protobuf wire format
 * through Wire. The record has an id, a name, an AttrType, a quality, a double quantity, a list of
 * strings, and a measure id and name. AttrBuilder collects values, and build() hands them with the
 * collected unknown fields to the constructor. AttrAdapter encodes fields 1 to 8 in tag order
 * followed by the kept unknown bytes, and decode fills a fresh builder tag by tag. data is the
 * only repeated field; the builder starts it as an empty list, and equals, hashCode and toString
 * use it without null checks.
 */
package com.zennolix.protobuf.mc.v1;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class Attr extends AndroidMessage<Attr, Attr.AttrBuilder> {
  public static final ProtoAdapter<Attr> ADAPTER = new AttrAdapter();

  public static final Parcelable.Creator<Attr> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_ATTR_ID = 0;

  public static final AttrType DEFAULT_ATTR_TYPE = AttrType.unknown;

  /**
   * DEFAULT_QUALITY is DEFAULT_ATTR_ID, so 0, and DEFAULT_MEASURE_ID below is DEFAULT_QUALITY.
   * Changing DEFAULT_ATTR_ID therefore moves both.
   */
  public static final Integer DEFAULT_QUALITY = DEFAULT_ATTR_ID;

  public static final Double DEFAULT_QUANTITY = 0D;

  public static final Integer DEFAULT_MEASURE_ID = DEFAULT_QUALITY;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer attrId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String attrName;

  @WireField(
      tag = 3,
      adapter = "com.zennolix.protobuf.mc.v1.Attr$AttrType#ADAPTER"
  )
  public final AttrType attrType;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer quality;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double quantity;

  /**
   * Each string is written as its own tag-6 entry, and decode appends the entries in the order
   * they arrive.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> data;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer measureId;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String measureName;

  public Attr(Integer attrId, String attrName, AttrType attrType, Integer quality, Double quantity,
      List<String> data, Integer measureId, String measureName, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.attrId = attrId;
    this.attrName = attrName;
    this.attrType = attrType;
    this.quality = quality;
    this.quantity = quantity;
    this.data = Internal.immutableCopyOf("data", data);
    this.measureId = measureId;
    this.measureName = measureName;
  }

  @Override
  public AttrBuilder newBuilder() {
    AttrBuilder builder = new AttrBuilder();
    builder.attrId = attrId;
    builder.attrName = attrName;
    builder.attrType = attrType;
    builder.quality = quality;
    builder.quantity = quantity;
    builder.data = Internal.copyOf("data", data);
    builder.measureId = measureId;
    builder.measureName = measureName;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Attr)) return false;
    Attr o = (Attr) other;
    // data is compared with List.equals, element by element in order, so the same strings in
    // another order make the messages unequal. The other fields use Internal.equals, which treats
    // two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(attrId, o.attrId)
        && Internal.equals(attrName, o.attrName)
        && Internal.equals(attrType, o.attrType)
        && Internal.equals(quality, o.quality)
        && Internal.equals(quantity, o.quantity)
        && data.equals(o.data)
        && Internal.equals(measureId, o.measureId)
        && Internal.equals(measureName, o.measureName);
  }

  @Override
  public int hashCode() {
    // Same lazy cache as in Verify, where 0 means not computed. data enters without a null check,
    // and an empty list still adds its List hash of 1 after the factor 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (attrId != null ? attrId.hashCode() : 0);
      result = result * 37 + (attrName != null ? attrName.hashCode() : 0);
      result = result * 37 + (attrType != null ? attrType.hashCode() : 0);
      result = result * 37 + (quality != null ? quality.hashCode() : 0);
      result = result * 37 + (quantity != null ? quantity.hashCode() : 0);
      result = result * 37 + data.hashCode();
      result = result * 37 + (measureId != null ? measureId.hashCode() : 0);
      result = result * 37 + (measureName != null ? measureName.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (attrId != null) builder.append(", attr_id=").append(attrId);
    if (attrName != null) builder.append(", attr_name=").append(attrName);
    if (attrType != null) builder.append(", attr_type=").append(attrType);
    if (quality != null) builder.append(", quality=").append(quality);
    if (quantity != null) builder.append(", quantity=").append(quantity);
    // data is printed only when non-empty, for example ", data=[a, b]". An empty list is left out
    // like a null scalar, so with nothing set the result is "Attr{}".
    if (!data.isEmpty()) builder.append(", data=").append(data);
    if (measureId != null) builder.append(", measure_id=").append(measureId);
    if (measureName != null) builder.append(", measure_name=").append(measureName);
    return builder.replace(0, 2, "Attr{").append('}').toString();
  }

  public enum AttrType implements WireEnum {
    unknown(0),

    binary(1),

    categorical(2),

    numerical(3);

    public static final ProtoAdapter<AttrType> ADAPTER = ProtoAdapter.newEnumAdapter(AttrType.class);

    private final int value;

    AttrType(int value) {
      this.value = value;
    }

    /**
     * Numbers 0 to 3 map to constants; anything else, such as 4 or -1, gives null.
     */
    public static AttrType fromValue(int value) {
      switch (value) {
        case 0: return unknown;
        case 1: return binary;
        case 2: return categorical;
        case 3: return numerical;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static final class AttrBuilder extends Message.Builder<Attr, AttrBuilder> {
    public Integer attrId;

    public String attrName;

    public AttrType attrType;

    public Integer quality;

    public Double quantity;

    /**
     * Starts as an empty mutable list so decode can append tag-6 entries, and a build with no data
     * gives an empty list. There is no setter, so callers add to or replace this list directly.
     */
    public List<String> data = Internal.newMutableList();

    public Integer measureId;

    public String measureName;

    public AttrBuilder() {
    }

    public AttrBuilder setAttrId(Integer attrId) {
      this.attrId = attrId;
      return this;
    }

    public AttrBuilder setAttrName(String attrName) {
      this.attrName = attrName;
      return this;
    }

    public AttrBuilder setAttrType(AttrType attrType) {
      this.attrType = attrType;
      return this;
    }

    public AttrBuilder setQuality(Integer quality) {
      this.quality = quality;
      return this;
    }

    public AttrBuilder setQuantity(Double quantity) {
      this.quantity = quantity;
      return this;
    }

    public AttrBuilder setMeasureId(Integer measureId) {
      this.measureId = measureId;
      return this;
    }

    public AttrBuilder setMeasureName(String measureName) {
      this.measureName = measureName;
      return this;
    }

    @Override
    public Attr build() {
      return new Attr(attrId, attrName, attrType, quality, quantity, data, measureId, measureName, super.buildUnknownFields());
    }
  }

  private static final class AttrAdapter extends ProtoAdapter<Attr> {
    AttrAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Attr.class);
    }

    @Override
    public int encodedSize(Attr value) {
      // Mirrors encode's null checks; the repeated field has no check, and an empty data adds 0
      // bytes. Each part counts the tag plus the value. For example, attrId 1 takes 2 bytes (one
      // tag byte, one varint byte), and any quantity takes 9 (one tag byte, eight fixed bytes).
      return (value.attrId != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.attrId) : 0)
          + (value.attrName != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.attrName) : 0)
          + (value.attrType != null ? AttrType.ADAPTER.encodedSizeWithTag(3, value.attrType) : 0)
          + (value.quality != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.quality) : 0)
          + (value.quantity != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.quantity) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.data)
          + (value.measureId != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.measureId) : 0)
          + (value.measureName != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.measureName) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Attr value) throws IOException {
      if (value.attrId != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.attrId);
      if (value.attrName != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.attrName);
      if (value.attrType != null) AttrType.ADAPTER.encodeWithTag(writer, 3, value.attrType);
      if (value.quality != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.quality);
      if (value.quantity != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.quantity);
      // Unlike the lines around it this has no null check: it writes one tag-6 entry per string in
      // list order and nothing for an empty list.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.data);
      if (value.measureId != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.measureId);
      if (value.measureName != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.measureName);
      // Unknown bytes follow the known fields, so their position in the input is not kept.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Attr decode(ProtoReader reader) throws IOException {
      AttrBuilder builder = new AttrBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setAttrId(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setAttrName(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              // A number with no AttrType constant, for example 7 on tag 3, is kept as unknown
              // varint 7 and attrType stays null, so encode writes it back.
              builder.setAttrType(AttrType.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              // Unrecognized enum values are kept as unknown fields
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.setQuality(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.setQuantity(ProtoAdapter.DOUBLE.decode(reader)); break;
          // Appends instead of replacing. Three tag-6 entries "a", "b", "c" give data [a, b, c],
          // while a repeated scalar tag such as 1 keeps only its last value.
          case 6: builder.data.add(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.setMeasureId(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.setMeasureName(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is read raw by its wire encoding and stored, so it is written back
            // unchanged after the known fields.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must be given beginMessage's token so this message's bounds are closed before building.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Attr redact(Attr value) {
      // No field is marked for redaction, so only unknown fields are removed and all eight known
      // fields, data included, are kept.
      AttrBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
