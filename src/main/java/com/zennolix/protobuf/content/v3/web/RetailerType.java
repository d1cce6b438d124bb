/*
 * Immutable protobuf message with four optional fields (bytes id, string name, uint64 ordernum,
 * string slug) that Wire turns to and from wire bytes and that Android can parcel. Values go in
 * through Builder, either new or from newBuilder() on an existing message, and build() fixes them
 * along with any unknown fields. The nested adapter does all byte work: decode fills a Builder tag
 * by tag, encode and encodedSize walk the same null checks in tag order, and redact drops unknown
 * fields.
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

public final class RetailerType extends AndroidMessage<RetailerType, RetailerType.Builder> {
  /**
   * Must stay declared above CREATOR: static fields initialise in source order, so moving it below
   * would hand newCreator a null adapter.
   */
  public static final ProtoAdapter<RetailerType> ADAPTER = new ProtoAdapter_RetailerType();

  public static final Parcelable.Creator<RetailerType> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are not applied by the constructors or build(); a field never set stays
   * null rather than taking these values.
   */
  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final String DEFAULT_NAME = "";

  public static final Long DEFAULT_ORDERNUM = 0L;

  public static final String DEFAULT_SLUG = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * A uint64 held in a signed Long, so wire values above Long.MAX_VALUE show up here as negative
   * numbers.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long ordernum;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String slug;

  public RetailerType(ByteString id, String name, Long ordernum, String slug) {
    this(id, name, ordernum, slug, ByteString.EMPTY);
  }

  /**
   * Stores the references as given, with no null check or defaulting; unknownFields carries tags
   * this class does not know so they survive re-encoding.
   */
  public RetailerType(ByteString id, String name, Long ordernum, String slug, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.name = name;
    this.ordernum = ordernum;
    this.slug = slug;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.name = name;
    builder.ordernum = ordernum;
    builder.slug = slug;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RetailerType)) return false;
    RetailerType o = (RetailerType) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(name, o.name)
        && Internal.equals(ordernum, o.ordernum)
        && Internal.equals(slug, o.slug);
  }

  @Override
  public int hashCode() {
    // super.hashCode caches the result, with 0 meaning not yet computed, so a message whose hash
    // really is 0 is recomputed on each call; each step multiplies by 37 and adds the next field's
    // hash, a null field counting as 0.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (ordernum != null ? ordernum.hashCode() : 0);
      result = result * 37 + (slug != null ? slug.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (name != null) builder.append(", name=").append(name);
    if (ordernum != null) builder.append(", ordernum=").append(ordernum);
    if (slug != null) builder.append(", slug=").append(slug);
    // Each present field added a leading ", " and replace swaps the first two characters for the
    // prefix; with all fields null the buffer is empty, replace clamps its end to length 0, and
    // the result is "RetailerType{}".
    return builder.replace(0, 2, "RetailerType{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RetailerType, Builder> {
    public ByteString id;

    public String name;

    public Long ordernum;

    public String slug;

    public Builder() {
    }

    public Builder id(ByteString id) {
      this.id = id;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder ordernum(Long ordernum) {
      this.ordernum = ordernum;
      return this;
    }

    public Builder slug(String slug) {
      this.slug = slug;
      return this;
    }

    @Override
    public RetailerType build() {
      return new RetailerType(id, name, ordernum, slug, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RetailerType extends ProtoAdapter<RetailerType> {
    ProtoAdapter_RetailerType() {
      super(FieldEncoding.LENGTH_DELIMITED, RetailerType.class);
    }

    @Override
    public int encodedSize(RetailerType value) {
      int size = 0;
      // These null checks mirror encode exactly; if one method changes fields or order without the
      // other, the declared size and the written bytes disagree.
      if (value.id != null) size += BYTES.encodedSizeWithTag(1, value.id);
      if (value.name != null) size += STRING.encodedSizeWithTag(2, value.name);
      if (value.ordernum != null) size += UINT64.encodedSizeWithTag(3, value.ordernum);
      if (value.slug != null) size += STRING.encodedSizeWithTag(4, value.slug);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, RetailerType value) throws IOException {
      if (value.id != null) BYTES.encodeWithTag(writer, 1, value.id);
      if (value.name != null) STRING.encodeWithTag(writer, 2, value.name);
      if (value.ordernum != null) UINT64.encodeWithTag(writer, 3, value.ordernum);
      if (value.slug != null) STRING.encodeWithTag(writer, 4, value.slug);
      // Unknown fields are written raw after the known ones, which is why encodedSize adds their
      // byte count.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RetailerType decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag seen twice goes through its setter
      // again, so the later value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.id(BYTES.decode(reader));
            break;
          }
          case 2: {
            builder.name(STRING.decode(reader));
            break;
          }
          case 3: {
            builder.ordernum(UINT64.decode(reader));
            break;
          }
          case 4: {
            builder.slug(STRING.decode(reader));
            break;
          }
          default: {
            // Tags other than 1 to 4 are read with the raw adapter for their wire type and kept,
            // so decoding then encoding preserves them.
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
      Builder builder = value.newBuilder();
      // No field here is marked redacted, so redaction only drops unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
