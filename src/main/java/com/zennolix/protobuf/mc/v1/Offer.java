/*
 * Holds one immutable protobuf message: a text description, three unsigned 64-bit ids and a float
 * quantity. The nested Builder collects values, and the nested adapter converts the message to and
 * from bytes. Decoding reads tagged fields into a Builder, keeps any unrecognized tag as raw
 * unknown fields, then calls build. Encoding writes only non-null fields in tag order and then
 * appends those unknown bytes unchanged. ADAPTER is declared before CREATOR because CREATOR is
 * built from it, so Parcel transfer uses the same wire bytes.
 */
package com.zennolix.protobuf.mc.v1;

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

import okio.ByteString;

public final class Offer extends AndroidMessage<Offer, Offer.Builder> {
  public static final ProtoAdapter<Offer> ADAPTER = new ProtoAdapter_Offer();

  public static final Parcelable.Creator<Offer> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_SEGMENT_ID = 0L;

  public static final Long DEFAULT_BRAND_ID = DEFAULT_SEGMENT_ID;

  public static final Float DEFAULT_QUANTITY = 0F;

  /**
   * Chained through DEFAULT_BRAND_ID to DEFAULT_SEGMENT_ID, so all three Long defaults share the
   * value 0.
   */
  public static final Long DEFAULT_QUANTITY_UNIT_ID = DEFAULT_BRAND_ID;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  /**
   * A protobuf uint64 held in a signed Long, so a wire value above 9223372036854775807 shows up
   * here as negative; brand_id and quantity_unit_id behave the same way.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long segment_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long brand_id;

  /**
   * Encoded as a fixed four-byte float, so when set it always costs five bytes including its
   * one-byte tag.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float quantity;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long quantity_unit_id;

  /**
   * Stores the arguments as given. A null field counts as absent and is skipped by encode and
   * toString; no DEFAULT_ constant is substituted here.
   */
  public Offer(String description, Long segment_id, Long brand_id, Float quantity,
      Long quantity_unit_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.description = description;
    this.segment_id = segment_id;
    this.brand_id = brand_id;
    this.quantity = quantity;
    this.quantity_unit_id = quantity_unit_id;
  }

  /**
   * Copies every field and the unknown bytes into a fresh Builder, so a changed copy can be built
   * without touching this instance; redact depends on this.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.description = description;
    builder.segment_id = segment_id;
    builder.brand_id = brand_id;
    builder.quantity = quantity;
    builder.quantity_unit_id = quantity_unit_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Offer)) return false;
    Offer o = (Offer) other;
    // Unknown fields take part in equality, so two messages with equal known values differ if only
    // one carried extra tags on the wire.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(description, o.description)
        && Internal.equals(segment_id, o.segment_id)
        && Internal.equals(brand_id, o.brand_id)
        && Internal.equals(quantity, o.quantity)
        && Internal.equals(quantity_unit_id, o.quantity_unit_id);
  }

  @Override
  public int hashCode() {
    // Uses the inherited cached hashCode field, where 0 means not yet computed; a hash that really
    // is 0 is recomputed on every call, which stays correct because the fields never change.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (segment_id != null ? segment_id.hashCode() : 0);
      result = result * 37 + (brand_id != null ? brand_id.hashCode() : 0);
      result = result * 37 + (quantity != null ? quantity.hashCode() : 0);
      result = result * 37 + (quantity_unit_id != null ? quantity_unit_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (description != null) builder.append(", description=").append(description);
    if (segment_id != null) builder.append(", segment_id=").append(segment_id);
    if (brand_id != null) builder.append(", brand_id=").append(brand_id);
    if (quantity != null) builder.append(", quantity=").append(quantity);
    if (quantity_unit_id != null) builder.append(", quantity_unit_id=").append(quantity_unit_id);
    // Every appended part starts with ", ", so replacing the first two characters drops that
    // separator. For example, description=x with quantity=2.0 gives Offer{description=x,
    // quantity=2.0}, and with no fields set the empty buffer becomes Offer{}.
    return builder.replace(0, 2, "Offer{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Offer, Builder> {
    public String description;

    public Long segment_id;

    public Long brand_id;

    public Float quantity;

    public Long quantity_unit_id;

    public Builder() {
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder segment_id(Long segment_id) {
      this.segment_id = segment_id;
      return this;
    }

    public Builder brand_id(Long brand_id) {
      this.brand_id = brand_id;
      return this;
    }

    public Builder quantity(Float quantity) {
      this.quantity = quantity;
      return this;
    }

    public Builder quantity_unit_id(Long quantity_unit_id) {
      this.quantity_unit_id = quantity_unit_id;
      return this;
    }

    @Override
    public Offer build() {
      // buildUnknownFields packs what decode gathered through addUnknownField, so a decoded
      // message re-encodes its unrecognized tags.
      return new Offer(description, segment_id, brand_id, quantity, quantity_unit_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Offer extends ProtoAdapter<Offer> {
    ProtoAdapter_Offer() {
      super(FieldEncoding.LENGTH_DELIMITED, Offer.class);
    }

    @Override
    public int encodedSize(Offer value) {
      // Must agree byte for byte with encode, since it sizes the length prefix when this message
      // is nested. For example, description "abc" is 1 tag + 1 length + 3 = 5 bytes, and
      // segment_id 300 is 1 tag + 2 varint = 3 bytes.
      return (value.description != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.description) : 0)
          + (value.segment_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.segment_id) : 0)
          + (value.brand_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.brand_id) : 0)
          + (value.quantity != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.quantity) : 0)
          + (value.quantity_unit_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.quantity_unit_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Offer value) throws IOException {
      if (value.description != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.description);
      if (value.segment_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.segment_id);
      if (value.brand_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.brand_id);
      if (value.quantity != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.quantity);
      if (value.quantity_unit_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.quantity_unit_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Offer decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage must pair; the token lets the reader stop exactly at the end
      // of this message's bytes.
      long token = reader.beginMessage();
      // nextTag gives -1 at the end of the message; a tag repeated in the input replaces the
      // earlier value through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.segment_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.brand_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.quantity(ProtoAdapter.FLOAT.decode(reader)); break;
          case 5: builder.quantity_unit_id(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // An unrecognized tag is read raw according to its wire type and kept, so the data
            // survives a re-encode.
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
    public Offer redact(Offer value) {
      // Only the unknown fields are dropped; every known field is copied unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
