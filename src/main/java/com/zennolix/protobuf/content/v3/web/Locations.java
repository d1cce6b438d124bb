/*
 * Wire protobuf message wrapping one repeated field of Location messages under tag 1. The Builder
 * collects the list, and build() freezes it together with any unknown fields. The nested adapter
 * converts to and from bytes by handing each element to Location.ADAPTER, and redaction is applied
 * element by element through the same adapter.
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
import java.util.List;

import okio.ByteString;

public final class Locations extends AndroidMessage<Locations, Locations.Builder> {
  public static final ProtoAdapter<Locations> ADAPTER = new ProtoAdapter_Locations();

  public static final Parcelable.Creator<Locations> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.content.v3.web.Location#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Location> locations;

  public Locations(List<Location> locations) {
    this(locations, ByteString.EMPTY);
  }

  public Locations(List<Location> locations, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The list is normalized here, so the message always holds a non-null list, which equals,
    // hashCode and toString use without guards.
    this.locations = Internal.immutableCopyOf("locations", locations);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets a separate mutable list, so edits through it never reach this message.
    builder.locations = Internal.copyOf("locations", locations);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Locations)) return false;
    Locations o = (Locations) other;
    return unknownFields().equals(o.unknownFields())
        && locations.equals(o.locations);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The list's hash folds in each Location's own hashCode in order, so the same elements in a
      // different order usually give a different result.
      result = result * 37 + locations.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!locations.isEmpty()) builder.append(", locations=").append(locations);
    // With an empty list the builder is empty, and replace on the empty range still yields
    // "Locations{}".
    return builder.replace(0, 2, "Locations{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Locations, Builder> {
    public List<Location> locations;

    public Builder() {
      locations = Internal.newMutableList();
    }

    public Builder locations(List<Location> locations) {
      // Rejects null elements; the list is stored as given, so decode would append to the caller's
      // list if one had been set.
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
      // The repeated adapter counts a tag and length prefix for each Location, so an empty list
      // contributes 0.
      return Location.ADAPTER.asRepeated().encodedSizeWithTag(1, value.locations)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Locations value) throws IOException {
      // Each element is written as its own tag-1 entry in list order, followed by any unknown
      // fields.
      Location.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.locations);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Locations decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag-1 entry decodes one nested Location and appends it, so the wire order of
          // entries becomes the list order.
          case 1: builder.locations.add(Location.ADAPTER.decode(reader)); break;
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
    public Locations redact(Locations value) {
      Builder builder = value.newBuilder();
      // Replaces each element in the builder's list with Location's redacted form, so every nested
      // center is redacted and every nested message loses its unknown fields.
      Internal.redactElements(builder.locations, Location.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
