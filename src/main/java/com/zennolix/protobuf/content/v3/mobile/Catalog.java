/*
 * Carries one catalog record as an immutable protobuf message. It holds byte-string ids for itself
 * and its retailer, text fields, two flags, an unsigned offer count, a repeated list of Offer
 * messages and a repeated list of shop ids. Scalar fields are nullable and null means absent:
 * size, encode and toString skip them, while equals and hashCode treat null as a value of its own.
 * The nested adapter writes fields in tag order 1 to 12 and then any unknown bytes. Decoding fills
 * a Builder whose setters simply assign, and build() hands everything to the constructor, which
 * copies both lists into unmodifiable form.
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

public final class Catalog extends AndroidMessage<Catalog, Catalog.Builder> {
  public static final ProtoAdapter<Catalog> ADAPTER = new ProtoAdapter_Catalog();

  public static final Parcelable.Creator<Catalog> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * No code here substitutes these zero values for null; a field that is never set stays null in
   * the message.
   */
  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final ByteString DEFAULT_RETAILERID = ByteString.EMPTY;

  public static final String DEFAULT_COVERURL = "";

  public static final String DEFAULT_CONDITIONS = "";

  public static final Boolean DEFAULT_MAIN = false;

  public static final String DEFAULT_DATESTART = "";

  public static final String DEFAULT_DATEEND = "";

  public static final Long DEFAULT_TOTALOFFERS = 0L;

  public static final String DEFAULT_SHAREURL = "";

  public static final Boolean DEFAULT_INANYSHOP = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString retailerId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String coverUrl;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conditions;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean main;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String dateStart;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String dateEnd;

  /**
   * The wire type is unsigned 64-bit but Java's Long is signed, so counts above Long.MAX_VALUE
   * read back as negative numbers.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long totalOffers;

  @WireField(
      tag = 9,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Offer#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Offer> offers;

  /**
   * Each id is written as its own tagged length-delimited record, since byte fields cannot be
   * packed.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED
  )
  public final List<ByteString> shopIds;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String shareUrl;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean inAnyShop;

  /**
   * Shorthand for a message with no unknown fields.
   */
  public Catalog(ByteString id, ByteString retailerId, String coverUrl, String conditions,
      Boolean main, String dateStart, String dateEnd, Long totalOffers, List<Offer> offers,
      List<ByteString> shopIds, String shareUrl, Boolean inAnyShop) {
    this(id, retailerId, coverUrl, conditions, main, dateStart, dateEnd, totalOffers, offers, shopIds, shareUrl, inAnyShop, ByteString.EMPTY);
  }

  public Catalog(ByteString id, ByteString retailerId, String coverUrl, String conditions,
      Boolean main, String dateStart, String dateEnd, Long totalOffers, List<Offer> offers,
      List<ByteString> shopIds, String shareUrl, Boolean inAnyShop, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.retailerId = retailerId;
    this.coverUrl = coverUrl;
    this.conditions = conditions;
    this.main = main;
    this.dateStart = dateStart;
    this.dateEnd = dateEnd;
    this.totalOffers = totalOffers;
    // Both lists become unmodifiable copies, so later changes to the caller's or the builder's
    // lists cannot alter this message.
    this.offers = Internal.immutableCopyOf("offers", offers);
    this.shopIds = Internal.immutableCopyOf("shopIds", shopIds);
    this.shareUrl = shareUrl;
    this.inAnyShop = inAnyShop;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.retailerId = retailerId;
    builder.coverUrl = coverUrl;
    builder.conditions = conditions;
    builder.main = main;
    builder.dateStart = dateStart;
    builder.dateEnd = dateEnd;
    builder.totalOffers = totalOffers;
    // Lists are copied into fresh mutable lists for the builder, while the scalar fields hold
    // immutable values and are shared directly.
    builder.offers = Internal.copyOf("offers", offers);
    builder.shopIds = Internal.copyOf("shopIds", shopIds);
    builder.shareUrl = shareUrl;
    builder.inAnyShop = inAnyShop;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Catalog)) return false;
    Catalog o = (Catalog) other;
    // Nullable scalars go through Internal.equals so that two nulls match. Lists are never null
    // after construction and are compared element by element in order, so the same offers in
    // another order make two messages unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(retailerId, o.retailerId)
        && Internal.equals(coverUrl, o.coverUrl)
        && Internal.equals(conditions, o.conditions)
        && Internal.equals(main, o.main)
        && Internal.equals(dateStart, o.dateStart)
        && Internal.equals(dateEnd, o.dateEnd)
        && Internal.equals(totalOffers, o.totalOffers)
        && offers.equals(o.offers)
        && shopIds.equals(o.shopIds)
        && Internal.equals(shareUrl, o.shareUrl)
        && Internal.equals(inAnyShop, o.inAnyShop);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null field contributes 0. For example, with only id set, every later step multiplies the
      // running value by 37 and adds 0. The result is cached in hashCode, where 0 means not yet
      // computed.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (retailerId != null ? retailerId.hashCode() : 0);
      result = result * 37 + (coverUrl != null ? coverUrl.hashCode() : 0);
      result = result * 37 + (conditions != null ? conditions.hashCode() : 0);
      result = result * 37 + (main != null ? main.hashCode() : 0);
      result = result * 37 + (dateStart != null ? dateStart.hashCode() : 0);
      result = result * 37 + (dateEnd != null ? dateEnd.hashCode() : 0);
      result = result * 37 + (totalOffers != null ? totalOffers.hashCode() : 0);
      result = result * 37 + offers.hashCode();
      result = result * 37 + shopIds.hashCode();
      result = result * 37 + (shareUrl != null ? shareUrl.hashCode() : 0);
      result = result * 37 + (inAnyShop != null ? inAnyShop.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Null fields and empty lists are left out, and unknown fields are never shown. With nothing
    // set the result is "Catalog{}", because replace clamps to the empty builder's length.
    if (id != null) builder.append(", id=").append(id);
    if (retailerId != null) builder.append(", retailerId=").append(retailerId);
    if (coverUrl != null) builder.append(", coverUrl=").append(coverUrl);
    if (conditions != null) builder.append(", conditions=").append(conditions);
    if (main != null) builder.append(", main=").append(main);
    if (dateStart != null) builder.append(", dateStart=").append(dateStart);
    if (dateEnd != null) builder.append(", dateEnd=").append(dateEnd);
    if (totalOffers != null) builder.append(", totalOffers=").append(totalOffers);
    if (!offers.isEmpty()) builder.append(", offers=").append(offers);
    if (!shopIds.isEmpty()) builder.append(", shopIds=").append(shopIds);
    if (shareUrl != null) builder.append(", shareUrl=").append(shareUrl);
    if (inAnyShop != null) builder.append(", inAnyShop=").append(inAnyShop);
    return builder.replace(0, 2, "Catalog{").append('}').toString();
  }

  private static final class ProtoAdapter_Catalog extends ProtoAdapter<Catalog> {
    ProtoAdapter_Catalog() {
      super(FieldEncoding.LENGTH_DELIMITED, Catalog.class);
    }

    @Override
    public int encodedSize(Catalog value) {
      // Each absent scalar adds 0 bytes. Repeated adapters add a tag and a length for each element
      // and 0 for an empty list, and unknown fields add their raw byte count. Example: with only
      // id set to 3 bytes, the size is 1 tag byte + 1 length byte + 3 = 5.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.retailerId != null ? ProtoAdapter.BYTES.encodedSizeWithTag(2, value.retailerId) : 0)
          + (value.coverUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.coverUrl) : 0)
          + (value.conditions != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.conditions) : 0)
          + (value.main != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.main) : 0)
          + (value.dateStart != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.dateStart) : 0)
          + (value.dateEnd != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.dateEnd) : 0)
          + (value.totalOffers != null ? ProtoAdapter.UINT64.encodedSizeWithTag(8, value.totalOffers) : 0)
          + Offer.ADAPTER.asRepeated().encodedSizeWithTag(9, value.offers)
          + ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(10, value.shopIds)
          + (value.shareUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.shareUrl) : 0)
          + (value.inAnyShop != null ? ProtoAdapter.BOOL.encodedSizeWithTag(12, value.inAnyShop) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Catalog value) throws IOException {
      // Fields are written in ascending tag order. A field set to an empty string or false is
      // still written, since only null is skipped.
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.retailerId != null) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.retailerId);
      if (value.coverUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.coverUrl);
      if (value.conditions != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.conditions);
      if (value.main != null) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.main);
      if (value.dateStart != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.dateStart);
      if (value.dateEnd != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.dateEnd);
      if (value.totalOffers != null) ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.totalOffers);
      Offer.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.offers);
      ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 10, value.shopIds);
      if (value.shareUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.shareUrl);
      if (value.inAnyShop != null) ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.inAnyShop);
      // Unknown fields are appended raw at the end, so a decode-then-encode round trip keeps tags
      // this class does not know.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Catalog decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the loop, and nextTag returns -1 once this message's
      // bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Scalar setters assign, so if a tag appears twice the later value wins. For example,
          // two tag-8 records holding 5 then 7 leave totalOffers at 7.
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.retailerId(ProtoAdapter.BYTES.decode(reader)); break;
          case 3: builder.coverUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.conditions(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.main(ProtoAdapter.BOOL.decode(reader)); break;
          case 6: builder.dateStart(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.dateEnd(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.totalOffers(ProtoAdapter.UINT64.decode(reader)); break;
          // Repeated tags append instead, keeping every record in wire order.
          case 9: builder.offers.add(Offer.ADAPTER.decode(reader)); break;
          case 10: builder.shopIds.add(ProtoAdapter.BYTES.decode(reader)); break;
          case 11: builder.shareUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.inAnyShop(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unknown tags are read with the raw adapter for their wire encoding and stored on the
            // builder, to be written back by encode.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Catalog redact(Catalog value) {
      Builder builder = value.newBuilder();
      // Only the offers elements go through Offer's redaction; every other field is copied
      // unchanged, and unknown fields are dropped.
      Internal.redactElements(builder.offers, Offer.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * The mutable counterpart used by decode and newBuilder. Its fields are public and may be
   * assigned directly, bypassing the list setters' element checks.
   */
  public static final class Builder extends Message.Builder<Catalog, Builder> {
    public ByteString id;

    public ByteString retailerId;

    public String coverUrl;

    public String conditions;

    public Boolean main;

    public String dateStart;

    public String dateEnd;

    public Long totalOffers;

    public List<Offer> offers;

    public List<ByteString> shopIds;

    public String shareUrl;

    public Boolean inAnyShop;

    /**
     * Lists start empty and non-null, so decode can append to them without a check.
     */
    public Builder() {
      offers = Internal.newMutableList();
      shopIds = Internal.newMutableList();
    }

    /**
     * Scalar setters accept null, which clears the field so it is left out of encoding.
     */
    public Builder id(ByteString id) {
      this.id = id;
      return this;
    }

    public Builder retailerId(ByteString retailerId) {
      this.retailerId = retailerId;
      return this;
    }

    public Builder coverUrl(String coverUrl) {
      this.coverUrl = coverUrl;
      return this;
    }

    public Builder conditions(String conditions) {
      this.conditions = conditions;
      return this;
    }

    public Builder main(Boolean main) {
      this.main = main;
      return this;
    }

    public Builder dateStart(String dateStart) {
      this.dateStart = dateStart;
      return this;
    }

    public Builder dateEnd(String dateEnd) {
      this.dateEnd = dateEnd;
      return this;
    }

    public Builder totalOffers(Long totalOffers) {
      this.totalOffers = totalOffers;
      return this;
    }

    public Builder offers(List<Offer> offers) {
      // The elements are checked, then the caller's list itself is held, not a copy. build() makes
      // the copy, so edits to the list before build() still take effect.
      Internal.checkElementsNotNull(offers);
      this.offers = offers;
      return this;
    }

    public Builder shopIds(List<ByteString> shopIds) {
      Internal.checkElementsNotNull(shopIds);
      this.shopIds = shopIds;
      return this;
    }

    public Builder shareUrl(String shareUrl) {
      this.shareUrl = shareUrl;
      return this;
    }

    public Builder inAnyShop(Boolean inAnyShop) {
      this.inAnyShop = inAnyShop;
      return this;
    }

    @Override
    public Catalog build() {
      // Each call builds a fresh message from the current state, so the builder can be changed and
      // built again.
      return new Catalog(id, retailerId, coverUrl, conditions, main, dateStart, dateEnd, totalOffers, offers, shopIds, shareUrl, inAnyShop, super.buildUnknownFields());
    }
  }
}
