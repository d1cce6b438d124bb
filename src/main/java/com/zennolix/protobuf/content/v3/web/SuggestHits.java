/*
 * A protobuf message for suggestion results: a repeated list of SuggestHit entries under tag 1 and
 * an optional unsigned 64-bit total under tag 2, also passable as an Android Parcelable through
 * CREATOR, which is built from the adapter. Instances are immutable. To change one, call
 * newBuilder, which copies the list into a mutable Builder, then build, which makes a new
 * immutable message. The nested adapter sizes, encodes, decodes and redacts messages. Decoding
 * fills a Builder tag by tag and keeps unrecognized tags as unknown fields, which encoding writes
 * back out unchanged.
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

public final class SuggestHits extends AndroidMessage<SuggestHits, SuggestHits.Builder> {
  public static final ProtoAdapter<SuggestHits> ADAPTER = new ProtoAdapter_SuggestHits();

  public static final Parcelable.Creator<SuggestHits> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The constructors and decoder leave totalHits null when it is absent; they do not apply this
   * value.
   */
  public static final Long DEFAULT_TOTALHITS = 0L;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.content.v3.web.SuggestHit#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SuggestHit> hits;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long totalHits;

  public SuggestHits(List<SuggestHit> hits, Long totalHits) {
    this(hits, totalHits, ByteString.EMPTY);
  }

  public SuggestHits(List<SuggestHit> hits, Long totalHits, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // An immutable copy means later edits to the caller's or a Builder's list cannot change this
    // message.
    this.hits = Internal.immutableCopyOf("hits", hits);
    this.totalHits = totalHits;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.hits = Internal.copyOf("hits", hits);
    builder.totalHits = totalHits;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SuggestHits)) return false;
    SuggestHits o = (SuggestHits) other;
    return unknownFields().equals(o.unknownFields())
        && hits.equals(o.hits)
        && Internal.equals(totalHits, o.totalHits);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with 0 meaning not yet computed, so a hash that
    // really is 0 is recomputed on every call; caching is valid only because every field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + hits.hashCode();
      result = result * 37 + (totalHits != null ? totalHits.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!hits.isEmpty()) builder.append(", hits=").append(hits);
    if (totalHits != null) builder.append(", totalHits=").append(totalHits);
    // Each part starts with ", ", and the first two characters are swapped for the prefix. With
    // only totalHits=5 this gives "SuggestHits{totalHits=5}"; with no fields the empty builder
    // becomes "SuggestHits{}".
    return builder.replace(0, 2, "SuggestHits{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SuggestHits, Builder> {
    public List<SuggestHit> hits;

    public Long totalHits;

    public Builder() {
      hits = Internal.newMutableList();
    }

    public Builder hits(List<SuggestHit> hits) {
      // Null elements are rejected, but the list itself is kept rather than copied, so caller
      // edits still show up until build.
      Internal.checkElementsNotNull(hits);
      this.hits = hits;
      return this;
    }

    public Builder totalHits(Long totalHits) {
      this.totalHits = totalHits;
      return this;
    }

    @Override
    public SuggestHits build() {
      return new SuggestHits(hits, totalHits, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SuggestHits extends ProtoAdapter<SuggestHits> {
    ProtoAdapter_SuggestHits() {
      super(FieldEncoding.LENGTH_DELIMITED, SuggestHits.class);
    }

    @Override
    public int encodedSize(SuggestHits value) {
      // The repeated adapter counts a tag for every element, and an empty list adds 0. Unknown
      // fields count at their raw byte length.
      return SuggestHit.ADAPTER.asRepeated().encodedSizeWithTag(1, value.hits)
          + (value.totalHits != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.totalHits) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SuggestHits value) throws IOException {
      SuggestHit.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.hits);
      if (value.totalHits != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.totalHits);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SuggestHits decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag-1 occurrence appends one hit, so hits accumulate in wire order, while a
          // repeated tag 2 keeps only the last value.
          case 1: builder.hits.add(SuggestHit.ADAPTER.decode(reader)); break;
          case 2: builder.totalHits(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // An unknown tag is read with the raw adapter for its wire type so that it can be
            // re-emitted unchanged.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // The token from beginMessage must be passed back here to close this nested message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public SuggestHits redact(SuggestHits value) {
      Builder builder = value.newBuilder();
      // Each hit is redacted by its own adapter and unknown fields are dropped, while totalHits is
      // kept as it is.
      Internal.redactElements(builder.hits, SuggestHit.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
