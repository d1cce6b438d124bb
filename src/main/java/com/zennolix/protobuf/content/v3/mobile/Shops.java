/*
 * Wraps a repeated list of Shop messages under tag 1 and converts it to and from the protobuf wire
 * format through Wire. Decoding appends each tag-1 occurrence to the builder's list, and build()
 * copies that list into an unmodifiable one held by the message. Encoding writes the elements in
 * list order, each with its own tag, followed by the preserved unknown fields.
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

public final class Shops extends AndroidMessage<Shops, Shops.Builder> {
  public static final ProtoAdapter<Shops> ADAPTER = new ProtoAdapter_Shops();

  public static final Parcelable.Creator<Shops> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * An empty list means no shops; the repeated adapter then writes nothing for tag 1.
   */
  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Shop#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Shop> shops;

  public Shops(List<Shop> shops) {
    this(shops, ByteString.EMPTY);
  }

  public Shops(List<Shop> shops, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Copied into an unmodifiable list, so later changes to the caller's or builder's list never
    // reach this message.
    this.shops = Internal.immutableCopyOf("shops", shops);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy, so adding to builder.shops leaves this message's list unchanged.
    builder.shops = Internal.copyOf("shops", shops);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Shops)) return false;
    Shops o = (Shops) other;
    return unknownFields().equals(o.unknownFields())
        && shops.equals(o.shops);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + shops.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is omitted, which gives "Shops{}".
    if (!shops.isEmpty()) builder.append(", shops=").append(shops);
    return builder.replace(0, 2, "Shops{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Shops, Builder> {
    public List<Shop> shops;

    public Builder() {
      // Starts as an empty mutable list because decode appends to it directly instead of going
      // through the setter.
      shops = Internal.newMutableList();
    }

    /**
     * Rejects null elements, then keeps the caller's list itself rather than a copy, until build
     * copies it.
     */
    public Builder shops(List<Shop> shops) {
      Internal.checkElementsNotNull(shops);
      this.shops = shops;
      return this;
    }

    @Override
    public Shops build() {
      return new Shops(shops, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Shops extends ProtoAdapter<Shops> {
    ProtoAdapter_Shops() {
      super(FieldEncoding.LENGTH_DELIMITED, Shops.class);
    }

    @Override
    public int encodedSize(Shops value) {
      // Each element costs its tag key, a length prefix and its encoded body; an empty list
      // contributes 0.
      return Shop.ADAPTER.asRepeated().encodedSizeWithTag(1, value.shops)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Shops value) throws IOException {
      Shop.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.shops);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Shops decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence of tag 1 is one element, so elements accumulate in wire order.
          case 1: builder.shops.add(Shop.ADAPTER.decode(reader)); break;
          default: {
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
    public Shops redact(Shops value) {
      Builder builder = value.newBuilder();
      // Each Shop is redacted through its own adapter, then unknown fields are discarded.
      Internal.redactElements(builder.shops, Shop.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
