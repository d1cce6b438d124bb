/*
 * Wraps a repeated list of Catalog messages in an immutable Wire message, with a Builder for
 * assembly and a nested adapter that turns it to and from protobuf bytes under field tag 1.
 * Decoding fills a Builder and calls build, which runs the constructor's immutable copy, while
 * newBuilder goes the other way with a mutable copy. Fields with any other tag are kept as unknown
 * fields, written back on encode and counted in equals and hashCode.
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

public final class Catalogs extends AndroidMessage<Catalogs, Catalogs.Builder> {
  public static final ProtoAdapter<Catalogs> ADAPTER = new ProtoAdapter_Catalogs();

  public static final Parcelable.Creator<Catalogs> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Catalog#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Catalog> catalogs;

  public Catalogs(List<Catalog> catalogs) {
    this(catalogs, ByteString.EMPTY);
  }

  public Catalogs(List<Catalog> catalogs, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The list is copied into an immutable one, so later changes to the caller's or a Builder's
    // list never reach this message.
    this.catalogs = Internal.immutableCopyOf("catalogs", catalogs);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy is handed out so the Builder can add entries without touching this message's
    // immutable list.
    builder.catalogs = Internal.copyOf("catalogs", catalogs);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Catalogs)) return false;
    Catalogs o = (Catalogs) other;
    return unknownFields().equals(o.unknownFields())
        && catalogs.equals(o.catalogs);
  }

  @Override
  public int hashCode() {
    // The cached value starts at 0 and holds the first computed hash; a hash that happens to be 0
    // is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + catalogs.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!catalogs.isEmpty()) builder.append(", catalogs=").append(catalogs);
    // Each present field is appended with a leading ", " and those two characters are then
    // replaced by the prefix; with no catalogs the builder is empty, replace clamps to length 0
    // and the result is Catalogs{}.
    return builder.replace(0, 2, "Catalogs{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Catalogs, Builder> {
    public List<Catalog> catalogs;

    public Builder() {
      catalogs = Internal.newMutableList();
    }

    public Builder catalogs(List<Catalog> catalogs) {
      Internal.checkElementsNotNull(catalogs);
      // Only null elements are rejected; the list itself is stored without copying, and the copy
      // happens when build calls the constructor.
      this.catalogs = catalogs;
      return this;
    }

    @Override
    public Catalogs build() {
      return new Catalogs(catalogs, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Catalogs extends ProtoAdapter<Catalogs> {
    ProtoAdapter_Catalogs() {
      super(FieldEncoding.LENGTH_DELIMITED, Catalogs.class);
    }

    @Override
    public int encodedSize(Catalogs value) {
      return Catalog.ADAPTER.asRepeated().encodedSizeWithTag(1, value.catalogs)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Catalogs value) throws IOException {
      Catalog.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.catalogs);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Catalogs decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence of tag 1 carries one Catalog, so entries are appended in wire order.
          case 1: builder.catalogs.add(Catalog.ADAPTER.decode(reader)); break;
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
    public Catalogs redact(Catalogs value) {
      Builder builder = value.newBuilder();
      // Each nested Catalog is redacted by its own adapter, and unknown fields are dropped.
      Internal.redactElements(builder.catalogs, Catalog.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
