/*
 * Pinups is a protobuf message that wraps a repeated list of Pinup messages; the list is the only
 * field, and it uses tag 1. The nested PinupsAdapter turns bytes into a PinupsBuilder and then
 * into an immutable Pinups, and it also turns a Pinups back into bytes. Each Pinup element is
 * encoded and decoded through Pinup.ADAPTER. Fields with unrecognised tags are kept as raw unknown
 * fields, so a round trip does not lose them.
 */
package com.zennolix.protobuf.ads.v2;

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

public final class Pinups extends AndroidMessage<Pinups, Pinups.PinupsBuilder> {
  /**
   * This single adapter handles wire encoding and decoding, and CREATOR reuses it, so parceling
   * goes through the same protobuf bytes.
   */
  public static final ProtoAdapter<Pinups> ADAPTER = new PinupsAdapter();

  public static final Parcelable.Creator<Pinups> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
    tag = 1,
    adapter = "com.zennolix.protobuf.ads.v2.Pinup#ADAPTER",
    label = WireField.Label.REPEATED
  )
  public final List<Pinup> pinups;

  public Pinups(List<Pinup> pinups, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The message holds an immutable copy, so later changes to the caller's or builder's list do
    // not reach this message.
    this.pinups = Internal.immutableCopyOf("pinups", pinups);
  }

  @Override
  public PinupsBuilder newBuilder() {
    PinupsBuilder builder = new PinupsBuilder();
    // The builder gets a fresh mutable copy, so adding to builder.pinups never touches this
    // immutable message.
    builder.pinups = Internal.copyOf("pinups", pinups);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Pinups)) return false;
    Pinups o = (Pinups) other;
    return unknownFields().equals(o.unknownFields())
        && pinups.equals(o.pinups);
  }

  @Override
  public int hashCode() {
    // A value of 0 means the hash has not been computed yet; if the real hash happens to be 0, it
    // is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + pinups.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!pinups.isEmpty()) builder.append(", pinups=").append(pinups);
    // Every appended part starts with ", ", so the first two characters are replaced with the
    // prefix; with an empty list, replace on the empty builder yields "Pinups{}".
    return builder.replace(0, 2, "Pinups{").append('}').toString();
  }

  public static final class PinupsBuilder extends Message.Builder<Pinups, PinupsBuilder> {
    public List<Pinup> pinups;

    public PinupsBuilder() {
      pinups = Internal.newMutableList();
    }

    @Override
    public Pinups build() {
      return new Pinups(pinups, super.buildUnknownFields());
    }
  }

  private static final class PinupsAdapter extends ProtoAdapter<Pinups> {
    PinupsAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Pinups.class);
    }

    @Override
    public int encodedSize(Pinups value) {
      return Pinup.ADAPTER.asRepeated().encodedSizeWithTag(1, value.pinups)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Pinups value) throws IOException {
      // Each element is written as its own tag-1 record in list order, and an empty list writes
      // nothing.
      Pinup.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.pinups);

      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Pinups decode(ProtoReader reader) throws IOException {
      PinupsBuilder builder = new PinupsBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record appends one Pinup, so the decoded list keeps the order of the wire
          // data.
          case 1: builder.pinups.add(Pinup.ADAPTER.decode(reader)); break;
          default: {
            // An unknown tag is read by its wire encoding and stored, so encode can write it back
            // after the known fields.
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
    public Pinups redact(Pinups value) {
      PinupsBuilder builder = value.newBuilder();
      // Each element is replaced by its Pinup.ADAPTER redaction, and all unknown fields are then
      // dropped.
      Internal.redactElements(builder.pinups, Pinup.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
