/*
 * Wraps a repeated list of Location messages under tag 1 as one immutable Wire message that can
 * also travel in an Android Parcel. Callers build it through the constructor or Builder. The
 * private adapter encodes each element in list order and decodes by appending one element per
 * tag-1 occurrence. Other tags are preserved as unknown fields.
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

public final class Locations extends AndroidMessage<Locations, Locations.Builder> {
  /**
   * Declared before CREATOR, which reads ADAPTER during static initialisation.
   */
  public static final ProtoAdapter<Locations> ADAPTER = new ProtoAdapter_Locations();

  public static final Parcelable.Creator<Locations> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Location#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Location> locations;

  public Locations(List<Location> locations) {
    this(locations, ByteString.EMPTY);
  }

  public Locations(List<Location> locations, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // A null list is rejected here with the field name in the error. The stored list is read-only,
    // keeping the message immutable.
    this.locations = Internal.immutableCopyOf("locations", locations);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Mutable copy for the builder, because the message's list cannot be edited in place.
    builder.locations = Internal.copyOf("locations", locations);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Locations)) return false;
    Locations o = (Locations) other;
    // Unknown fields count too: the same locations with different unknown bytes compare unequal.
    return unknownFields().equals(o.unknownFields())
        && locations.equals(o.locations);
  }

  @Override
  public int hashCode() {
    // The cached value in the inherited hashCode field is reused after the first call. A computed
    // hash of 0 is never cached and is redone each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + locations.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!locations.isEmpty()) builder.append(", locations=").append(locations);
    // With no locations the buffer is empty; replace clamps its range and yields "Locations{}".
    return builder.replace(0, 2, "Locations{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Locations, Builder> {
    public List<Location> locations;

    public Builder() {
      locations = Internal.newMutableList();
    }

    /**
     * Keeps the caller's list after checking its elements for null, so later edits to that list
     * before build() are visible.
     */
    public Builder locations(List<Location> locations) {
      Internal.checkElementsNotNull(locations);
      this.locations = locations;
      return this;
    }

    @Override
    public Locations build() {
      return new Locations(locations, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Locations extends ProtoAdapter<Locations> {
    ProtoAdapter_Locations() {
      super(FieldEncoding.LENGTH_DELIMITED, Locations.class);
    }

    @Override
    public int encodedSize(Locations value) {
      // Must match encode byte for byte, since it sizes the length prefix when this message is
      // nested. Example: two locations each encoding to 5 bytes take 1 key byte + 1 length byte +
      // 5 each, so 14.
      return Location.ADAPTER.asRepeated().encodedSizeWithTag(1, value.locations)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Locations value) throws IOException {
      Location.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.locations);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Locations decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 occurrence adds one element. Three occurrences on the wire give a list of
          // three in arrival order.
          case 1: builder.locations.add(Location.ADAPTER.decode(reader)); break;
          default: {
            // Any other tag is read by its wire type and kept, so encoding the result writes it
            // back.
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
    public Locations redact(Locations value) {
      Builder builder = value.newBuilder();
      // Every location is redacted by its own adapter and unknown fields are removed, since their
      // content cannot be checked.
      Internal.redactElements(builder.locations, Location.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
