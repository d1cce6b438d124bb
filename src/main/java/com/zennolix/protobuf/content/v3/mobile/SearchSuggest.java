/*
 * Groups five optional sets of search-suggestion hits into one immutable protobuf message handled
 * with Square's Wire library. Each slot holds a nested SuggestHits message, and sizing, writing,
 * reading and redacting all delegate to SuggestHits.ADAPTER for each slot under its own tag.
 * Builder collects slots, and build() passes them with any unknown bytes to the full constructor.
 * ADAPTER's decode fills a Builder tag by tag, and it keeps tags it does not know as raw bytes,
 * which are written back unchanged.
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

/**
 * Набор списков подсказок для поиска
 */
public final class SearchSuggest extends AndroidMessage<SearchSuggest, SearchSuggest.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * Must stay declared before CREATOR, whose initializer reads it; swapping them would pass a null
   * adapter to newCreator.
   */
  public static final ProtoAdapter<SearchSuggest> ADAPTER = new ProtoAdapter_SearchSuggest();

  public static final Parcelable.Creator<SearchSuggest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * Совпадения по предложениям
   */
  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.content.v3.mobile.SuggestHits#ADAPTER"
  )
  public final SuggestHits offers;

  /**
   * Совпадения по ретейлерам
   */
  @WireField(
      tag = 2,
      adapter = "com.zennolix.protobuf.content.v3.mobile.SuggestHits#ADAPTER"
  )
  public final SuggestHits retailers;

  /**
   * Шопы
   */
  @WireField(
      tag = 3,
      adapter = "com.zennolix.protobuf.content.v3.mobile.SuggestHits#ADAPTER"
  )
  public final SuggestHits shops;

  /**
   * Торговые марки
   */
  @WireField(
      tag = 4,
      adapter = "com.zennolix.protobuf.content.v3.mobile.SuggestHits#ADAPTER"
  )
  public final SuggestHits brands;

  /**
   * Like the other four slots, this stays null when its tag is absent; nothing substitutes an
   * empty SuggestHits.
   */
  @WireField(
      tag = 5,
      adapter = "com.zennolix.protobuf.content.v3.mobile.SuggestHits#ADAPTER"
  )
  public final SuggestHits compilations;

  public SearchSuggest(SuggestHits offers, SuggestHits retailers, SuggestHits shops,
      SuggestHits brands, SuggestHits compilations) {
    this(offers, retailers, shops, brands, compilations, ByteString.EMPTY);
  }

  public SearchSuggest(SuggestHits offers, SuggestHits retailers, SuggestHits shops,
      SuggestHits brands, SuggestHits compilations, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.offers = offers;
    this.retailers = retailers;
    this.shops = shops;
    this.brands = brands;
    this.compilations = compilations;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder refers to the same nested SuggestHits objects, not to copies of them.
    builder.offers = offers;
    builder.retailers = retailers;
    builder.shops = shops;
    builder.brands = brands;
    builder.compilations = compilations;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SearchSuggest)) return false;
    SearchSuggest o = (SearchSuggest) other;
    // Each slot is compared through SuggestHits.equals, with Internal.equals letting two empty
    // slots match; the unknown bytes must match as well.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(offers, o.offers)
        && Internal.equals(retailers, o.retailers)
        && Internal.equals(shops, o.shops)
        && Internal.equals(brands, o.brands)
        && Internal.equals(compilations, o.compilations);
  }

  @Override
  public int hashCode() {
    // Computed once into the inherited hashCode field, where 0 means not yet computed. With
    // unknown-bytes hash u and slot hashes a to e, where an empty slot counts as 0, the result is
    // ((((u*37+a)*37+b)*37+c)*37+d)*37+e.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (offers != null ? offers.hashCode() : 0);
      result = result * 37 + (retailers != null ? retailers.hashCode() : 0);
      result = result * 37 + (shops != null ? shops.hashCode() : 0);
      result = result * 37 + (brands != null ? brands.hashCode() : 0);
      result = result * 37 + (compilations != null ? compilations.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present slot is added with a leading ", ", and the replace turns those first two
    // characters into the class name. Example: with only shops set, the result is
    // "SearchSuggest{shops=...}", where the slot is printed by SuggestHits.toString; with no slot
    // set, the result is "SearchSuggest{}".
    StringBuilder builder = new StringBuilder();
    if (offers != null) builder.append(", offers=").append(offers);
    if (retailers != null) builder.append(", retailers=").append(retailers);
    if (shops != null) builder.append(", shops=").append(shops);
    if (brands != null) builder.append(", brands=").append(brands);
    if (compilations != null) builder.append(", compilations=").append(compilations);
    return builder.replace(0, 2, "SearchSuggest{").append('}').toString();
  }

  /**
   * Every slot starts null, so an unset slot is simply left out of the built message's encoding.
   */
  public static final class Builder extends Message.Builder<SearchSuggest, Builder> {
    public SuggestHits offers;

    public SuggestHits retailers;

    public SuggestHits shops;

    public SuggestHits brands;

    public SuggestHits compilations;

    /**
     * Совпадения по предложениям
     */
    public Builder offers(SuggestHits offers) {
      this.offers = offers;
      return this;
    }

    /**
     * Совпадения по ретейлерам
     */
    public Builder retailers(SuggestHits retailers) {
      this.retailers = retailers;
      return this;
    }

    /**
     * Шопы
     */
    public Builder shops(SuggestHits shops) {
      this.shops = shops;
      return this;
    }

    /**
     * Торговые марки
     */
    public Builder brands(SuggestHits brands) {
      this.brands = brands;
      return this;
    }

    public Builder compilations(SuggestHits compilations) {
      this.compilations = compilations;
      return this;
    }

    @Override
    public SearchSuggest build() {
      // buildUnknownFields supplies the bytes gathered through addUnknownField while decoding, or
      // through addUnknownFields in newBuilder.
      return new SearchSuggest(offers, retailers, shops, brands, compilations, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SearchSuggest extends ProtoAdapter<SearchSuggest> {
    ProtoAdapter_SearchSuggest() {
      // LENGTH_DELIMITED because a parent embeds this message as a length-prefixed block.
      super(FieldEncoding.LENGTH_DELIMITED, SearchSuggest.class);
    }

    @Override
    public int encodedSize(SearchSuggest value) {
      // Each present slot costs its key byte, a length prefix and the nested message's own encoded
      // size, and the unknown bytes are added on top. Example: if shops encodes to 10 bytes, that
      // slot costs 1 + 1 + 10 = 12, since a length under 128 fits in one varint byte.
      return (value.offers != null ? SuggestHits.ADAPTER.encodedSizeWithTag(1, value.offers) : 0)
          + (value.retailers != null ? SuggestHits.ADAPTER.encodedSizeWithTag(2, value.retailers) : 0)
          + (value.shops != null ? SuggestHits.ADAPTER.encodedSizeWithTag(3, value.shops) : 0)
          + (value.brands != null ? SuggestHits.ADAPTER.encodedSizeWithTag(4, value.brands) : 0)
          + (value.compilations != null ? SuggestHits.ADAPTER.encodedSizeWithTag(5, value.compilations) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SearchSuggest value) throws IOException {
      // Slots go out in tag order with null ones skipped; the nested adapter writes each slot's
      // key and length prefix, and the unknown bytes come last.
      if (value.offers != null) SuggestHits.ADAPTER.encodeWithTag(writer, 1, value.offers);
      if (value.retailers != null) SuggestHits.ADAPTER.encodeWithTag(writer, 2, value.retailers);
      if (value.shops != null) SuggestHits.ADAPTER.encodeWithTag(writer, 3, value.shops);
      if (value.brands != null) SuggestHits.ADAPTER.encodeWithTag(writer, 4, value.brands);
      if (value.compilations != null) SuggestHits.ADAPTER.encodeWithTag(writer, 5, value.compilations);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SearchSuggest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token ties endMessage to this message's bytes; nextTag returns -1 once they are
      // consumed.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // If a tag repeats, the setter keeps only the last decoded SuggestHits, and earlier
            // ones are discarded rather than combined.
            builder.offers(SuggestHits.ADAPTER.decode(reader));
            break;
          }
          case 2: {
            builder.retailers(SuggestHits.ADAPTER.decode(reader));
            break;
          }
          case 3: {
            builder.shops(SuggestHits.ADAPTER.decode(reader));
            break;
          }
          case 4: {
            builder.brands(SuggestHits.ADAPTER.decode(reader));
            break;
          }
          case 5: {
            builder.compilations(SuggestHits.ADAPTER.decode(reader));
            break;
          }
          default: {
            // An unrecognized tag is read with the raw adapter for its wire encoding and stored,
            // so it survives a later re-encode.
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
      // Each present slot is replaced by its adapter's redacted form, so redaction reaches into
      // every nested message before this level's unknown bytes are dropped.
      if (builder.offers != null) builder.offers = SuggestHits.ADAPTER.redact(builder.offers);
      if (builder.retailers != null) builder.retailers = SuggestHits.ADAPTER.redact(builder.retailers);
      if (builder.shops != null) builder.shops = SuggestHits.ADAPTER.redact(builder.shops);
      if (builder.brands != null) builder.brands = SuggestHits.ADAPTER.redact(builder.brands);
      if (builder.compilations != null) builder.compilations = SuggestHits.ADAPTER.redact(builder.compilations);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
