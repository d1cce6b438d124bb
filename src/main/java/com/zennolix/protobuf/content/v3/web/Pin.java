/*
 * Carries a byte-string id, five optional strings and an optional nested Point as an immutable
 * Wire message that can also be written to an Android Parcel. Builder collects the values, and
 * build() hands them, with any collected unknown fields, to the full constructor. The private
 * adapter encodes set fields in ascending tag order, skipping nulls, and decodes bytes back into a
 * Builder. The tag numbers run 1 and 3 to 8, so a field numbered 2 arriving on the wire is held as
 * an unknown field and written back on encode.
 */
package com.zennolix.protobuf.content.v3.web;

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

public final class Pin extends AndroidMessage<Pin, Pin.Builder> {

  /**
   * Shared codec; declared before CREATOR because static fields initialise in source order.
   */
  public static final ProtoAdapter<Pin> ADAPTER = new ProtoAdapter_Pin();

  public static final Parcelable.Creator<Pin> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are not applied by the constructors, Builder or decoder here; an absent
   * field stays null, not empty.
   */
  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final String DEFAULT_LOCALITY = "";

  public static final String DEFAULT_ADDRESS = "";

  public static final String DEFAULT_ICONURL = "";

  public static final String DEFAULT_DESCRIPTION = "";

  public static final String DEFAULT_DEEPLINK = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String locality;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String address;

  /**
   * Nested message, encoded through the Point adapter under tag 5.
   */
  @WireField(
      tag = 5,
      adapter = "com.zennolix.protobuf.content.v3.web.Point#ADAPTER"
  )
  public final Point pos;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String iconUrl;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String deeplink;

  public Pin(ByteString id, String locality, String address, Point pos, String iconUrl,
      String description, String deeplink) {
    this(id, locality, address, pos, iconUrl, description, deeplink, ByteString.EMPTY);
  }

  public Pin(ByteString id, String locality, String address, Point pos, String iconUrl,
      String description, String deeplink, ByteString unknownFields) {
    // Values are stored as given with no null checks, so every field, id included, may be null.
    super(ADAPTER, unknownFields);
    this.id = id;
    this.locality = locality;
    this.address = address;
    this.pos = pos;
    this.iconUrl = iconUrl;
    this.description = description;
    this.deeplink = deeplink;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.locality = locality;
    builder.address = address;
    builder.pos = pos;
    builder.iconUrl = iconUrl;
    builder.description = description;
    builder.deeplink = deeplink;
    // Carries unknown fields over so a builder round trip keeps them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Pin)) return false;
    Pin o = (Pin) other;
    // Unknown fields take part in equality, so two pins with the same known fields but different
    // unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(locality, o.locality)
        && Internal.equals(address, o.address)
        && Internal.equals(pos, o.pos)
        && Internal.equals(iconUrl, o.iconUrl)
        && Internal.equals(description, o.description)
        && Internal.equals(deeplink, o.deeplink);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field with 0 meaning not computed; each null field
    // contributes 0 before the next multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (locality != null ? locality.hashCode() : 0);
      result = result * 37 + (address != null ? address.hashCode() : 0);
      result = result * 37 + (pos != null ? pos.hashCode() : 0);
      result = result * 37 + (iconUrl != null ? iconUrl.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (deeplink != null ? deeplink.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (locality != null) builder.append(", locality=").append(locality);
    if (address != null) builder.append(", address=").append(address);
    if (pos != null) builder.append(", pos=").append(pos);
    if (iconUrl != null) builder.append(", iconUrl=").append(iconUrl);
    if (description != null) builder.append(", description=").append(description);
    if (deeplink != null) builder.append(", deeplink=").append(deeplink);
    // Only non-null fields are listed; the leading ", " of the first part is replaced by "Pin{",
    // and with every field null the result is "Pin{}".
    return builder.replace(0, 2, "Pin{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Pin, Builder> {
    public ByteString id;

    public String locality;

    public String address;

    public Point pos;

    public String iconUrl;

    public String description;

    public String deeplink;

    /**
     * Every field starts null; build() can be called with nothing set and yields a Pin whose
     * fields are all null.
     */
    public Builder() {
    }

    public Builder id(ByteString id) {
      this.id = id;
      return this;
    }

    public Builder locality(String locality) {
      this.locality = locality;
      return this;
    }

    public Builder address(String address) {
      this.address = address;
      return this;
    }

    public Builder pos(Point pos) {
      this.pos = pos;
      return this;
    }

    public Builder iconUrl(String iconUrl) {
      this.iconUrl = iconUrl;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder deeplink(String deeplink) {
      this.deeplink = deeplink;
      return this;
    }

    @Override
    public Pin build() {
      return new Pin(id, locality, address, pos, iconUrl, description, deeplink, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Pin extends ProtoAdapter<Pin> {


    ProtoAdapter_Pin() {
      super(FieldEncoding.LENGTH_DELIMITED, Pin.class);
    }

    @Override
    public int encodedSize(Pin value) {
      // Must agree with encode on which fields are written. A locality of four ASCII characters
      // takes one tag byte, since (3 << 3) | 2 is 26, plus one length byte and four data bytes,
      // six in all; a null field adds nothing.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.locality != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.locality) : 0)
          + (value.address != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.address) : 0)
          + (value.pos != null ? Point.ADAPTER.encodedSizeWithTag(5, value.pos) : 0)
          + (value.iconUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.iconUrl) : 0)
          + (value.description != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.description) : 0)
          + (value.deeplink != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.deeplink) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Pin value) throws IOException {
      // Fields go out in ascending tag order with unknown fields last, whatever order they were
      // read in.
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.locality != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.locality);
      if (value.address != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.address);
      if (value.pos != null) Point.ADAPTER.encodeWithTag(writer, 5, value.pos);
      if (value.iconUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.iconUrl);
      if (value.description != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.description);
      if (value.deeplink != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.deeplink);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Pin decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; the beginMessage token must be
      // handed to endMessage once the loop ends.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A field repeated on the wire overwrites the earlier value, so the last occurrence
          // wins.
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          case 3: builder.locality(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.address(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.pos(Point.ADAPTER.decode(reader)); break;
          case 6: builder.iconUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.deeplink(ProtoAdapter.STRING.decode(reader)); break;
          // Tag 2 and any other unlisted tag land here and are kept raw for re-encoding.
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
    public Pin redact(Pin value) {
      Builder builder = value.newBuilder();
      // Only pos is redacted further, through Point's adapter; id and the string fields are kept
      // unchanged, and unknown fields are dropped.
      if (builder.pos != null) builder.pos = Point.ADAPTER.redact(builder.pos);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
