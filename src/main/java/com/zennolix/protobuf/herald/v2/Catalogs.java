/*
 * Catalogs is a message with an ordered list of Catalog entries on tag 1 and an optional Context
 * on tag 2, encoded with the Wire protobuf library. ADAPTER is the codec for it. decode fills a
 * CatalogsBuilder tag by tag and then calls build, while encode and encodedSize walk the same
 * fields in tag order, and CREATOR reuses ADAPTER for Android parceling. Instances are immutable,
 * so a change goes through newBuilder, an edit and build. Fields the decoder does not know are
 * kept as unknownFields and written back after the known ones.
 */
package com.zennolix.protobuf.herald.v2;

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

public final class Catalogs extends AndroidMessage<Catalogs, Catalogs.CatalogsBuilder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Catalogs> ADAPTER = new ProtoAdapter<Catalogs>(
      FieldEncoding.LENGTH_DELIMITED, 
      Catalogs.class) {
    @Override
    public int encodedSize(Catalogs value) {
      // This must count exactly the bytes that encode writes. An empty list adds 0 and a null
      // context adds 0, which matches the writes that encode skips.
      return Catalog.ADAPTER.asRepeated().encodedSizeWithTag(1, value.catalogs)
          + (value.context != null ? Context.ADAPTER.encodedSizeWithTag(2, value.context) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Catalogs value) throws IOException {
      Catalog.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.catalogs);
      if (value.context != null) Context.ADAPTER.encodeWithTag(writer, 2, value.context);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Catalogs decode(ProtoReader reader) throws IOException {
      CatalogsBuilder builder = new CatalogsBuilder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. Each tag-1 entry appends one Catalog, so
      // wire order is kept and repeats are not merged, while a second tag 2 replaces the first
      // context.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.catalogs.add(Catalog.ADAPTER.decode(reader)); break;
          case 2: builder.setContext(Context.ADAPTER.decode(reader)); break;
          // An unknown tag is read with its own wire encoding and kept, so a decode-then-encode
          // round trip still carries it.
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
      CatalogsBuilder builder = value.newBuilder();
      // Redaction runs through every Catalog and the context with their own adapters, then drops
      // all unknown fields of this message.
      Internal.redactElements(builder.catalogs, Catalog.ADAPTER);
      if (builder.context != null) builder.context = Context.ADAPTER.redact(builder.context);
      builder.clearUnknownFields();
      return builder.build();
    }
  };

  public static final Parcelable.Creator<Catalogs> CREATOR = AndroidMessage.newCreator(ADAPTER);

  @WireField(
      adapter = "com.zennolix.protobuf.herald.v2.Catalog#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 1
  )
  public final List<Catalog> catalogs;

  @WireField(
      adapter = "com.zennolix.protobuf.herald.v2.Context#ADAPTER",
      tag = 2
  )
  public final Context context;

  public Catalogs(List<Catalog> catalogs, Context context, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The builder's mutable list is copied into an immutable one, so later edits to that builder
    // do not reach this message.
    this.catalogs = Internal.immutableCopyOf("catalogs", catalogs);
    this.context = context;
  }

  @Override
  public CatalogsBuilder newBuilder() {
    CatalogsBuilder builder = new CatalogsBuilder();
    builder.catalogs = Internal.copyOf("catalogs", catalogs);
    builder.context = context;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Catalogs)) return false;
    Catalogs o = (Catalogs) other;
    return unknownFields().equals(o.unknownFields())
        && catalogs.equals(o.catalogs)
        && Internal.equals(context, o.context);
  }

  @Override
  public int hashCode() {
    // hashCode is a cached field from the base message, where 0 means not yet computed. A real
    // hash of 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + catalogs.hashCode();
      result = result * 37 + (context != null ? context.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!catalogs.isEmpty()) builder.append(", catalogs=").append(catalogs);
    if (context != null) builder.append(", context=").append(context);
    // Each part starts with ", " and replace swaps those first two characters for the prefix. For
    // example, with only context set the result is "Catalogs{context=...}", and with nothing set
    // it is "Catalogs{}".
    return builder.replace(0, 2, "Catalogs{").append('}').toString();
  }

  public static final class CatalogsBuilder extends Message.Builder<Catalogs, CatalogsBuilder> {
    public List<Catalog> catalogs;

    public Context context;

    public CatalogsBuilder() {
      catalogs = Internal.newMutableList();
    }

    public CatalogsBuilder setContext(Context context) {
      this.context = context;
      return this;
    }

    @Override
    public Catalogs build() {
      return new Catalogs(catalogs, context, super.buildUnknownFields());
    }
  }
}
