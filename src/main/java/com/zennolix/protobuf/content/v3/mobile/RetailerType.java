/*
 * Holds one retailer type as an immutable protobuf message and converts it to and from the wire
 * format with Square's Wire library. Values come in through the constructors or through Builder,
 * whose build() passes its fields and collected unknown bytes to the full constructor. ADAPTER
 * then sizes, writes and reads the message, and its decode fills a fresh Builder tag by tag.
 * Scalar fields stay null when unset, and tags this class does not know are kept as raw bytes and
 * written back out unchanged.
 */
package com.zennolix.protobuf.content.v3.mobile;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * Тип ритейлера.
 */
public final class RetailerType extends AndroidMessage<RetailerType, RetailerType.Builder> {
  /**
   * No DEFAULT_ constant is applied by the constructors or the decoder; an absent field stays
   * null, so callers must fall back to the matching constant themselves.
   */
  public static final String DEFAULT_NAME = "";

  private static final long serialVersionUID = 0L;

  /**
   * Must stay declared before CREATOR, whose static initializer reads it; swapping them would hand
   * a null adapter to newCreator.
   */
  public static final ProtoAdapter<RetailerType> ADAPTER = new ProtoAdapter_RetailerType();

  public static final Parcelable.Creator<RetailerType> CREATOR = AndroidMessage.newCreator(ADAPTER);

  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final Long DEFAULT_ORDERNUM = 0L;

  public static final Boolean DEFAULT_ACTIVE = false;

  /**
   * ид типа
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  /**
   * наименование типа для ритейлера
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * место в сортировочном списке типов
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long ordernum;

  /**
   * Each entry is written as its own tag-4 record, and decode appends them in arrival order, so
   * list order survives a round trip; an empty list writes nothing.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED
  )
  public final List<ByteString> compilationsOrder;

  /**
   * Null when tag 5 is absent, which is distinct from an explicit false, since a non-null false is
   * still encoded.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean active;

  public RetailerType(ByteString id, String name, Long ordernum, List<ByteString> compilationsOrder,
      Boolean active) {
    this(id, name, ordernum, compilationsOrder, active, ByteString.EMPTY);
  }

  public RetailerType(ByteString id, String name, Long ordernum, List<ByteString> compilationsOrder,
      Boolean active, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.name = name;
    this.ordernum = ordernum;
    // Stores an unmodifiable copy, so later edits to a builder's or caller's list never reach this
    // message; equals, hashCode, toString and encode use this field without a null check.
    this.compilationsOrder = Internal.immutableCopyOf("compilationsOrder", compilationsOrder);
    this.active = active;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.name = name;
    builder.ordernum = ordernum;
    // Gives the builder its own mutable copy, so edits made through the builder leave this message
    // unchanged.
    builder.compilationsOrder = Internal.copyOf("compilationsOrder", compilationsOrder);
    builder.active = active;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RetailerType)) return false;
    RetailerType o = (RetailerType) other;
    // Unknown bytes count toward equality: two messages with equal fields but different
    // unrecognized tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(name, o.name)
        && Internal.equals(ordernum, o.ordernum)
        && compilationsOrder.equals(o.compilationsOrder)
        && Internal.equals(active, o.active);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed; a message whose real
    // hash is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (ordernum != null ? ordernum.hashCode() : 0);
      result = result * 37 + compilationsOrder.hashCode();
      result = result * 37 + (active != null ? active.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is added with a leading ", ", and the final replace swaps those first two
    // characters for the class name. Example: with only name "Food" set, the text ", name=Food"
    // becomes "RetailerType{name=Food}"; with nothing set, it becomes "RetailerType{}".
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (name != null) builder.append(", name=").append(name);
    if (ordernum != null) builder.append(", ordernum=").append(ordernum);
    if (!compilationsOrder.isEmpty()) builder.append(", compilationsOrder=").append(compilationsOrder);
    if (active != null) builder.append(", active=").append(active);
    return builder.replace(0, 2, "RetailerType{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RetailerType, Builder> {
    public ByteString id;

    public String name;

    public Long ordernum;

    public List<ByteString> compilationsOrder;

    public Boolean active;

    public Builder() {
      // Starts with an empty list so decode can append tag-4 entries with add.
      compilationsOrder = Internal.newMutableList();
    }

    /**
     * ид типа
     */
    public Builder id(ByteString id) {
      this.id = id;
      return this;
    }

    /**
     * наименование типа для ритейлера
     */
    public Builder name(String name) {
      this.name = name;
      return this;
    }

    /**
     * место в сортировочном списке типов
     */
    public Builder ordernum(Long ordernum) {
      this.ordernum = ordernum;
      return this;
    }

    public Builder compilationsOrder(List<ByteString> compilationsOrder) {
      // Rejects a list holding null entries; the list itself is stored without copying, so it
      // stays shared with the caller until build copies it.
      Internal.checkElementsNotNull(compilationsOrder);
      this.compilationsOrder = compilationsOrder;
      return this;
    }

    public Builder active(Boolean active) {
      this.active = active;
      return this;
    }

    @Override
    public RetailerType build() {
      return new RetailerType(id, name, ordernum, compilationsOrder, active, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RetailerType extends ProtoAdapter<RetailerType> {
    ProtoAdapter_RetailerType() {
      super(FieldEncoding.LENGTH_DELIMITED, RetailerType.class);
    }

    @Override
    public int encodedSize(RetailerType value) {
      // Must equal what encode writes, because a parent message uses this number as the length
      // prefix. Example: name "Food" costs one key byte, one length byte and four bytes, 6 in all;
      // ordernum 300 costs one key byte plus a two-byte varint, 3.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
          + (value.ordernum != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.ordernum) : 0)
          + ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(4, value.compilationsOrder)
          + (value.active != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.active) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RetailerType value) throws IOException {
      // Fields go out in tag order with null ones skipped, and the unknown bytes are appended
      // last, as they are.
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      if (value.ordernum != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.ordernum);
      ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 4, value.compilationsOrder);
      if (value.active != null) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.active);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RetailerType decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token ties endMessage to this message's bytes; nextTag returns -1 once they are used
      // up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // A scalar tag seen twice keeps the later value, because the setter overwrites the
            // earlier one.
            builder.id(ProtoAdapter.BYTES.decode(reader));
            break;
          }
          case 2: {
            builder.name(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 3: {
            builder.ordernum(ProtoAdapter.UINT64.decode(reader));
            break;
          }
          case 4: {
            builder.compilationsOrder.add(ProtoAdapter.BYTES.decode(reader));
            break;
          }
          case 5: {
            builder.active(ProtoAdapter.BOOL.decode(reader));
            break;
          }
          default: {
            // An unrecognized tag is read with the raw adapter for its wire encoding and stored,
            // so it survives decoding and re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public RetailerType redact(RetailerType value) {
      // No field here is marked for redaction, so redacting only drops unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
