/*
 * Wraps a list of Provider messages as repeated tag 1, with a codec and a builder, and hands each
 * element to Provider.ADAPTER. decode appends every tag-1 record to the builder's list in arrival
 * order and collects other tags as unknown fields. build then freezes the list into the message,
 * and encode writes it back as one tag-1 record per element, followed by the unknown bytes.
 */
package com.zennolix.protobuf.lc.v1;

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

public final class Providers extends AndroidMessage<Providers, Providers.ProvidersBuilder> {
  public static final ProtoAdapter<Providers> ADAPTER = new ProvidersAdapter();

  public static final Parcelable.Creator<Providers> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.lc.v1.Provider#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Provider> providers;

  public Providers(List<Provider> providers, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Keeps an immutable copy, so neither the builder's list nor the caller's later edits change
    // this message.
    this.providers = Internal.immutableCopyOf("providers", providers);
  }

  @Override
  public ProvidersBuilder newBuilder() {
    ProvidersBuilder builder = new ProvidersBuilder();
    // Gives the builder a separate mutable list; redact relies on this to replace elements without
    // touching the original.
    builder.providers = Internal.copyOf("providers", providers);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof Providers)) return false;
    Providers other = (Providers) o;
    // Order counts, so two lists holding the same providers in another order are unequal.
    return unknownFields().equals(other.unknownFields())
        && providers.equals(other.providers);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + providers.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list skips the append and leaves an empty buffer, which becomes "Providers{}".
    if (!providers.isEmpty()) builder.append(", providers=").append(providers);
    return builder.replace(0, 2, "Providers{").append('}').toString();
  }

  private static final class ProvidersAdapter extends ProtoAdapter<Providers> {
    ProvidersAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Providers.class);
    }

    @Override
    public int encodedSize(Providers value) {
      // Adds one key byte, a length prefix and the Provider's own size for each element; a single
      // Provider with only name "abc" costs 1+1+5 = 7 bytes.
      return Provider.ADAPTER.asRepeated().encodedSizeWithTag(1, value.providers)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Providers value) throws IOException {
      Provider.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.providers);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Providers redact(Providers value) {
      ProvidersBuilder builder = value.newBuilder();
      // Replaces each element of the builder's copy with its redacted form, which drops nested
      // unknown fields as well as this message's own.
      Internal.redactElements(builder.providers, Provider.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public Providers decode(ProtoReader reader) throws IOException {
      ProvidersBuilder builder = new ProvidersBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Adds one Provider for each tag-1 record; add only works because the constructor put a
          // mutable list in place.
          case 1: builder.providers.add(Provider.ADAPTER.decode(reader)); break;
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
  }

  public static final class ProvidersBuilder extends Message.Builder<Providers, ProvidersBuilder> {
    public List<Provider> providers;

    public ProvidersBuilder() {
      // Starts with an empty mutable list, so decode and callers can add to it directly.
      providers = Internal.newMutableList();
    }

    @Override
    public Providers build() {
      return new Providers(providers, super.buildUnknownFields());
    }
  }
}
