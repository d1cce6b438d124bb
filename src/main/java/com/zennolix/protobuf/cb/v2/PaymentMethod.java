/*
 * Defines a Wire protobuf message for a single payment method, made up of a byte-string id, a type
 * (PHONE or WALLET) and two text fields, target and description. ProtoAdapter_PaymentMethod
 * converts between the wire form and instances, using Builder to gather fields while decoding.
 * newBuilder copies an instance back into a Builder for editing. Tags it does not know and enum
 * numbers it does not recognize are kept as unknown fields and written out again on encode.
 * CREATOR reuses ADAPTER, so Parcel transport uses the same bytes.
 */
package com.zennolix.protobuf.cb.v2;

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

import okio.ByteString;

public final class PaymentMethod extends AndroidMessage<PaymentMethod, PaymentMethod.Builder> {
  public static final ProtoAdapter<PaymentMethod> ADAPTER = new ProtoAdapter_PaymentMethod();

  public static final Parcelable.Creator<PaymentMethod> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are not applied anywhere in this class: an unset field stays null
   * rather than taking these values.
   */
  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final Type DEFAULT_TYPE = Type.PHONE;

  public static final String DEFAULT_TARGET = "";

  public static final String DEFAULT_DESCRIPTION = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  @WireField(
      tag = 2,
      adapter = "com.zennolix.protobuf.cb.v2.PaymentMethod$Type#ADAPTER"
  )
  public final Type type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String target;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  /**
   * Creates the message with no unknown fields.
   */
  public PaymentMethod(ByteString id, Type type, String target, String description) {
    this(id, type, target, description, ByteString.EMPTY);
  }

  public PaymentMethod(ByteString id, Type type, String target, String description,
      ByteString unknownFields) {
    // The fields are stored exactly as given, nulls included. A null field is simply skipped by
    // encode, equals, hashCode and toString.
    super(ADAPTER, unknownFields);
    this.id = id;
    this.type = type;
    this.target = target;
    this.description = description;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.type = type;
    builder.target = target;
    builder.description = description;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PaymentMethod)) return false;
    PaymentMethod o = (PaymentMethod) other;
    // Internal.equals treats two nulls as equal. Unknown fields take part in the comparison, so an
    // instance decoded with extra tags differs from one built by hand.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(type, o.type)
        && Internal.equals(target, o.target)
        && Internal.equals(description, o.description);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Computed once and cached in the inherited hashCode field. A hash that works out to zero is
    // recomputed on each call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (target != null ? target.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (type != null) builder.append(", type=").append(type);
    if (target != null) builder.append(", target=").append(target);
    if (description != null) builder.append(", description=").append(description);
    // Removes the leading ", " of the first part present. With only type set as WALLET the result
    // is "PaymentMethod{type=WALLET}".
    return builder.replace(0, 2, "PaymentMethod{").append('}').toString();
  }

  /**
   * The wire numbers are PHONE 0 and WALLET 1. fromValue maps any other number to null.
   */
  public enum Type implements WireEnum {
    PHONE(0),

    WALLET(1);

    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    public static Type fromValue(int value) {
      switch (value) {
        case 0: return PHONE;
        case 1: return WALLET;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static final class Builder extends Message.Builder<PaymentMethod, Builder> {
    public ByteString id;

    public Type type;

    public String target;

    public String description;

    /**
     * Unlike the Milestones builder, this one has no list to prepare, so every field starts as
     * null.
     */
    public Builder() {
    }

    public Builder id(ByteString id) {
      this.id = id;
      return this;
    }

    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    public Builder target(String target) {
      this.target = target;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    @Override
    public PaymentMethod build() {
      // Collects any unknown fields added during decode or copied by newBuilder into the new
      // instance.
      return new PaymentMethod(id, type, target, description, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PaymentMethod extends ProtoAdapter<PaymentMethod> {
    ProtoAdapter_PaymentMethod() {
      super(FieldEncoding.LENGTH_DELIMITED, PaymentMethod.class);
    }

    @Override
    public int encodedSize(PaymentMethod value) {
      // Each field is counted only when non-null, matching encode, so that the length prefix
      // written for a nested PaymentMethod equals the bytes that follow.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.type != null ? Type.ADAPTER.encodedSizeWithTag(2, value.type) : 0)
          + (value.target != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.target) : 0)
          + (value.description != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.description) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PaymentMethod value) throws IOException {
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.type != null) Type.ADAPTER.encodeWithTag(writer, 2, value.type);
      if (value.target != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.target);
      if (value.description != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.description);
      // Unknown fields are appended last, so tags this class does not know are written back out.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PaymentMethod decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: {
            try {
              builder.type(Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // When the type number is not in the enum, for example 7, it is kept as a varint
              // unknown field under tag 2 and type stays null, so re-encoding still writes 7.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.target(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          // A tag outside 1 to 4 is read according to its wire encoding and kept as an unknown
          // field, so nothing is lost.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Ends this nested read, so that the caller's reader can go on with the enclosing message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PaymentMethod redact(PaymentMethod value) {
      // Because no field is marked as redacted, only the unknown fields are removed. id, type,
      // target and description are kept unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
