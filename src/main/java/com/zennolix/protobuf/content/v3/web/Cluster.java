/*
 * Holds a protobuf message made of a nested Point (tag 1), a string (tag 2) and an unsigned 32-bit
 * count (tag 3), for use with the Wire library and Android parceling. ProtoAdapter_Cluster decodes
 * bytes into a Builder, handing tag 1 to Point's own adapter, and keeps unrecognised tags as
 * unknown fields. It encodes the set fields in tag order, followed by those unknown bytes.
 * newBuilder and Builder.build move between the immutable instance and its mutable builder, and
 * redact passes pos through Point's redaction.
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

public final class Cluster extends AndroidMessage<Cluster, Cluster.Builder> {
  public static final ProtoAdapter<Cluster> ADAPTER = new ProtoAdapter_Cluster();

  public static final Parcelable.Creator<Cluster> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Neither default is applied by decode; a missing iconUrl or objectsCount stays null.
   */
  public static final String DEFAULT_ICONURL = "";

  public static final Integer DEFAULT_OBJECTSCOUNT = 0;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.content.v3.web.Point#ADAPTER"
  )
  public final Point pos;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String iconUrl;

  /**
   * Decoded into a signed Integer, so a wire value above 2^31 - 1 comes back negative.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer objectsCount;

  public Cluster(Point pos, String iconUrl, Integer objectsCount) {
    this(pos, iconUrl, objectsCount, ByteString.EMPTY);
  }

  /**
   * unknownFields holds unrecognised tags read during decode, so encode can write them back out.
   */
  public Cluster(Point pos, String iconUrl, Integer objectsCount, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.pos = pos;
    this.iconUrl = iconUrl;
    this.objectsCount = objectsCount;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.pos = pos;
    builder.iconUrl = iconUrl;
    builder.objectsCount = objectsCount;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Cluster)) return false;
    Cluster o = (Cluster) other;
    // pos is compared through Point's equals, so two clusters differ if their nested points
    // differ; unknown fields count too.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(pos, o.pos)
        && Internal.equals(iconUrl, o.iconUrl)
        && Internal.equals(objectsCount, o.objectsCount);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // real hash of 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (pos != null ? pos.hashCode() : 0);
      result = result * 37 + (iconUrl != null ? iconUrl.hashCode() : 0);
      result = result * 37 + (objectsCount != null ? objectsCount.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (pos != null) builder.append(", pos=").append(pos);
    if (iconUrl != null) builder.append(", iconUrl=").append(iconUrl);
    if (objectsCount != null) builder.append(", objectsCount=").append(objectsCount);
    // Drops the ", " before the first field; for example, with only objectsCount 5 set the result
    // is "Cluster{objectsCount=5}", and with nothing set it is "Cluster{}".
    return builder.replace(0, 2, "Cluster{").append('}').toString();
  }

  private static final class ProtoAdapter_Cluster extends ProtoAdapter<Cluster> {
    ProtoAdapter_Cluster() {
      super(FieldEncoding.LENGTH_DELIMITED, Cluster.class);
    }

    @Override
    public int encodedSize(Cluster value) {
      // Must match encode exactly; for example, objectsCount 5 costs 1 tag byte and 1 varint byte,
      // so 2, while the Point size includes its own tag and length prefix.
      return (value.pos != null ? Point.ADAPTER.encodedSizeWithTag(1, value.pos) : 0)
          + (value.iconUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.iconUrl) : 0)
          + (value.objectsCount != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.objectsCount) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Cluster value) throws IOException {
      if (value.pos != null) Point.ADAPTER.encodeWithTag(writer, 1, value.pos);
      if (value.iconUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.iconUrl);
      if (value.objectsCount != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.objectsCount);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Cluster decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag overwrites the builder
      // field, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A second tag-1 occurrence replaces the earlier Point instead of merging with it.
          case 1: builder.pos(Point.ADAPTER.decode(reader)); break;
          case 2: builder.iconUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.objectsCount(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // Decoding the unknown value with its wire encoding moves the reader past it, and the
            // value is stored for re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage needs the token from beginMessage to close this message's read.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Cluster redact(Cluster value) {
      Builder builder = value.newBuilder();
      // Only the nested Point is redacted; iconUrl and objectsCount are kept as they are.
      if (builder.pos != null) builder.pos = Point.ADAPTER.redact(builder.pos);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Cluster, Builder> {
    public Point pos;

    public String iconUrl;

    public Integer objectsCount;

    /**
     * With no repeated field there is no list to set up, so every builder field starts null.
     */
    public Builder() {
    }

    public Builder pos(Point pos) {
      this.pos = pos;
      return this;
    }

    public Builder iconUrl(String iconUrl) {
      this.iconUrl = iconUrl;
      return this;
    }

    public Builder objectsCount(Integer objectsCount) {
      this.objectsCount = objectsCount;
      return this;
    }

    @Override
    public Cluster build() {
      return new Cluster(pos, iconUrl, objectsCount, super.buildUnknownFields());
    }
  }
}
