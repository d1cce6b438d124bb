/*
 * Defines an offer as a protobuf message on the Wire runtime: 25 tagged fields (ids as raw bytes,
 * prices and quantities as floats, text, flags and four repeated lists), plus a nested
 * CalculatedPrice message that is the element type of one list. Messages are immutable: a Builder
 * collects values, build() hands them and any unknown fields to the full constructor, and
 * newBuilder() turns a message back into a builder. The private adapters convert to and from wire
 * bytes. Decode feeds each tag into a fresh Builder. Encode writes each non-null field in tag
 * order, then the retained unknown bytes, and encodedSize must count exactly what encode writes.
 * The same adapter backs the Android Parcelable CREATOR, and redact strips unknown fields from the
 * message and from its nested prices.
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

/**
 * Every scalar field is a nullable boxed value, where null means the tag was absent. Every
 * repeated field is a non-null list, and equals, hashCode and toString rely on that without
 * checking.
 */
public final class Offer extends AndroidMessage<Offer, Offer.Builder> {
  /**
   * Shared codec for this message, used by the base-class constructor, the Parcelable creator and
   * callers. It is declared before CREATOR because static fields initialize in textual order, and
   * CREATOR reads ADAPTER while being built.
   */
  public static final ProtoAdapter<Offer> ADAPTER = new ProtoAdapter_Offer();

  /**
   * Parcels go through ADAPTER, so a parcel carries the same bytes that encode writes, unknown
   * fields included.
   */
  public static final Parcelable.Creator<Offer> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Zero values for the scalar fields, in proto3 style: empty bytes, 0, false and the empty
   * string.
   */
  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final Float DEFAULT_PRICEOLD = 0f;

  public static final Float DEFAULT_PRICENEW = 0f;

  public static final Boolean DEFAULT_PRICEISFROM = false;

  public static final ByteString DEFAULT_SEGMENTID = ByteString.EMPTY;

  public static final Float DEFAULT_QUANTITY = 0f;

  public static final String DEFAULT_QUANTITYUNIT = "";

  public static final Float DEFAULT_DISCOUNT = 0f;

  public static final String DEFAULT_DISCOUNTUNIT = "";

  public static final String DEFAULT_DISCOUNTLABEL = "";

  public static final Integer DEFAULT_DISCOUNTPERCENT = 0;

  public static final String DEFAULT_COUNTRY = "";

  public static final String DEFAULT_DATESTART = "";

  public static final String DEFAULT_DATEEND = "";

  public static final ByteString DEFAULT_METAID = ByteString.EMPTY;

  public static final ByteString DEFAULT_RETAILERID = ByteString.EMPTY;

  public static final String DEFAULT_QUANTITYTYPE = "";

  public static final Boolean DEFAULT_ACTIVE = false;

  public static final String DEFAULT_DRUGSTYPE = "";

  public static final String DEFAULT_DESCRIPTION = "";

  public static final String DEFAULT_IMAGEURL = "";

  /**
   * Tag numbers and adapters, not the order of fields in the class, fix the wire format. Changing
   * either makes previously encoded bytes decode into the wrong field or fail.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String imageUrl;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float priceOld;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float priceNew;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean priceIsFrom;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString segmentId;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float quantity;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String quantityUnit;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float discount;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String discountUnit;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String discountLabel;

  /**
   * Encoded as an unsigned varint. A negative Integer is written as its unsigned 32-bit value,
   * which takes five bytes, and decodes back to the same negative Integer.
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer discountPercent;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String country;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String dateStart;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String dateEnd;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString metaId;

  /**
   * Length-delimited values can't be packed, so each element is its own tag-18 record, and an
   * empty list writes nothing at all.
   */
  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED
  )
  public final List<ByteString> compilationIds;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED
  )
  public final List<ByteString> brandIds;

  /**
   * Each element is a nested CalculatedPrice written as its own length-prefixed tag-20 record, in
   * list order. Decode appends them in the order they are met.
   */
  @WireField(
      tag = 20,
      adapter = "com.zennolix.protobuf.content.v3.web.Offer$CalculatedPrice#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CalculatedPrice> calculatedPrices;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString retailerId;

  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED
  )
  public final List<ByteString> catalogIds;

  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String quantityType;

  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean active;

  @WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String drugsType;

  /**
   * Form for building from code. It passes no unknown fields, so the resulting message encodes
   * only the known tags.
   */
  public Offer(ByteString id, String description, String imageUrl, Float priceOld, Float priceNew,
      Boolean priceIsFrom, ByteString segmentId, Float quantity, String quantityUnit, Float discount,
      String discountUnit, String discountLabel, Integer discountPercent, String country,
      String dateStart, String dateEnd, ByteString metaId, List<ByteString> compilationIds,
      List<ByteString> brandIds, List<CalculatedPrice> calculatedPrices, ByteString retailerId,
      List<ByteString> catalogIds, String quantityType, Boolean active, String drugsType) {
    this(id, description, imageUrl, priceOld, priceNew, priceIsFrom, segmentId, quantity, quantityUnit, discount, discountUnit, discountLabel, discountPercent, country, dateStart, dateEnd, metaId, compilationIds, brandIds, calculatedPrices, retailerId, catalogIds, quantityType, active, drugsType, ByteString.EMPTY);
  }

  /**
   * Full constructor, used by build() and therefore by decode. Scalars are stored as passed, null
   * allowed. Each list goes through immutableCopyOf, which rejects a null list, so none of the
   * four list fields is ever null afterwards.
   */
  public Offer(ByteString id, String description, String imageUrl, Float priceOld, Float priceNew,
      Boolean priceIsFrom, ByteString segmentId, Float quantity, String quantityUnit, Float discount,
      String discountUnit, String discountLabel, Integer discountPercent, String country,
      String dateStart, String dateEnd, ByteString metaId, List<ByteString> compilationIds,
      List<ByteString> brandIds, List<CalculatedPrice> calculatedPrices, ByteString retailerId,
      List<ByteString> catalogIds, String quantityType, Boolean active, String drugsType,
      ByteString unknownFields) {
    // The base class keeps the adapter and the unknown bytes. unknownFields() later returns those
    // bytes for equals, hashCode, encode and newBuilder.
    super(ADAPTER, unknownFields);
    this.id = id;
    this.description = description;
    this.imageUrl = imageUrl;
    this.priceOld = priceOld;
    this.priceNew = priceNew;
    this.priceIsFrom = priceIsFrom;
    this.segmentId = segmentId;
    this.quantity = quantity;
    this.quantityUnit = quantityUnit;
    this.discount = discount;
    this.discountUnit = discountUnit;
    this.discountLabel = discountLabel;
    this.discountPercent = discountPercent;
    this.country = country;
    this.dateStart = dateStart;
    this.dateEnd = dateEnd;
    this.metaId = metaId;
    // The lists are held as immutable copies, so later edits to a builder's lists cannot alter an
    // already built message. Those lists are the ones decode appends to and the ones list setters
    // store by reference.
    this.compilationIds = Internal.immutableCopyOf("compilationIds", compilationIds);
    this.brandIds = Internal.immutableCopyOf("brandIds", brandIds);
    this.calculatedPrices = Internal.immutableCopyOf("calculatedPrices", calculatedPrices);
    this.retailerId = retailerId;
    this.catalogIds = Internal.immutableCopyOf("catalogIds", catalogIds);
    this.quantityType = quantityType;
    this.active = active;
    this.drugsType = drugsType;
  }

  /**
   * Turns the message back into a mutable builder. Scalars are shared because they are immutable
   * values, lists are copied into fresh mutable lists, and unknown fields are re-added, so build()
   * on an untouched builder yields an equal message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.description = description;
    builder.imageUrl = imageUrl;
    builder.priceOld = priceOld;
    builder.priceNew = priceNew;
    builder.priceIsFrom = priceIsFrom;
    builder.segmentId = segmentId;
    builder.quantity = quantity;
    builder.quantityUnit = quantityUnit;
    builder.discount = discount;
    builder.discountUnit = discountUnit;
    builder.discountLabel = discountLabel;
    builder.discountPercent = discountPercent;
    builder.country = country;
    builder.dateStart = dateStart;
    builder.dateEnd = dateEnd;
    builder.metaId = metaId;
    // copyOf gives the builder its own mutable list. Handing over the message's immutable list
    // instead would make add() on the builder's list throw, and redact relies on mutating it.
    builder.compilationIds = Internal.copyOf("compilationIds", compilationIds);
    builder.brandIds = Internal.copyOf("brandIds", brandIds);
    builder.calculatedPrices = Internal.copyOf("calculatedPrices", calculatedPrices);
    builder.retailerId = retailerId;
    builder.catalogIds = Internal.copyOf("catalogIds", catalogIds);
    builder.quantityType = quantityType;
    builder.active = active;
    builder.drugsType = drugsType;
    // Without this step, a rebuilt message would lose tags this class has no field for, and equals
    // against the original would return false.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields are compared first, then each known field. Internal.equals counts two nulls as
   * equal and otherwise uses equals, so Float fields compare by Float.equals: NaN equals NaN,
   * while 0.0f and -0.0f differ. An extra unknown tag alone makes two messages unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Offer)) return false;
    Offer o = (Offer) other;
    // The four lists are compared with equals directly and without null checks, which holds
    // because the constructor never stores a null list. List equality is order-sensitive, so the
    // same ids in another order give unequal messages.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(description, o.description)
        && Internal.equals(imageUrl, o.imageUrl)
        && Internal.equals(priceOld, o.priceOld)
        && Internal.equals(priceNew, o.priceNew)
        && Internal.equals(priceIsFrom, o.priceIsFrom)
        && Internal.equals(segmentId, o.segmentId)
        && Internal.equals(quantity, o.quantity)
        && Internal.equals(quantityUnit, o.quantityUnit)
        && Internal.equals(discount, o.discount)
        && Internal.equals(discountUnit, o.discountUnit)
        && Internal.equals(discountLabel, o.discountLabel)
        && Internal.equals(discountPercent, o.discountPercent)
        && Internal.equals(country, o.country)
        && Internal.equals(dateStart, o.dateStart)
        && Internal.equals(dateEnd, o.dateEnd)
        && Internal.equals(metaId, o.metaId)
        && compilationIds.equals(o.compilationIds)
        && brandIds.equals(o.brandIds)
        && calculatedPrices.equals(o.calculatedPrices)
        && Internal.equals(retailerId, o.retailerId)
        && catalogIds.equals(o.catalogIds)
        && Internal.equals(quantityType, o.quantityType)
        && Internal.equals(active, o.active)
        && Internal.equals(drugsType, o.drugsType);
  }

  /**
   * Computed once and cached in the base class's hashCode slot. Zero doubles as "not yet
   * computed", so a message whose hash really is 0 recomputes it on every call, getting the same
   * result each time because the fields never change.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0. With
      // unknown-field hash u and id hash i, result is u*37+i after this line, and 1369u+37i after
      // a null description.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (imageUrl != null ? imageUrl.hashCode() : 0);
      result = result * 37 + (priceOld != null ? priceOld.hashCode() : 0);
      result = result * 37 + (priceNew != null ? priceNew.hashCode() : 0);
      result = result * 37 + (priceIsFrom != null ? priceIsFrom.hashCode() : 0);
      result = result * 37 + (segmentId != null ? segmentId.hashCode() : 0);
      result = result * 37 + (quantity != null ? quantity.hashCode() : 0);
      result = result * 37 + (quantityUnit != null ? quantityUnit.hashCode() : 0);
      result = result * 37 + (discount != null ? discount.hashCode() : 0);
      result = result * 37 + (discountUnit != null ? discountUnit.hashCode() : 0);
      result = result * 37 + (discountLabel != null ? discountLabel.hashCode() : 0);
      result = result * 37 + (discountPercent != null ? discountPercent.hashCode() : 0);
      result = result * 37 + (country != null ? country.hashCode() : 0);
      result = result * 37 + (dateStart != null ? dateStart.hashCode() : 0);
      result = result * 37 + (dateEnd != null ? dateEnd.hashCode() : 0);
      result = result * 37 + (metaId != null ? metaId.hashCode() : 0);
      // A list contributes List.hashCode, which is 1 for an empty list, not 0, and which depends
      // on element order.
      result = result * 37 + compilationIds.hashCode();
      result = result * 37 + brandIds.hashCode();
      result = result * 37 + calculatedPrices.hashCode();
      result = result * 37 + (retailerId != null ? retailerId.hashCode() : 0);
      result = result * 37 + catalogIds.hashCode();
      result = result * 37 + (quantityType != null ? quantityType.hashCode() : 0);
      result = result * 37 + (active != null ? active.hashCode() : 0);
      result = result * 37 + (drugsType != null ? drugsType.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  /**
   * Each present field appends ", name=value", and the leading two characters are then replaced by
   * "Offer{". With every scalar null and every list empty, the builder is empty, replace clamps
   * its end to length 0, and the result is "Offer{}". Byte fields print through
   * ByteString.toString, not as text.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (description != null) builder.append(", description=").append(description);
    if (imageUrl != null) builder.append(", imageUrl=").append(imageUrl);
    if (priceOld != null) builder.append(", priceOld=").append(priceOld);
    if (priceNew != null) builder.append(", priceNew=").append(priceNew);
    if (priceIsFrom != null) builder.append(", priceIsFrom=").append(priceIsFrom);
    if (segmentId != null) builder.append(", segmentId=").append(segmentId);
    if (quantity != null) builder.append(", quantity=").append(quantity);
    if (quantityUnit != null) builder.append(", quantityUnit=").append(quantityUnit);
    if (discount != null) builder.append(", discount=").append(discount);
    if (discountUnit != null) builder.append(", discountUnit=").append(discountUnit);
    if (discountLabel != null) builder.append(", discountLabel=").append(discountLabel);
    if (discountPercent != null) builder.append(", discountPercent=").append(discountPercent);
    if (country != null) builder.append(", country=").append(country);
    if (dateStart != null) builder.append(", dateStart=").append(dateStart);
    if (dateEnd != null) builder.append(", dateEnd=").append(dateEnd);
    if (metaId != null) builder.append(", metaId=").append(metaId);
    if (!compilationIds.isEmpty()) builder.append(", compilationIds=").append(compilationIds);
    if (!brandIds.isEmpty()) builder.append(", brandIds=").append(brandIds);
    if (!calculatedPrices.isEmpty()) builder.append(", calculatedPrices=").append(calculatedPrices);
    if (retailerId != null) builder.append(", retailerId=").append(retailerId);
    if (!catalogIds.isEmpty()) builder.append(", catalogIds=").append(catalogIds);
    if (quantityType != null) builder.append(", quantityType=").append(quantityType);
    if (active != null) builder.append(", active=").append(active);
    if (drugsType != null) builder.append(", drugsType=").append(drugsType);
    return builder.replace(0, 2, "Offer{").append('}').toString();
  }

  /**
   * Nested message for one computed price: quantity, price, a unit string and a boolean flag. It
   * follows the same pattern as Offer: null means absent, instances are immutable, and it has a
   * builder and an adapter. In this file it appears as the element type of Offer.calculatedPrices.
   */
  public static final class CalculatedPrice extends AndroidMessage<CalculatedPrice, CalculatedPrice.Builder> {
    public static final ProtoAdapter<CalculatedPrice> ADAPTER = new ProtoAdapter_CalculatedPrice();

    public static final Parcelable.Creator<CalculatedPrice> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final Float DEFAULT_QUANTITY = 0f;

    public static final Float DEFAULT_PRICE = 0f;

    public static final String DEFAULT_QUANTITYUNIT = "";

    /**
     * Zero value for default_. That field has a trailing underscore because default is a Java
     * keyword, and toString still labels it "default=".
     */
    public static final Boolean DEFAULT_DEFAULT_ = false;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    public final Float quantity;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    public final Float price;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String quantityUnit;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean default_;

    /**
     * Builds a price with no unknown fields.
     */
    public CalculatedPrice(Float quantity, Float price, String quantityUnit, Boolean default_) {
      this(quantity, price, quantityUnit, default_, ByteString.EMPTY);
    }

    /**
     * All four fields are stored as passed, including null; there are no lists here, so there is
     * no copying step.
     */
    public CalculatedPrice(Float quantity, Float price, String quantityUnit, Boolean default_,
        ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.quantity = quantity;
      this.price = price;
      this.quantityUnit = quantityUnit;
      this.default_ = default_;
    }

    /**
     * Copies the four scalars and the unknown bytes, so an unchanged builder rebuilds into an
     * equal price.
     */
    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.quantity = quantity;
      builder.price = price;
      builder.quantityUnit = quantityUnit;
      builder.default_ = default_;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    /**
     * Same rules as Offer.equals, so two prices are equal only if their unknown bytes also match.
     * This feeds into Offer.equals, which compares calculatedPrices element by element.
     */
    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof CalculatedPrice)) return false;
      CalculatedPrice o = (CalculatedPrice) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(quantity, o.quantity)
          && Internal.equals(price, o.price)
          && Internal.equals(quantityUnit, o.quantityUnit)
          && Internal.equals(default_, o.default_);
    }

    /**
     * Cached in the same way as Offer.hashCode. For quantity hash q, every other field null and
     * unknown hash u, the steps give u*37+q, then three more multiplications by 37, for a final
     * value of 1874161u + 50653q.
     */
    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (quantity != null ? quantity.hashCode() : 0);
        result = result * 37 + (price != null ? price.hashCode() : 0);
        result = result * 37 + (quantityUnit != null ? quantityUnit.hashCode() : 0);
        result = result * 37 + (default_ != null ? default_.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    /**
     * A price with every field null prints "CalculatedPrice{}", because replace clamps to the
     * empty builder's length.
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (quantity != null) builder.append(", quantity=").append(quantity);
      if (price != null) builder.append(", price=").append(price);
      if (quantityUnit != null) builder.append(", quantityUnit=").append(quantityUnit);
      if (default_ != null) builder.append(", default=").append(default_);
      return builder.replace(0, 2, "CalculatedPrice{").append('}').toString();
    }

    /**
     * Mutable and unsynchronized. Setters return this for chaining and accept null, which clears a
     * field so that it is not encoded.
     */
    public static final class Builder extends Message.Builder<CalculatedPrice, Builder> {
      public Float quantity;

      public Float price;

      public String quantityUnit;

      public Boolean default_;

      public Builder() {
      }

      public Builder quantity(Float quantity) {
        this.quantity = quantity;
        return this;
      }

      public Builder price(Float price) {
        this.price = price;
        return this;
      }

      public Builder quantityUnit(String quantityUnit) {
        this.quantityUnit = quantityUnit;
        return this;
      }

      public Builder default_(Boolean default_) {
        this.default_ = default_;
        return this;
      }

      /**
       * Passes along unknown fields gathered by decode, so a decoded price keeps tags it did not
       * recognize.
       */
      @Override
      public CalculatedPrice build() {
        return new CalculatedPrice(quantity, price, quantityUnit, default_, super.buildUnknownFields());
      }
    }

    /**
     * LENGTH_DELIMITED means a CalculatedPrice is always written as a length-prefixed nested
     * record, which is how it appears under tag 20 of Offer.
     */
    private static final class ProtoAdapter_CalculatedPrice extends ProtoAdapter<CalculatedPrice> {
      ProtoAdapter_CalculatedPrice() {
        super(FieldEncoding.LENGTH_DELIMITED, CalculatedPrice.class);
      }

      /**
       * Must mirror encode exactly: the same null checks, the same tags and the raw unknown bytes.
       * Wire writes this size as the length prefix when nesting, so a mismatch corrupts the
       * enclosing Offer. For example, a price alone takes 5 bytes: a one-byte key for tag 2 plus a
       * fixed 4-byte float.
       */
      @Override
      public int encodedSize(CalculatedPrice value) {
        return (value.quantity != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.quantity) : 0)
            + (value.price != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.price) : 0)
            + (value.quantityUnit != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.quantityUnit) : 0)
            + (value.default_ != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.default_) : 0)
            + value.unknownFields().size();
      }

      /**
       * Writes the known fields in tag order, then appends the unknown bytes verbatim. Unknown
       * tags therefore end up after the known ones, wherever they stood in the input.
       */
      @Override
      public void encode(ProtoWriter writer, CalculatedPrice value) throws IOException {
        if (value.quantity != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.quantity);
        if (value.price != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.price);
        if (value.quantityUnit != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.quantityUnit);
        if (value.default_ != null) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.default_);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * Reads tags until nextTag returns -1 at the end of this message's bounds. A scalar tag seen
       * twice calls its setter twice, so the last value wins. beginMessage and endMessage must be
       * paired with the same token.
       */
      @Override
      public CalculatedPrice decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.quantity(ProtoAdapter.FLOAT.decode(reader)); break;
            case 2: builder.price(ProtoAdapter.FLOAT.decode(reader)); break;
            case 3: builder.quantityUnit(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.default_(ProtoAdapter.BOOL.decode(reader)); break;
            // A tag outside 1 to 4 is read with the encoding found on the wire and kept as an
            // unknown field, so re-encoding writes it back instead of dropping it.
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

      /**
       * Keeps every known field and drops only the unknown fields, since none of the four fields
       * is marked redacted.
       */
      @Override
      public CalculatedPrice redact(CalculatedPrice value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Builder fields are public and may be assigned directly. build() does not validate scalars, and
   * nulls stay null in the message.
   */
  public static final class Builder extends Message.Builder<Offer, Builder> {
    public ByteString id;

    public String description;

    public String imageUrl;

    public Float priceOld;

    public Float priceNew;

    public Boolean priceIsFrom;

    public ByteString segmentId;

    public Float quantity;

    public String quantityUnit;

    public Float discount;

    public String discountUnit;

    public String discountLabel;

    public Integer discountPercent;

    public String country;

    public String dateStart;

    public String dateEnd;

    public ByteString metaId;

    public List<ByteString> compilationIds;

    public List<ByteString> brandIds;

    public List<CalculatedPrice> calculatedPrices;

    public ByteString retailerId;

    public List<ByteString> catalogIds;

    public String quantityType;

    public Boolean active;

    public String drugsType;

    /**
     * Starts all four lists empty and mutable, because decode appends to them directly with add().
     * A null list here would make the first repeated tag throw during decode.
     */
    public Builder() {
      compilationIds = Internal.newMutableList();
      brandIds = Internal.newMutableList();
      calculatedPrices = Internal.newMutableList();
      catalogIds = Internal.newMutableList();
    }

    public Builder id(ByteString id) {
      this.id = id;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder imageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }

    public Builder priceOld(Float priceOld) {
      this.priceOld = priceOld;
      return this;
    }

    public Builder priceNew(Float priceNew) {
      this.priceNew = priceNew;
      return this;
    }

    public Builder priceIsFrom(Boolean priceIsFrom) {
      this.priceIsFrom = priceIsFrom;
      return this;
    }

    public Builder segmentId(ByteString segmentId) {
      this.segmentId = segmentId;
      return this;
    }

    public Builder quantity(Float quantity) {
      this.quantity = quantity;
      return this;
    }

    public Builder quantityUnit(String quantityUnit) {
      this.quantityUnit = quantityUnit;
      return this;
    }

    public Builder discount(Float discount) {
      this.discount = discount;
      return this;
    }

    public Builder discountUnit(String discountUnit) {
      this.discountUnit = discountUnit;
      return this;
    }

    public Builder discountLabel(String discountLabel) {
      this.discountLabel = discountLabel;
      return this;
    }

    public Builder discountPercent(Integer discountPercent) {
      this.discountPercent = discountPercent;
      return this;
    }

    public Builder country(String country) {
      this.country = country;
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

    public Builder metaId(ByteString metaId) {
      this.metaId = metaId;
      return this;
    }

    /**
     * Rejects null elements but stores the caller's list by reference. Changes the caller makes to
     * it before build() therefore show up in the message; the constructor copies it only at build
     * time.
     */
    public Builder compilationIds(List<ByteString> compilationIds) {
      Internal.checkElementsNotNull(compilationIds);
      this.compilationIds = compilationIds;
      return this;
    }

    public Builder brandIds(List<ByteString> brandIds) {
      Internal.checkElementsNotNull(brandIds);
      this.brandIds = brandIds;
      return this;
    }

    public Builder calculatedPrices(List<CalculatedPrice> calculatedPrices) {
      Internal.checkElementsNotNull(calculatedPrices);
      this.calculatedPrices = calculatedPrices;
      return this;
    }

    public Builder retailerId(ByteString retailerId) {
      this.retailerId = retailerId;
      return this;
    }

    public Builder catalogIds(List<ByteString> catalogIds) {
      Internal.checkElementsNotNull(catalogIds);
      this.catalogIds = catalogIds;
      return this;
    }

    public Builder quantityType(String quantityType) {
      this.quantityType = quantityType;
      return this;
    }

    public Builder active(Boolean active) {
      this.active = active;
      return this;
    }

    public Builder drugsType(String drugsType) {
      this.drugsType = drugsType;
      return this;
    }

    /**
     * Each call creates a new message from the current builder state. The constructor copies the
     * lists, so the builder can keep being edited and built again without affecting earlier
     * results.
     */
    @Override
    public Offer build() {
      return new Offer(id, description, imageUrl, priceOld, priceNew, priceIsFrom, segmentId, quantity, quantityUnit, discount, discountUnit, discountLabel, discountPercent, country, dateStart, dateEnd, metaId, compilationIds, brandIds, calculatedPrices, retailerId, catalogIds, quantityType, active, drugsType, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Offer extends ProtoAdapter<Offer> {
    ProtoAdapter_Offer() {
      super(FieldEncoding.LENGTH_DELIMITED, Offer.class);
    }

    /**
     * Sum of each present field's key and payload, plus the unknown bytes. Tags 1 to 15 take a
     * one-byte key and tags 16 to 25 take two bytes. So priceNew at tag 5 costs 1 + 4 = 5 bytes,
     * while dateEnd "abc" at tag 16 costs a 2-byte key, a 1-byte length and 3 bytes, 6 in all. An
     * empty repeated list adds 0.
     */
    @Override
    public int encodedSize(Offer value) {
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.description != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.description) : 0)
          + (value.imageUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.imageUrl) : 0)
          + (value.priceOld != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.priceOld) : 0)
          + (value.priceNew != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(5, value.priceNew) : 0)
          + (value.priceIsFrom != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.priceIsFrom) : 0)
          + (value.segmentId != null ? ProtoAdapter.BYTES.encodedSizeWithTag(7, value.segmentId) : 0)
          + (value.quantity != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(8, value.quantity) : 0)
          + (value.quantityUnit != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.quantityUnit) : 0)
          + (value.discount != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(10, value.discount) : 0)
          + (value.discountUnit != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.discountUnit) : 0)
          + (value.discountLabel != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.discountLabel) : 0)
          + (value.discountPercent != null ? ProtoAdapter.UINT32.encodedSizeWithTag(13, value.discountPercent) : 0)
          + (value.country != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, value.country) : 0)
          + (value.dateStart != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, value.dateStart) : 0)
          + (value.dateEnd != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.dateEnd) : 0)
          + (value.metaId != null ? ProtoAdapter.BYTES.encodedSizeWithTag(17, value.metaId) : 0)
          + ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(18, value.compilationIds)
          + ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(19, value.brandIds)
          + CalculatedPrice.ADAPTER.asRepeated().encodedSizeWithTag(20, value.calculatedPrices)
          + (value.retailerId != null ? ProtoAdapter.BYTES.encodedSizeWithTag(21, value.retailerId) : 0)
          + ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(22, value.catalogIds)
          + (value.quantityType != null ? ProtoAdapter.STRING.encodedSizeWithTag(23, value.quantityType) : 0)
          + (value.active != null ? ProtoAdapter.BOOL.encodedSizeWithTag(24, value.active) : 0)
          + (value.drugsType != null ? ProtoAdapter.STRING.encodedSizeWithTag(25, value.drugsType) : 0)
          + value.unknownFields().size();
    }

    /**
     * Only null scalars are skipped. An explicitly set empty string, false or 0 is still written,
     * so decode returns it as that value rather than null.
     */
    @Override
    public void encode(ProtoWriter writer, Offer value) throws IOException {
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.description != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.description);
      if (value.imageUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.imageUrl);
      if (value.priceOld != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.priceOld);
      if (value.priceNew != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 5, value.priceNew);
      if (value.priceIsFrom != null) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.priceIsFrom);
      if (value.segmentId != null) ProtoAdapter.BYTES.encodeWithTag(writer, 7, value.segmentId);
      if (value.quantity != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 8, value.quantity);
      if (value.quantityUnit != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.quantityUnit);
      if (value.discount != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 10, value.discount);
      if (value.discountUnit != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.discountUnit);
      if (value.discountLabel != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.discountLabel);
      if (value.discountPercent != null) ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.discountPercent);
      if (value.country != null) ProtoAdapter.STRING.encodeWithTag(writer, 14, value.country);
      if (value.dateStart != null) ProtoAdapter.STRING.encodeWithTag(writer, 15, value.dateStart);
      if (value.dateEnd != null) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.dateEnd);
      if (value.metaId != null) ProtoAdapter.BYTES.encodeWithTag(writer, 17, value.metaId);
      // Repeated fields are written element by element, each with its own key, in list order.
      // Placing them between metaId and retailerId keeps the whole output in tag order.
      ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 18, value.compilationIds);
      ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 19, value.brandIds);
      CalculatedPrice.ADAPTER.asRepeated().encodeWithTag(writer, 20, value.calculatedPrices);
      if (value.retailerId != null) ProtoAdapter.BYTES.encodeWithTag(writer, 21, value.retailerId);
      ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 22, value.catalogIds);
      if (value.quantityType != null) ProtoAdapter.STRING.encodeWithTag(writer, 23, value.quantityType);
      if (value.active != null) ProtoAdapter.BOOL.encodeWithTag(writer, 24, value.active);
      if (value.drugsType != null) ProtoAdapter.STRING.encodeWithTag(writer, 25, value.drugsType);
      // Unknown fields go last, after tag 25, whatever their tag numbers are.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Decodes through a fresh Builder, so absent tags stay null and lists start empty. A repeated
     * scalar tag overwrites, so the last value wins. Each occurrence of tag 18, 19, 20 or 22
     * appends one element, so two tag-18 records yield a two-element compilationIds.
     */
    @Override
    public Offer decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.imageUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.priceOld(ProtoAdapter.FLOAT.decode(reader)); break;
          case 5: builder.priceNew(ProtoAdapter.FLOAT.decode(reader)); break;
          case 6: builder.priceIsFrom(ProtoAdapter.BOOL.decode(reader)); break;
          case 7: builder.segmentId(ProtoAdapter.BYTES.decode(reader)); break;
          case 8: builder.quantity(ProtoAdapter.FLOAT.decode(reader)); break;
          case 9: builder.quantityUnit(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.discount(ProtoAdapter.FLOAT.decode(reader)); break;
          case 11: builder.discountUnit(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.discountLabel(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.discountPercent(ProtoAdapter.UINT32.decode(reader)); break;
          case 14: builder.country(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.dateStart(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.dateEnd(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.metaId(ProtoAdapter.BYTES.decode(reader)); break;
          // Appends straight to the builder's list, which is why the Builder constructor must
          // create these lists.
          case 18: builder.compilationIds.add(ProtoAdapter.BYTES.decode(reader)); break;
          case 19: builder.brandIds.add(ProtoAdapter.BYTES.decode(reader)); break;
          // The nested adapter reads one length-prefixed CalculatedPrice, keeping that element's
          // own unknown fields.
          case 20: builder.calculatedPrices.add(CalculatedPrice.ADAPTER.decode(reader)); break;
          case 21: builder.retailerId(ProtoAdapter.BYTES.decode(reader)); break;
          case 22: builder.catalogIds.add(ProtoAdapter.BYTES.decode(reader)); break;
          case 23: builder.quantityType(ProtoAdapter.STRING.decode(reader)); break;
          case 24: builder.active(ProtoAdapter.BOOL.decode(reader)); break;
          case 25: builder.drugsType(ProtoAdapter.STRING.decode(reader)); break;
          // Tags with no field here are read with whatever encoding the wire shows and kept as
          // unknown fields. encode later writes them back after tag 25.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must receive the token from beginMessage, so the reader returns to the enclosing message's
      // bounds.
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Starts from newBuilder, so every known scalar and byte field is kept. Only unknown fields
     * are removed, both here and inside each nested price.
     */
    @Override
    public Offer redact(Offer value) {
      Builder builder = value.newBuilder();
      // Replaces each price with CalculatedPrice.ADAPTER's redacted version, which strips that
      // price's unknown fields. This runs on the builder's mutable copy, so the original message's
      // list is untouched.
      Internal.redactElements(builder.calculatedPrices, CalculatedPrice.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
