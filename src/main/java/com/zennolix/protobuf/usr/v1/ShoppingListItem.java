/*
 * Holds one shopping-list entry, a byte-string uuid and an unsigned 32-bit quantity, as an
 * immutable Wire protobuf message that Android can also parcel. Instances come from Builder or
 * from ProtoAdapter_ShoppingListItem.decode, which fills a Builder tag by tag. encode and
 * encodedSize walk the same two fields and then append the unknown-field bytes kept from decoding.
 * A null field means absent and is skipped on the wire.
 */
package com.zennolix.protobuf.usr.v1;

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

public final class ShoppingListItem extends AndroidMessage<ShoppingListItem, ShoppingListItem.Builder> {
  public static final ProtoAdapter<ShoppingListItem> ADAPTER = new ProtoAdapter_ShoppingListItem();

  /**
   * Parcels carry the message in its protobuf form, going through ADAPTER in both directions.
   */
  public static final Parcelable.Creator<ShoppingListItem> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;

  public static final Integer DEFAULT_QUANTITY = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString uuid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer quantity;

  public ShoppingListItem(ByteString uuid, Integer quantity) {
    this(uuid, quantity, ByteString.EMPTY);
  }

  public ShoppingListItem(ByteString uuid, Integer quantity, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uuid = uuid;
    this.quantity = quantity;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uuid = uuid;
    builder.quantity = quantity;
    // Carrying the unknown fields over means a rebuilt message still re-encodes bytes this class
    // does not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ShoppingListItem)) return false;
    ShoppingListItem o = (ShoppingListItem) other;
    // Unknown fields take part in equality, so two items with the same uuid and quantity but
    // different unrecognised bytes are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(uuid, o.uuid)
        && Internal.equals(quantity, o.quantity);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field; a computed value of 0 looks like "not
    // yet computed" and is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      result = result * 37 + (quantity != null ? quantity.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uuid != null) builder.append(", uuid=").append(uuid);
    if (quantity != null) builder.append(", quantity=").append(quantity);
    // Each present field adds a leading ", " and the first two characters are swapped for the
    // prefix: null uuid and quantity 3 give ", quantity=3", then "ShoppingListItem{quantity=3}".
    // With no fields the buffer is empty, replace clamps its end to 0, and the result is
    // "ShoppingListItem{}".
    return builder.replace(0, 2, "ShoppingListItem{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ShoppingListItem, Builder> {
    public ByteString uuid;

    public Integer quantity;

    public Builder() {
    }

    public Builder uuid(ByteString uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder quantity(Integer quantity) {
      this.quantity = quantity;
      return this;
    }

    @Override
    public ShoppingListItem build() {
      return new ShoppingListItem(uuid, quantity, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ShoppingListItem extends ProtoAdapter<ShoppingListItem> {
    ProtoAdapter_ShoppingListItem() {
      super(FieldEncoding.LENGTH_DELIMITED, ShoppingListItem.class);
    }

    @Override
    public int encodedSize(ShoppingListItem value) {
      // Each present field costs a one-byte key plus its payload: a 16-byte uuid is 1 + 1 length
      // byte + 16 = 18, and quantity 3 is 1 + 1 = 2, so 20 bytes plus any kept unknown bytes.
      return (value.uuid != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.uuid) : 0)
          + (value.quantity != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.quantity) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ShoppingListItem value) throws IOException {
      if (value.uuid != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.uuid);
      if (value.quantity != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.quantity);
      // Unknown fields go after the known ones, exactly as they were captured at decode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ShoppingListItem decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; a repeated tag 1 or 2 overwrites
      // the earlier value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.uuid(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.quantity(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and kept, so it
            // survives a decode-encode round trip.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must be given the token from beginMessage so the reader returns to the enclosing message's
      // limits.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ShoppingListItem redact(ShoppingListItem value) {
      // Neither field is marked redacted, so only unknown fields are dropped and uuid and quantity
      // pass through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
