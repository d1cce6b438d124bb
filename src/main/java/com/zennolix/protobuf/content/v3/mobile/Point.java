/*
 * Defines a Wire protobuf message for a two-float coordinate pair, lat on tag 1 and lng on tag 2,
 * with its builder and adapter. Pin carries it as its nested pos field and hands the encoding,
 * decoding and redaction of that field to the ADAPTER here. Both values are optional boxed Floats
 * and are written only when non-null.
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

public final class Point extends AndroidMessage<Point, Point.Builder> {
  public static final ProtoAdapter<Point> ADAPTER = new ProtoAdapter_Point();

  /**
   * Parcel creator built from ADAPTER, so Android parcels carry the same protobuf bytes as encode
   * produces.
   */
  public static final Parcelable.Creator<Point> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Float DEFAULT_LAT = 0.0F;

  public static final Float DEFAULT_LNG = DEFAULT_LAT;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float lat;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float lng;

  public Point(Float lat, Float lng) {
    this(lat, lng, ByteString.EMPTY);
  }

  public Point(Float lat, Float lng, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.lat = lat;
    this.lng = lng;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.lat = lat;
    builder.lng = lng;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Point)) return false;
    Point o = (Point) other;
    // Unknown fields count toward equality as well as both coordinates.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(lat, o.lat)
        && Internal.equals(lng, o.lng);
  }

  @Override
  public int hashCode() {
    // Lazily cached in the inherited field. With unknown-field hash u and coordinate hashes a and
    // b, the result is (u*37 + a)*37 + b, and a missing coordinate contributes 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (lat != null ? lat.hashCode() : 0);
      result = result * 37 + (lng != null ? lng.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (lat != null) builder.append(", lat=").append(lat);
    if (lng != null) builder.append(", lng=").append(lng);
    // The leading ", " of the first part becomes "Point{", so ", lat=1.5" prints as
    // "Point{lat=1.5}", and a point with both values null prints as "Point{}".
    return builder.replace(0, 2, "Point{").append('}').toString();
  }

  private static final class ProtoAdapter_Point extends ProtoAdapter<Point> {
    ProtoAdapter_Point() {
      super(FieldEncoding.LENGTH_DELIMITED, Point.class);
    }

    @Override
    public int encodedSize(Point value) {
      // A float field is fixed 32-bit, so each present coordinate costs one tag byte plus four
      // data bytes. A point with both set and no unknown fields encodes to 10 bytes.
      return (value.lat != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.lat) : 0)
          + (value.lng != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.lng) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Point value) throws IOException {
      if (value.lat != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.lat);
      if (value.lng != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.lng);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Point decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag repeats, only the last value read is kept.
          case 1: builder.lat(ProtoAdapter.FLOAT.decode(reader)); break;
          case 2: builder.lng(ProtoAdapter.FLOAT.decode(reader)); break;
          default: {
            // Unknown tags are decoded with the raw adapter for their wire type and stored, so
            // they are written back after lat and lng.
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
    public Point redact(Point value) {
      // Redaction keeps lat and lng as they are and only clears the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Point, Builder> {
    public Float lat;

    public Float lng;

    public Builder() {
    }

    public Builder lat(Float lat) {
      this.lat = lat;
      return this;
    }

    public Builder lng(Float lng) {
      this.lng = lng;
      return this;
    }

    @Override
    public Point build() {
      return new Point(lat, lng, super.buildUnknownFields());
    }
  }
}
