/*
 * Defines an immutable protocol buffer message with three optional fields (an unsigned 32-bit
 * factor, a description string and a boolean default_) plus the raw bytes of any fields it does
 * not recognise. Instances come from the Builder or from ADAPTER decoding a stream. decode fills a
 * Builder tag by tag and then calls build, while encode and encodedSize walk the same three tags
 * in the same order and put the unknown bytes last. newBuilder turns a message back into a
 * Builder, which redact uses to derive a changed copy, and CREATOR lets Android parcel instances
 * through ADAPTER.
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

import okio.ByteString;

public final class Radius extends AndroidMessage<Radius, Radius.Builder> {
  /**
   * Declared before CREATOR because static fields initialise in textual order and CREATOR's
   * factory receives this adapter; each constructor also hands it to the superclass.
   */
  public static final ProtoAdapter<Radius> ADAPTER = new ProtoAdapter_Radius();

  public static final Parcelable.Creator<Radius> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_FACTOR = 0;

  public static final String DEFAULT_DESCRIPTION = "";

  public static final Boolean DEFAULT_DEFAULT_ = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer factor;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean default_;

  public Radius(Integer factor, String description, Boolean default_) {
    this(factor, description, default_, ByteString.EMPTY);
  }

  /**
   * Any field may be null, meaning absent; unknownFields holds the encoded bytes of unrecognised
   * tags, and encode writes them back unchanged.
   */
  public Radius(Integer factor, String description, Boolean default_, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.factor = factor;
    this.description = description;
    this.default_ = default_;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.factor = factor;
    builder.description = description;
    builder.default_ = default_;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Radius)) return false;
    Radius o = (Radius) other;
    // Unknown bytes count toward equality, so two messages with identical known fields but
    // different unrecognised content compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(factor, o.factor)
        && Internal.equals(description, o.description)
        && Internal.equals(default_, o.default_);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache inherited from Message in which 0 means not yet computed; a message
    // whose real hash is 0 is recomputed on every call, which still gives the same answer because
    // every field is final.
    int result = hashCode;
    if (result != 0) return result;
    result = unknownFields().hashCode();
    result = result * 37 + (factor != null ? factor.hashCode() : 0);
    result = result * 37 + (description != null ? description.hashCode() : 0);
    result = result * 37 + (default_ != null ? default_.hashCode() : 0);
    hashCode = result;
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (factor != null) builder.append(", factor=").append(factor);
    if (description != null) builder.append(", description=").append(description);
    if (default_ != null) builder.append(", default=").append(default_);
    // Each present field adds a leading ", ", and replacing the first two characters swaps that
    // separator for the class name: factor=3 and default_=true give "Radius{factor=3,
    // default=true}", and with nothing set the empty builder becomes "Radius{}".
    return builder.replace(0, 2, "Radius{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Radius, Builder> {
    public Integer factor;

    public String description;

    public Boolean default_;

    public Builder() {
    }

    public Builder factor(Integer factor) {
      this.factor = factor;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder default_(Boolean default_) {
      this.default_ = default_;
      return this;
    }

    @Override
    public Radius build() {
      return new Radius(factor, description, default_, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Radius extends ProtoAdapter<Radius> {
    ProtoAdapter_Radius() {
      super(FieldEncoding.LENGTH_DELIMITED, Radius.class);
    }

    @Override
    public int encodedSize(Radius value) {
      // Must agree with encode field for field, because a parent message uses this size as the
      // length prefix when nesting this one; for example, factor=5 alone costs one key byte plus
      // one varint byte, 2 in total.
      return (value.factor != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.factor) : 0)
          + (value.description != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.description) : 0)
          + (value.default_ != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.default_) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Radius value) throws IOException {
      if (value.factor != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.factor);
      if (value.description != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.description);
      if (value.default_ != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.default_);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Radius decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds; if a tag repeats, the last value
      // wins because each setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.factor(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.default_(ProtoAdapter.BOOL.decode(reader)); break;
          // An unrecognised tag is read with the raw adapter for its wire type and stored in the
          // builder, so re-encoding the result keeps it.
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
    public Radius redact(Radius value) {
      // Keeps every known field and drops only the unknown bytes, since none of the three fields
      // is marked as redacted.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
