/*
 * Immutable protobuf message grouping six optional SuggestHits sub-messages (offers, retailers,
 * shops, brands, compilations, segments) under tags 1 to 6, with Wire encoding and Android
 * parcelling. Builder collects the sub-messages, build() fixes them together with any unknown
 * fields, and newBuilder() returns an editable builder seeded from the current values. The nested
 * adapter does the serialisation by handing each present field to SuggestHits.ADAPTER, which
 * writes or reads it as a length-prefixed sub-message. Redaction recurses into every present
 * sub-message before dropping this message's own unknown fields.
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

public final class SearchSuggest extends AndroidMessage<SearchSuggest, SearchSuggest.Builder> {
  /**
   * Must stay declared above CREATOR: static fields initialise in source order, so moving it below
   * would pass a null adapter to newCreator.
   */
  public static final ProtoAdapter<SearchSuggest> ADAPTER = new ProtoAdapter_SearchSuggest();

  public static final Parcelable.Creator<SearchSuggest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The adapter is named by a string, so the compiler will not catch a rename or move of
   * SuggestHits; all six annotations would need updating.
   */
  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.content.v3.web.SuggestHits#ADAPTER"
  )
  public final SuggestHits offers;

  @WireField(
      tag = 2,
      adapter = "com.zennolix.protobuf.content.v3.web.SuggestHits#ADAPTER"
  )
  public final SuggestHits retailers;

  @WireField(
      tag = 3,
      adapter = "com.zennolix.protobuf.content.v3.web.SuggestHits#ADAPTER"
  )
  public final SuggestHits shops;

  @WireField(
      tag = 4,
      adapter = "com.zennolix.protobuf.content.v3.web.SuggestHits#ADAPTER"
  )
  public final SuggestHits brands;

  @WireField(
      tag = 5,
      adapter = "com.zennolix.protobuf.content.v3.web.SuggestHits#ADAPTER"
  )
  public final SuggestHits compilations;

  @WireField(
      tag = 6,
      adapter = "com.zennolix.protobuf.content.v3.web.SuggestHits#ADAPTER"
  )
  public final SuggestHits segments;

  /**
   * Form without unknown fields; any argument may be null, meaning that group is absent from the
   * message.
   */
  public SearchSuggest(SuggestHits offers, SuggestHits retailers, SuggestHits shops,
      SuggestHits brands, SuggestHits compilations, SuggestHits segments) {
    this(offers, retailers, shops, brands, compilations, segments, ByteString.EMPTY);
  }

  public SearchSuggest(SuggestHits offers, SuggestHits retailers, SuggestHits shops,
      SuggestHits brands, SuggestHits compilations, SuggestHits segments,
      ByteString unknownFields) {
    // Passing ADAPTER up lets the generic Message methods and the Parcel creator encode this
    // instance through the adapter below.
    super(ADAPTER, unknownFields);
    this.offers = offers;
    this.retailers = retailers;
    this.shops = shops;
    this.brands = brands;
    this.compilations = compilations;
    this.segments = segments;
  }

  @Override
  public Builder newBuilder() {
    // The builder starts with references to the same sub-messages plus the unknown fields;
    // changing builder fields later does not alter this instance because its fields are final.
    Builder builder = new Builder();
    builder.offers = offers;
    builder.retailers = retailers;
    builder.shops = shops;
    builder.brands = brands;
    builder.compilations = compilations;
    builder.segments = segments;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SearchSuggest)) return false;
    SearchSuggest o = (SearchSuggest) other;
    // Unknown fields are compared first, so two messages with identical known fields but different
    // unrecognised tags are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(offers, o.offers)
        && Internal.equals(retailers, o.retailers)
        && Internal.equals(shops, o.shops)
        && Internal.equals(brands, o.brands)
        && Internal.equals(compilations, o.compilations)
        && Internal.equals(segments, o.segments);
  }

  @Override
  public int hashCode() {
    // Cached in super.hashCode, with 0 forcing a recompute; fields fold in tag order as result*37
    // + hash, so with unknown-field hash u and only shops set to hash s the result is (u*37^3 +
    // s)*37^3, wrapping on int overflow.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (offers != null ? offers.hashCode() : 0);
      result = result * 37 + (retailers != null ? retailers.hashCode() : 0);
      result = result * 37 + (shops != null ? shops.hashCode() : 0);
      result = result * 37 + (brands != null ? brands.hashCode() : 0);
      result = result * 37 + (compilations != null ? compilations.hashCode() : 0);
      result = result * 37 + (segments != null ? segments.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (offers != null) builder.append(", offers=").append(offers);
    if (retailers != null) builder.append(", retailers=").append(retailers);
    if (shops != null) builder.append(", shops=").append(shops);
    if (brands != null) builder.append(", brands=").append(brands);
    if (compilations != null) builder.append(", compilations=").append(compilations);
    if (segments != null) builder.append(", segments=").append(segments);
    // Nested hits print through their own toString; with every field null the empty buffer becomes
    // "SearchSuggest{}".
    return builder.replace(0, 2, "SearchSuggest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SearchSuggest, Builder> {
    public SuggestHits offers;

    public SuggestHits retailers;

    public SuggestHits shops;

    public SuggestHits brands;

    public SuggestHits compilations;

    public SuggestHits segments;

    public Builder() {
    }

    public Builder offers(SuggestHits offers) {
      this.offers = offers;
      return this;
    }

    public Builder retailers(SuggestHits retailers) {
      this.retailers = retailers;
      return this;
    }

    public Builder shops(SuggestHits shops) {
      this.shops = shops;
      return this;
    }

    public Builder brands(SuggestHits brands) {
      this.brands = brands;
      return this;
    }

    public Builder compilations(SuggestHits compilations) {
      this.compilations = compilations;
      return this;
    }

    public Builder segments(SuggestHits segments) {
      this.segments = segments;
      return this;
    }

    @Override
    public SearchSuggest build() {
      // No validation: absent groups stay null, and buildUnknownFields gathers whatever
      // addUnknownField recorded during decode.
      return new SearchSuggest(offers, retailers, shops, brands, compilations, segments, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SearchSuggest extends ProtoAdapter<SearchSuggest> {
    ProtoAdapter_SearchSuggest() {
      super(FieldEncoding.LENGTH_DELIMITED, SearchSuggest.class);
    }

    @Override
    public int encodedSize(SearchSuggest value) {
      int size = 0;
      // Each term counts tag, length prefix and sub-message bytes; the null checks must match
      // encode one for one or the declared size and the written bytes disagree.
      if (value.offers != null) size += SuggestHits.ADAPTER.encodedSizeWithTag(1, value.offers);
      if (value.retailers != null) size += SuggestHits.ADAPTER.encodedSizeWithTag(2, value.retailers);
      if (value.shops != null) size += SuggestHits.ADAPTER.encodedSizeWithTag(3, value.shops);
      if (value.brands != null) size += SuggestHits.ADAPTER.encodedSizeWithTag(4, value.brands);
      if (value.compilations != null) size += SuggestHits.ADAPTER.encodedSizeWithTag(5, value.compilations);
      if (value.segments != null) size += SuggestHits.ADAPTER.encodedSizeWithTag(6, value.segments);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, SearchSuggest value) throws IOException {
      // Known fields go out in tag order 1 to 6, followed by the raw unknown-field bytes counted
      // in encodedSize.
      if (value.offers != null) SuggestHits.ADAPTER.encodeWithTag(writer, 1, value.offers);
      if (value.retailers != null) SuggestHits.ADAPTER.encodeWithTag(writer, 2, value.retailers);
      if (value.shops != null) SuggestHits.ADAPTER.encodeWithTag(writer, 3, value.shops);
      if (value.brands != null) SuggestHits.ADAPTER.encodeWithTag(writer, 4, value.brands);
      if (value.compilations != null) SuggestHits.ADAPTER.encodeWithTag(writer, 5, value.compilations);
      if (value.segments != null) SuggestHits.ADAPTER.encodeWithTag(writer, 6, value.segments);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SearchSuggest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 when this message's bytes run out; a repeated tag decodes a fresh
      // sub-message through the setter and replaces the earlier one instead of merging into it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.offers(SuggestHits.ADAPTER.decode(reader)); break;
          case 2: builder.retailers(SuggestHits.ADAPTER.decode(reader)); break;
          case 3: builder.shops(SuggestHits.ADAPTER.decode(reader)); break;
          case 4: builder.brands(SuggestHits.ADAPTER.decode(reader)); break;
          case 5: builder.compilations(SuggestHits.ADAPTER.decode(reader)); break;
          case 6: builder.segments(SuggestHits.ADAPTER.decode(reader)); break;
          default: {
            // Any tag above 6 or otherwise unmatched is read with the raw adapter for its wire
            // type and stored, so it is written back on re-encoding.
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
    public SearchSuggest redact(SearchSuggest value) {
      Builder builder = value.newBuilder();
      // Only present sub-messages are redacted, so absent groups stay null; each one is replaced
      // by SuggestHits.ADAPTER's redacted copy.
      if (builder.offers != null) builder.offers = SuggestHits.ADAPTER.redact(builder.offers);
      if (builder.retailers != null) builder.retailers = SuggestHits.ADAPTER.redact(builder.retailers);
      if (builder.shops != null) builder.shops = SuggestHits.ADAPTER.redact(builder.shops);
      if (builder.brands != null) builder.brands = SuggestHits.ADAPTER.redact(builder.brands);
      if (builder.compilations != null) builder.compilations = SuggestHits.ADAPTER.redact(builder.compilations);
      if (builder.segments != null) builder.segments = SuggestHits.ADAPTER.redact(builder.segments);
      // Runs after the nested redaction so the rebuilt message keeps none of its own unrecognised
      // tags.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
