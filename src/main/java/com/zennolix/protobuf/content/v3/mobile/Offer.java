/*
 * Holds one retail offer and its per-quantity prices as immutable protobuf messages on the Wire
 * runtime for Android. Values are put together in a Builder, frozen by build() into an Offer whose
 * fields are all final, and turned back into a Builder by newBuilder() when a changed copy is
 * needed. ProtoAdapter_Offer writes each non-null field under its fixed tag, and reads tags in any
 * order into a fresh Builder, keeping unrecognised tags as unknown fields so that a decode
 * followed by an encode keeps them. CalculatedPrice repeats the same pattern and travels inside an
 * Offer as repeated field 20.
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

/**
 * Scalar fields are boxed values, Strings or ByteStrings, and null means absent; the four list
 * fields are expected to be non-null but may be empty. equals, hashCode, toString and the adapter
 * all rely on this split: they null-check every scalar but call methods on the lists directly.
 */
public final class Offer extends AndroidMessage<Offer, Offer.Builder> {
  /**
   * Single adapter used for encoding, decoding, Parcel creation and by the base class. CREATOR
   * reads this field during static initialisation, and static fields run in textual order, so
   * ADAPTER must stay declared above CREATOR or CREATOR would be built from null.
   */
  public static final ProtoAdapter<Offer> ADAPTER = new ProtoAdapter_Offer();

  /**
   * Pinned at zero so Java serialization checks against this constant and not a hash computed from
   * the class shape; changing it makes earlier serialized forms unreadable.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Android finds Parcelable creators through this public static field; instances read back from a
   * Parcel are rebuilt through ADAPTER.
   */
  public static final Parcelable.Creator<Offer> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * A field that is never set stays null in the message; the constructors, builder and decoder
   * shown here never swap in these DEFAULT_ values. Code reading an Offer must therefore handle
   * null for every scalar field, not just compare against these constants.
   */
  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final Float DEFAULT_PRICEOLD = 0f;

  public static final Float DEFAULT_PRICENEW = 0f;

  public static final Boolean DEFAULT_PRICEISFROM = false;

  public static final ByteString DEFAULT_SEGMENTID = ByteString.EMPTY;

  public static final Float DEFAULT_QUANTITY = 0f;

  public static final Float DEFAULT_DISCOUNT = 0f;

  /**
   * discountPercent travels as UINT32 but is held in a signed Java Integer, so wire values from
   * 2147483648 upward show up here as negative numbers.
   */
  public static final Integer DEFAULT_DISCOUNTPERCENT = 0;

  public static final ByteString DEFAULT_METAID = ByteString.EMPTY;

  public static final ByteString DEFAULT_RETAILERID = ByteString.EMPTY;

  public static final Boolean DEFAULT_INANYSHOP = false;

  public static final String DEFAULT_DESCRIPTION = "";

  public static final String DEFAULT_IMAGEURL = "";

  public static final String DEFAULT_QUANTITYUNIT = "";

  public static final String DEFAULT_DISCOUNTUNIT = "";

  public static final String DEFAULT_DISCOUNTLABEL = "";

  public static final String DEFAULT_COUNTRY = "";

  public static final String DEFAULT_DATESTART = "";

  public static final String DEFAULT_DATEEND = "";

  public static final String DEFAULT_QUANTITYTYPE = "";

  public static final String DEFAULT_RETAILERNAME = "";

  public static final String DEFAULT_SHAREURL = "";

  public static final String DEFAULT_ECOMURL = "";

  public static final String DEFAULT_ECOMTEXT = "";

  /**
   * Идентификатор предложения
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      tag = 1
  )
  public final ByteString id;

  /**
   * Текст оффера
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String description;

  /**
   * Ссылка на изображение оффера
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String imageUrl;

  /**
   * Цена до действия скидок
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      tag = 4
  )
  public final Float priceOld;

  /**
   * Цена после действия скидок
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      tag = 5
  )
  public final Float priceNew;

  /**
   * Если true, в поле `priceNew` приходят цены вида — цена от, иначе в поле `priceNew` приходит стандартная цена.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 6
  )
  public final Boolean priceIsFrom;

  /**
   * Идентификатор сегмента оффера
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      tag = 7
  )
  public final ByteString segmentId;

  /**
   * Объём продуктово в упаковке
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      tag = 8
  )
  public final Float quantity;

  /**
   * Единица измерения
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
  )
  public final String quantityUnit;

  /**
   * Размер скидки
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      tag = 10
  )
  public final Float discount;

  /**
   * Тип скидки
   * Значение может быть любым
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 11
  )
  public final String discountUnit;

  /**
   * Надпись на скидке.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 12
  )
  public final String discountLabel;

  /**
   * Размер скидки в процентах
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 13
  )
  public final Integer discountPercent;

  /**
   * Страна происхождения
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 14
  )
  public final String country;

  /**
   * Дата начала действия предложения
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 15
  )
  public final String dateStart;

  /**
   * Дата окончания действия предложения
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 16
  )
  public final String dateEnd;

  /**
   * Идентификатор товара оффера
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      tag = 17
  )
  public final ByteString metaId;

  /**
   * Идентификаторы подборок, в которых содержится оффер
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED,
      tag = 18
  )
  public final List<ByteString> compilationIds;

  /**
   * Бренды оффера
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED,
      tag = 19
  )
  public final List<ByteString> brandIds;

  /**
   * Список рассчитанных цен
   */
  @WireField(
      adapter = "com.zennolix.protobuf.content.v3.mobile.Offer$CalculatedPrice#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 20
  )
  public final List<CalculatedPrice> calculatedPrices;

  /**
   * Идентификатор ритейлера предлагающего товар
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      tag = 21
  )
  public final ByteString retailerId;

  /**
   * Список каталогов, которым принадлежит товар.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED,
      tag = 22
  )
  public final List<ByteString> catalogIds;

  /**
   * Тип объема
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 23
  )
  public final String quantityType;

  /**
   * Название ритейлера
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 24
  )
  public final String retailerName;

  /**
   * Ссылка на публичную страницу оффера
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 25
  )
  public final String shareUrl;

  /**
   * Tag 26, boolean. As with every scalar in this class, null means absent, while an explicit
   * false is kept and written to the wire, because the adapter skips a field only when it is null.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 26
  )
  public final Boolean inAnyShop;

  /**
   * Ссылка на страницу товара ритейлера
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 27
  )
  public final String ecomUrl;

  /**
   * Текст кнопки перехода на страницу товара ритейлера
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 28
  )
  public final String ecomText;

  /**
   * For building in code: passes ByteString.EMPTY as the unknown fields, so the message carries no
   * unrecognised tags.
   */
  public Offer(ByteString id, String description, String imageUrl, Float priceOld, Float priceNew,
      Boolean priceIsFrom, ByteString segmentId, Float quantity, String quantityUnit, Float discount,
      String discountUnit, String discountLabel, Integer discountPercent, String country,
      String dateStart, String dateEnd, ByteString metaId, List<ByteString> compilationIds,
      List<ByteString> brandIds, List<CalculatedPrice> calculatedPrices, ByteString retailerId,
      List<ByteString> catalogIds, String quantityType, String retailerName, String shareUrl,
      Boolean inAnyShop, String ecomUrl, String ecomText) {
    this(id, description, imageUrl, priceOld, priceNew, priceIsFrom, segmentId, quantity, quantityUnit, discount, discountUnit, discountLabel, discountPercent, country, dateStart, dateEnd, metaId, compilationIds, brandIds, calculatedPrices, retailerId, catalogIds, quantityType, retailerName, shareUrl, inAnyShop, ecomUrl, ecomText, ByteString.EMPTY);
  }

  /**
   * build(), decode and the convenience constructor all end here. Scalars are stored exactly as
   * passed, null included, with no range or consistency checks; the four lists pass through
   * Internal.immutableCopyOf, so the message's lists cannot be added to or removed from by whoever
   * holds the Offer.
   */
  public Offer(ByteString id, String description, String imageUrl, Float priceOld, Float priceNew,
      Boolean priceIsFrom, ByteString segmentId, Float quantity, String quantityUnit, Float discount,
      String discountUnit, String discountLabel, Integer discountPercent, String country,
      String dateStart, String dateEnd, ByteString metaId, List<ByteString> compilationIds,
      List<ByteString> brandIds, List<CalculatedPrice> calculatedPrices, ByteString retailerId,
      List<ByteString> catalogIds, String quantityType, String retailerName, String shareUrl,
      Boolean inAnyShop, String ecomUrl, String ecomText, ByteString unknownFields) {
    // The base class keeps the adapter and the unknown-field bytes, supplies unknownFields(), and
    // owns the hashCode cache field that hashCode() below reads and writes.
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
    // From here on equals, hashCode and toString call compilationIds, brandIds, calculatedPrices
    // and catalogIds methods without null guards, so these fields must leave the constructor
    // non-null.
    this.compilationIds = Internal.immutableCopyOf("compilationIds", compilationIds);
    this.brandIds = Internal.immutableCopyOf("brandIds", brandIds);
    this.calculatedPrices = Internal.immutableCopyOf("calculatedPrices", calculatedPrices);
    this.retailerId = retailerId;
    this.catalogIds = Internal.immutableCopyOf("catalogIds", catalogIds);
    this.quantityType = quantityType;
    this.retailerName = retailerName;
    this.shareUrl = shareUrl;
    this.inAnyShop = inAnyShop;
    this.ecomUrl = ecomUrl;
    this.ecomText = ecomText;
  }

  /**
   * Returns an editable copy. Scalars are handed over as they are, since Float, Boolean, Integer,
   * String and ByteString values cannot change; lists go through Internal.copyOf so the builder
   * gets lists it can change, which redact depends on. Calling build() on the unchanged builder
   * yields an Offer equal to this one.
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
    builder.compilationIds = Internal.copyOf("compilationIds", compilationIds);
    builder.brandIds = Internal.copyOf("brandIds", brandIds);
    builder.calculatedPrices = Internal.copyOf("calculatedPrices", calculatedPrices);
    builder.retailerId = retailerId;
    builder.catalogIds = Internal.copyOf("catalogIds", catalogIds);
    builder.quantityType = quantityType;
    builder.retailerName = retailerName;
    builder.shareUrl = shareUrl;
    builder.inAnyShop = inAnyShop;
    builder.ecomUrl = ecomUrl;
    builder.ecomText = ecomText;
    // Without this step a round trip through newBuilder().build() would drop unrecognised tags,
    // and the result would no longer equal this message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Compares unknown fields first, then each declared field in tag order, stopping at the first
   * difference. Scalars use null-tolerant Internal.equals, so two nulls match; lists use
   * List.equals, so order counts: ids [a, b] and [b, a] are not equal. Floats compare by
   * Float.equals, under which 0f and -0f differ and NaN equals NaN.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Offer)) return false;
    Offer o = (Offer) other;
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
        && Internal.equals(retailerName, o.retailerName)
        && Internal.equals(shareUrl, o.shareUrl)
        && Internal.equals(inAnyShop, o.inAnyShop)
        && Internal.equals(ecomUrl, o.ecomUrl)
        && Internal.equals(ecomText, o.ecomText);
  }

  /**
   * Computes the hash once and caches it in the inherited hashCode field, using 0 to mean not yet
   * computed; a message whose hash really is 0 is recomputed on each call but still returns the
   * same number. Caching is sound only because every field is final and the lists cannot change.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Each later step is result * 37 plus that field's hash, with null adding 0 and int overflow
      // wrapping. Example: from unknown-field hash h, a null id gives h * 37, then description "a"
      // (hash 97) gives h * 37 * 37 + 97.
      result = unknownFields().hashCode();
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
      // Lists add their hash with no null guard, the same assumption equals makes; List.hashCode
      // depends on element order, matching the order-sensitive equals.
      result = result * 37 + compilationIds.hashCode();
      result = result * 37 + brandIds.hashCode();
      result = result * 37 + calculatedPrices.hashCode();
      result = result * 37 + (retailerId != null ? retailerId.hashCode() : 0);
      result = result * 37 + catalogIds.hashCode();
      result = result * 37 + (quantityType != null ? quantityType.hashCode() : 0);
      result = result * 37 + (retailerName != null ? retailerName.hashCode() : 0);
      result = result * 37 + (shareUrl != null ? shareUrl.hashCode() : 0);
      result = result * 37 + (inAnyShop != null ? inAnyShop.hashCode() : 0);
      result = result * 37 + (ecomUrl != null ? ecomUrl.hashCode() : 0);
      result = result * 37 + (ecomText != null ? ecomText.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Appends ", name=value" for each non-null scalar and each non-empty list, then replaces the
   * first two characters, the leading ", ", with "Offer{". Example: description "Milk" and
   * priceNew 9.5f give "Offer{description=Milk, priceNew=9.5}". With nothing set the buffer is
   * empty, replace clamps its end to length 0, and the result is "Offer{}". Strings are appended
   * unquoted.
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
    if (retailerName != null) builder.append(", retailerName=").append(retailerName);
    if (shareUrl != null) builder.append(", shareUrl=").append(shareUrl);
    if (inAnyShop != null) builder.append(", inAnyShop=").append(inAnyShop);
    if (ecomUrl != null) builder.append(", ecomUrl=").append(ecomUrl);
    if (ecomText != null) builder.append(", ecomText=").append(ecomText);
    return builder.replace(0, 2, "Offer{").append('}').toString();
  }

  /**
   * Mutable, unsynchronised staging area for one Offer. Its public fields can be set directly or
   * through the chaining setters; build() reads whatever they hold at that moment.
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

    public String retailerName;

    public String shareUrl;

    public Boolean inAnyShop;

    public String ecomUrl;

    public String ecomText;

    /**
     * The lists start as empty mutable lists because decode appends to them with add() instead of
     * calling the list setters; all scalars start null, meaning absent.
     */
    public Builder() {
      compilationIds = Internal.newMutableList();
      brandIds = Internal.newMutableList();
      calculatedPrices = Internal.newMutableList();
      catalogIds = Internal.newMutableList();
    }

    /**
     * Идентификатор предложения
     */
    public Builder id(ByteString id) {
      // Each scalar setter only stores its argument and returns this for chaining; passing null
      // clears the field back to absent.
      this.id = id;
      return this;
    }

    /**
     * Текст оффера
     */
    public Builder description(String description) {
      this.description = description;
      return this;
    }

    /**
     * Ссылка на изображение оффера
     */
    public Builder imageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }

    /**
     * Цена до действия скидок
     */
    public Builder priceOld(Float priceOld) {
      // Nothing here or in build() ties priceOld, priceNew, discount and discountPercent together,
      // so any agreement between them is up to whoever fills the builder.
      this.priceOld = priceOld;
      return this;
    }

    /**
     * Цена после действия скидок
     */
    public Builder priceNew(Float priceNew) {
      this.priceNew = priceNew;
      return this;
    }

    /**
     * Если true, в поле `priceNew` приходят цены вида — цена от, иначе в поле `priceNew` приходит стандартная цена.
     */
    public Builder priceIsFrom(Boolean priceIsFrom) {
      this.priceIsFrom = priceIsFrom;
      return this;
    }

    /**
     * Идентификатор сегмента оффера
     */
    public Builder segmentId(ByteString segmentId) {
      this.segmentId = segmentId;
      return this;
    }

    /**
     * Объём продуктово в упаковке
     */
    public Builder quantity(Float quantity) {
      this.quantity = quantity;
      return this;
    }

    /**
     * Единица измерения
     */
    public Builder quantityUnit(String quantityUnit) {
      this.quantityUnit = quantityUnit;
      return this;
    }

    /**
     * Размер скидки
     */
    public Builder discount(Float discount) {
      this.discount = discount;
      return this;
    }

    /**
     * Тип скидки
     * Значение может быть любым
     */
    public Builder discountUnit(String discountUnit) {
      this.discountUnit = discountUnit;
      return this;
    }

    /**
     * Надпись на скидке.
     */
    public Builder discountLabel(String discountLabel) {
      this.discountLabel = discountLabel;
      return this;
    }

    /**
     * Размер скидки в процентах
     */
    public Builder discountPercent(Integer discountPercent) {
      // Negative values are accepted; the adapter writes them as unsigned 32-bit numbers, as the
      // encode step for tag 13 shows.
      this.discountPercent = discountPercent;
      return this;
    }

    /**
     * Страна происхождения
     */
    public Builder country(String country) {
      this.country = country;
      return this;
    }

    /**
     * Дата начала действия предложения
     */
    public Builder dateStart(String dateStart) {
      // dateStart and dateEnd are plain strings; no step in this class parses them or checks their
      // format or order.
      this.dateStart = dateStart;
      return this;
    }

    /**
     * Дата окончания действия предложения
     */
    public Builder dateEnd(String dateEnd) {
      this.dateEnd = dateEnd;
      return this;
    }

    /**
     * Идентификатор товара оффера
     */
    public Builder metaId(ByteString metaId) {
      this.metaId = metaId;
      return this;
    }

    /**
     * Идентификаторы подборок, в которых содержится оффер
     */
    public Builder compilationIds(List<ByteString> compilationIds) {
      // After the element check the caller's own list object becomes the builder's list, with no
      // copy, so changes the caller makes to it before build() are picked up by build().
      Internal.checkElementsNotNull(compilationIds);
      this.compilationIds = compilationIds;
      return this;
    }

    /**
     * Бренды оффера
     */
    public Builder brandIds(List<ByteString> brandIds) {
      // Same handling as compilationIds: elements are checked, then the caller's list is stored as
      // is.
      Internal.checkElementsNotNull(brandIds);
      this.brandIds = brandIds;
      return this;
    }

    /**
     * Список рассчитанных цен
     */
    public Builder calculatedPrices(List<CalculatedPrice> calculatedPrices) {
      // Entries are whole CalculatedPrice messages; redact later replaces them one by one in this
      // list, so a list that cannot be modified set here would make redact fail.
      Internal.checkElementsNotNull(calculatedPrices);
      this.calculatedPrices = calculatedPrices;
      return this;
    }

    /**
     * Идентификатор ритейлера предлагающего товар
     */
    public Builder retailerId(ByteString retailerId) {
      this.retailerId = retailerId;
      return this;
    }

    /**
     * Список каталогов, которым принадлежит товар.
     */
    public Builder catalogIds(List<ByteString> catalogIds) {
      // Same handling as compilationIds: elements are checked, then the caller's list is stored as
      // is.
      Internal.checkElementsNotNull(catalogIds);
      this.catalogIds = catalogIds;
      return this;
    }

    /**
     * Тип объема
     */
    public Builder quantityType(String quantityType) {
      this.quantityType = quantityType;
      return this;
    }

    /**
     * Название ритейлера
     */
    public Builder retailerName(String retailerName) {
      this.retailerName = retailerName;
      return this;
    }

    /**
     * Ссылка на публичную страницу оффера
     */
    public Builder shareUrl(String shareUrl) {
      this.shareUrl = shareUrl;
      return this;
    }

    /**
     * Takes a Boolean, so absent (null) can be told apart from false.
     */
    public Builder inAnyShop(Boolean inAnyShop) {
      this.inAnyShop = inAnyShop;
      return this;
    }

    /**
     * Ссылка на страницу товара ритейлера
     */
    public Builder ecomUrl(String ecomUrl) {
      this.ecomUrl = ecomUrl;
      return this;
    }

    /**
     * Текст кнопки перехода на страницу товара ритейлера
     */
    public Builder ecomText(String ecomText) {
      this.ecomText = ecomText;
      return this;
    }

    /**
     * No validation: any mix of null fields builds. super.buildUnknownFields() turns the unknown
     * tags gathered by decode, or re-added by newBuilder, into the bytes the message keeps.
     */
    @Override
    public Offer build() {
      return new Offer(id, description, imageUrl, priceOld, priceNew, priceIsFrom, segmentId, quantity, quantityUnit, discount, discountUnit, discountLabel, discountPercent, country, dateStart, dateEnd, metaId, compilationIds, brandIds, calculatedPrices, retailerId, catalogIds, quantityType, retailerName, shareUrl, inAnyShop, ecomUrl, ecomText, super.buildUnknownFields());
    }
  }

  /**
   * A single quantity-and-price entry with its own adapter, builder and Parcel creator; in this
   * file it appears only as the elements of Offer.calculatedPrices, written as a length-delimited
   * submessage under tag 20.
   */
  public static final class CalculatedPrice extends AndroidMessage<CalculatedPrice, CalculatedPrice.Builder> {
    public static final ProtoAdapter<CalculatedPrice> ADAPTER = new ProtoAdapter_CalculatedPrice();

    private static final long serialVersionUID = 0L;

    public static final Parcelable.Creator<CalculatedPrice> CREATOR = AndroidMessage.newCreator(ADAPTER);

    public static final Float DEFAULT_QUANTITY = 0f;

    public static final Float DEFAULT_PRICE = 0f;

    public static final String DEFAULT_QUANTITYUNIT = "";

    public static final Boolean DEFAULT_DEFAULT_ = false;

    /**
     * Объём в каких-либо единицах измерения
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
        tag = 1
    )
    public final Float quantity;

    /**
     * Цена для объёма
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
        tag = 2
    )
    public final Float price;

    /**
     * единицы измерения
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 3
    )
    public final String quantityUnit;

    /**
     * Tag 4, boolean; toString labels it "default", without the underscore that the field and its
     * builder setter carry.
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        tag = 4
    )
    public final Boolean default_;

    /**
     * Passes ByteString.EMPTY, so the entry carries no unrecognised tags.
     */
    public CalculatedPrice(Float quantity, Float price, String quantityUnit, Boolean default_) {
      this(quantity, price, quantityUnit, default_, ByteString.EMPTY);
    }

    /**
     * There are no list fields here, so all four values are stored exactly as passed, null
     * included.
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
     * Copies the four values and the unknown fields into a fresh builder; changing that builder
     * leaves this entry untouched.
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
     * Same scheme as Offer.equals: unknown fields first, then quantity, price, quantityUnit and
     * default_, with Float.equals semantics for the two float fields.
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
     * Cached as in Offer.hashCode. Example: from unknown-field hash h with only default_ = true
     * set, three null fields leave h * 37 * 37 * 37, and the last step adds 1231, Boolean.TRUE's
     * hash, giving h * 37^4 + 1231.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (quantity != null ? quantity.hashCode() : 0);
        result = result * 37 + (price != null ? price.hashCode() : 0);
        result = result * 37 + (quantityUnit != null ? quantityUnit.hashCode() : 0);
        result = result * 37 + (default_ != null ? default_.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * Example: quantity 1f and price 2.5f, others null, print "CalculatedPrice{quantity=1.0,
     * price=2.5}"; an entry with nothing set prints "CalculatedPrice{}".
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
     * Holds only scalars, so unlike Offer.Builder its constructor has no lists to prepare.
     */
    public static final class Builder extends Message.Builder<CalculatedPrice, Builder> {
      public Float quantity;

      public Float price;

      public String quantityUnit;

      public Boolean default_;

      public Builder() {
      }

      /**
       * Объём в каких-либо единицах измерения
       */
      public Builder quantity(Float quantity) {
        this.quantity = quantity;
        return this;
      }

      /**
       * Цена для объёма
       */
      public Builder price(Float price) {
        this.price = price;
        return this;
      }

      /**
       * единицы измерения
       */
      public Builder quantityUnit(String quantityUnit) {
        this.quantityUnit = quantityUnit;
        return this;
      }

      public Builder default_(Boolean default_) {
        this.default_ = default_;
        return this;
      }

      @Override
      public CalculatedPrice build() {
        // Builds with no checks, carrying any unknown tags collected during decode or copied in by
        // newBuilder.
        return new CalculatedPrice(quantity, price, quantityUnit, default_, super.buildUnknownFields());
      }
    }

    /**
     * LENGTH_DELIMITED means an enclosing writer puts this entry's byte size before its body, and
     * that size comes from encodedSize, so encodedSize and encode must agree byte for byte.
     */
    private static final class ProtoAdapter_CalculatedPrice extends ProtoAdapter<CalculatedPrice> {
      ProtoAdapter_CalculatedPrice() {
        super(FieldEncoding.LENGTH_DELIMITED, CalculatedPrice.class);
      }

      /**
       * Sums each present field's key-plus-value size and the raw unknown bytes. Example: quantity
       * 1f and price 2f cost 5 + 5 = 10 bytes, since a float takes a one-byte key and four fixed
       * bytes, and a null field adds 0.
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
       * Writes fields in tag order, skipping nulls, then appends the kept unknown bytes unchanged
       * at the end; decode accepts tags in any order, so this order is not required for reading.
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
       * Reads tags until nextTag() returns -1 at the end of this entry's bytes. A tag seen twice
       * overwrites the earlier value, since each case calls a setter. Unknown tags are read with
       * the raw adapter for their wire encoding and stored, so encoding the result writes them
       * back.
       */
      @Override
      public CalculatedPrice decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        // beginMessage and endMessage bracket the read, so when the entry sits inside an Offer,
        // reading stops at the entry's length limit and the parent's loop resumes right after it.
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.quantity(ProtoAdapter.FLOAT.decode(reader)); break;
            case 2: builder.price(ProtoAdapter.FLOAT.decode(reader)); break;
            case 3: builder.quantityUnit(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.default_(ProtoAdapter.BOOL.decode(reader)); break;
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
       * Returns a copy with unknown fields removed; all four declared fields stay, as none of
       * their annotations sets a redacted flag.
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
   * Encodes and decodes whole Offer messages; like CalculatedPrice it is length-delimited, so
   * encodedSize must match the bytes encode writes.
   */
  private static final class ProtoAdapter_Offer extends ProtoAdapter<Offer> {
    ProtoAdapter_Offer() {
      super(FieldEncoding.LENGTH_DELIMITED, Offer.class);
    }

    /**
     * Sums key-plus-value sizes for every non-null scalar, each list element and the unknown
     * bytes. Keys for tags 16 and up take two bytes: dateStart (tag 15) needs one key byte,
     * dateEnd (tag 16) two. Example: two 16-byte compilationIds cost 2 key + 1 length + 16 = 19
     * bytes each, 38 in all; an empty list adds 0.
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
          + (value.retailerName != null ? ProtoAdapter.STRING.encodedSizeWithTag(24, value.retailerName) : 0)
          + (value.shareUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(25, value.shareUrl) : 0)
          + (value.inAnyShop != null ? ProtoAdapter.BOOL.encodedSizeWithTag(26, value.inAnyShop) : 0)
          + (value.ecomUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(27, value.ecomUrl) : 0)
          + (value.ecomText != null ? ProtoAdapter.STRING.encodedSizeWithTag(28, value.ecomText) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Offer value) throws IOException {
      // Writes in tag order and skips only nulls, so an explicit 0f price or false flag is still
      // written and decodes back as 0f or false rather than null.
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
      // A negative Integer goes out as its unsigned 32-bit pattern, for example -1 as 4294967295
      // in a five-byte varint, and decodes back as -1.
      if (value.discountPercent != null) ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.discountPercent);
      if (value.country != null) ProtoAdapter.STRING.encodeWithTag(writer, 14, value.country);
      if (value.dateStart != null) ProtoAdapter.STRING.encodeWithTag(writer, 15, value.dateStart);
      if (value.dateEnd != null) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.dateEnd);
      if (value.metaId != null) ProtoAdapter.BYTES.encodeWithTag(writer, 17, value.metaId);
      // Each element gets its own tag 18 key and length; nothing is written for an empty list, and
      // decode restores the elements in this same order.
      ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 18, value.compilationIds);
      ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 19, value.brandIds);
      // Each entry is written as a nested message whose size prefix comes from
      // CalculatedPrice.ADAPTER.encodedSize.
      CalculatedPrice.ADAPTER.asRepeated().encodeWithTag(writer, 20, value.calculatedPrices);
      if (value.retailerId != null) ProtoAdapter.BYTES.encodeWithTag(writer, 21, value.retailerId);
      ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 22, value.catalogIds);
      if (value.quantityType != null) ProtoAdapter.STRING.encodeWithTag(writer, 23, value.quantityType);
      if (value.retailerName != null) ProtoAdapter.STRING.encodeWithTag(writer, 24, value.retailerName);
      if (value.shareUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 25, value.shareUrl);
      if (value.inAnyShop != null) ProtoAdapter.BOOL.encodeWithTag(writer, 26, value.inAnyShop);
      if (value.ecomUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 27, value.ecomUrl);
      if (value.ecomText != null) ProtoAdapter.STRING.encodeWithTag(writer, 28, value.ecomText);
      // Unknown fields go out last, after every declared field, exactly as they were kept.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Offer decode(ProtoReader reader) throws IOException {
      // A fresh Builder supplies the mutable empty lists its constructor made, which the repeated
      // cases below append to.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order; scalar tags overwrite, so the last value of a repeated
      // scalar tag wins, while list tags accumulate.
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
          // Appends rather than sets, so tag 18 entries spread anywhere in the stream are all
          // collected, in arrival order.
          case 18: builder.compilationIds.add(ProtoAdapter.BYTES.decode(reader)); break;
          case 19: builder.brandIds.add(ProtoAdapter.BYTES.decode(reader)); break;
          // The nested adapter reads one entry within its own length limit and returns control
          // here for the next tag.
          case 20: builder.calculatedPrices.add(CalculatedPrice.ADAPTER.decode(reader)); break;
          case 21: builder.retailerId(ProtoAdapter.BYTES.decode(reader)); break;
          case 22: builder.catalogIds.add(ProtoAdapter.BYTES.decode(reader)); break;
          case 23: builder.quantityType(ProtoAdapter.STRING.decode(reader)); break;
          case 24: builder.retailerName(ProtoAdapter.STRING.decode(reader)); break;
          case 25: builder.shareUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 26: builder.inAnyShop(ProtoAdapter.BOOL.decode(reader)); break;
          case 27: builder.ecomUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 28: builder.ecomText(ProtoAdapter.STRING.decode(reader)); break;
          // An unrecognised tag, such as 29, is kept with its wire encoding instead of failing the
          // read, so a later encode writes it back.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the bracket opened by beginMessage, returning the reader to the enclosing message's
      // limit when this Offer is itself nested.
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Returns a copy with unknown fields removed both from the Offer and from each
     * calculatedPrices entry; all declared fields stay, since no annotation sets a redacted flag.
     */
    @Override
    public Offer redact(Offer value) {
      Builder builder = value.newBuilder();
      // Replaces each entry in the builder's list with CalculatedPrice.ADAPTER's redacted form, so
      // this depends on newBuilder having given the builder a list that can be changed.
      Internal.redactElements(builder.calculatedPrices, CalculatedPrice.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
