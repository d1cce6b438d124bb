/*
 * Defines a protobuf offer message for the Wire runtime on Android, with three nested enums, a
 * nested Relations message of related numeric ids, and a builder for each message. A builder
 * collects fields, build() passes them to the immutable message constructor, and newBuilder()
 * copies them back out for edits. The private adapters turn messages into bytes and back:
 * encodedSize and encode walk the fields in tag order, while decode reads tags into a fresh
 * builder. Any unrecognised tag or enum number is kept as an unknown field, so re-encoding writes
 * it back out. The same adapters back the Parcelable creators and redact, which strips unknown
 * fields and recurses into nested messages.
 */
package com.zennolix.protobuf.herald.v2;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * Immutable once built: every field is final and may be null, where null means the field was
 * absent. The unknown-field bytes passed to super take part in equality, hashing and re-encoding.
 */
public final class Offer extends AndroidMessage<Offer, Offer.OfferBuilder> {
  /**
   * Must stay declared before CREATOR. Static fields initialise in source order, so moving it
   * below would hand newCreator a null adapter.
   */
  public static final ProtoAdapter<Offer> ADAPTER = new OfferAdapter();

  /**
   * Parcels an Offer by writing its protobuf bytes through ADAPTER and reading them back with the
   * same adapter, so Parcelable support follows any change to the encoding.
   */
  public static final Parcelable.Creator<Offer> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults name the protobuf zero values, but nothing shown assigns them. Build and decode
   * leave an absent field null rather than filling in the default, so callers who want zero must
   * test for null themselves.
   */
  public static final Long DEFAULT_ID = 0L;

  public static final Float DEFAULT_PRICE_OLD = 0f;

  /**
   * Chained to the constant above, so every float default here is the same boxed 0f. Changing
   * DEFAULT_PRICE_OLD also changes DEFAULT_PRICE_NEW, DEFAULT_QUANTITY and DEFAULT_DISCOUNT.
   */
  public static final Float DEFAULT_PRICE_NEW = DEFAULT_PRICE_OLD;

  public static final PriceNewModifier DEFAULT_PRICE_NEW_MODIFIER = PriceNewModifier.NO_MODIFIER;

  public static final Float DEFAULT_QUANTITY = DEFAULT_PRICE_NEW;

  public static final QuantityUnit DEFAULT_QUANTITY_UNIT = QuantityUnit.EMPTY_QUANTITY;

  public static final Float DEFAULT_DISCOUNT = DEFAULT_QUANTITY;

  public static final DiscountUnit DEFAULT_DISCOUNT_UNIT = DiscountUnit.EMPTY_DISCOUNT;

  /**
   * Unsigned 64-bit on the wire but held in a signed Long, so an id of 2^63 or more reads back as
   * a negative number.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  /**
   * FLOAT fields travel as fixed 32-bit values. Each present one costs exactly five bytes: one key
   * byte for tags below 16 plus four data bytes.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float priceOld;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float priceNew;

  /**
   * Enum fields are written as varints of getValue(). A number this enum does not know is not
   * stored here but among the unknown fields; see the decode method.
   */
  @WireField(
      tag = 5,
      adapter = "com.zennolix.protobuf.herald.v2.Offer$PriceNewModifier#ADAPTER"
  )
  public final PriceNewModifier priceNewModifier;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float quantity;

  @WireField(
      tag = 7,
      adapter = "com.zennolix.protobuf.herald.v2.Offer$QuantityUnit#ADAPTER"
  )
  public final QuantityUnit quantityUnit;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float discount;

  @WireField(
      tag = 9,
      adapter = "com.zennolix.protobuf.herald.v2.Offer$DiscountUnit#ADAPTER"
  )
  public final DiscountUnit discountUnit;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String discountLabel;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String country;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String dateStart;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String dateEnd;

  @WireField(
      tag = 14,
      adapter = "com.zennolix.protobuf.herald.v2.Image#ADAPTER"
  )
  public final Image image;

  @WireField(
      tag = 15,
      adapter = "com.zennolix.protobuf.herald.v2.Offer$Relations#ADAPTER"
  )
  public final Relations relations;

  /**
   * Tags 16 and up need a two-byte key. Tag 16 length-delimited gives (16 << 3) | 2 = 130, which
   * takes two varint bytes, so fields 16 to 18 each cost one byte more than the lower tags.
   */
  @WireField(
      tag = 16,
      adapter = "com.zennolix.protobuf.herald.v2.Metafields#ADAPTER"
  )
  public final Metafields metafields;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String hyphenatedDescription;

  @WireField(
      tag = 18,
      adapter = "com.zennolix.protobuf.herald.v2.Context#ADAPTER"
  )
  public final Context context;

  /**
   * Stores the arguments as given, without checks. Strings and nested messages are shared by
   * reference. It is normally reached through OfferBuilder.build or the adapter's decode.
   */
  public Offer(Long id, String description, Float priceOld, Float priceNew,
      PriceNewModifier priceNewModifier, Float quantity, QuantityUnit quantityUnit, Float discount,
      DiscountUnit discountUnit, String discountLabel, String country, String dateStart,
      String dateEnd, Image image, Relations relations, Metafields metafields,
      String hyphenatedDescription, Context context, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.description = description;
    this.priceOld = priceOld;
    this.priceNew = priceNew;
    this.priceNewModifier = priceNewModifier;
    this.quantity = quantity;
    this.quantityUnit = quantityUnit;
    this.discount = discount;
    this.discountUnit = discountUnit;
    this.discountLabel = discountLabel;
    this.country = country;
    this.dateStart = dateStart;
    this.dateEnd = dateEnd;
    this.image = image;
    this.relations = relations;
    this.metafields = metafields;
    this.hyphenatedDescription = hyphenatedDescription;
    this.context = context;
  }

  @Override
  public OfferBuilder newBuilder() {
    // Copies each field into a fresh builder and appends the current unknown-field bytes, so
    // editing and rebuilding keeps unrecognised data. Assigning new values on the builder leaves
    // this Offer as it was.
    OfferBuilder builder = new OfferBuilder();
    builder.id = id;
    builder.description = description;
    builder.priceOld = priceOld;
    builder.priceNew = priceNew;
    builder.priceNewModifier = priceNewModifier;
    builder.quantity = quantity;
    builder.quantityUnit = quantityUnit;
    builder.discount = discount;
    builder.discountUnit = discountUnit;
    builder.discountLabel = discountLabel;
    builder.country = country;
    builder.dateStart = dateStart;
    builder.dateEnd = dateEnd;
    builder.image = image;
    builder.relations = relations;
    builder.metafields = metafields;
    builder.hyphenatedDescription = hyphenatedDescription;
    builder.context = context;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    // instanceof also rejects null, so equals(null) returns false without a separate check.
    if (!(other instanceof Offer)) return false;
    Offer o = (Offer) other;
    // Compares unknown fields first, so two offers with identical known fields still differ if one
    // carried extra unrecognised data. Float fields compare by Float.equals, where NaN equals NaN
    // and 0.0f differs from -0.0f.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(description, o.description)
        && Internal.equals(priceOld, o.priceOld)
        && Internal.equals(priceNew, o.priceNew)
        && Internal.equals(priceNewModifier, o.priceNewModifier)
        && Internal.equals(quantity, o.quantity)
        && Internal.equals(quantityUnit, o.quantityUnit)
        && Internal.equals(discount, o.discount)
        && Internal.equals(discountUnit, o.discountUnit)
        && Internal.equals(discountLabel, o.discountLabel)
        && Internal.equals(country, o.country)
        && Internal.equals(dateStart, o.dateStart)
        && Internal.equals(dateEnd, o.dateEnd)
        && Internal.equals(image, o.image)
        && Internal.equals(relations, o.relations)
        && Internal.equals(metafields, o.metafields)
        && Internal.equals(hyphenatedDescription, o.hyphenatedDescription)
        && Internal.equals(context, o.context);
  }

  @Override
  public int hashCode() {
    // hashCode is a cached field inherited from the Wire message base, where 0 means not yet
    // computed. An Offer whose hash really is 0 is recomputed on every call, giving the same value
    // each time because the fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with nulls counting as 0. With
      // unknown-field hash h and only id = 5 set, Long 5 hashes to 5, so after this line the
      // result is h * 37 + 5, and each later null field just multiplies by 37 again. Reordering
      // these lines changes every hash.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (priceOld != null ? priceOld.hashCode() : 0);
      result = result * 37 + (priceNew != null ? priceNew.hashCode() : 0);
      result = result * 37 + (priceNewModifier != null ? priceNewModifier.hashCode() : 0);
      result = result * 37 + (quantity != null ? quantity.hashCode() : 0);
      result = result * 37 + (quantityUnit != null ? quantityUnit.hashCode() : 0);
      result = result * 37 + (discount != null ? discount.hashCode() : 0);
      result = result * 37 + (discountUnit != null ? discountUnit.hashCode() : 0);
      result = result * 37 + (discountLabel != null ? discountLabel.hashCode() : 0);
      result = result * 37 + (country != null ? country.hashCode() : 0);
      result = result * 37 + (dateStart != null ? dateStart.hashCode() : 0);
      result = result * 37 + (dateEnd != null ? dateEnd.hashCode() : 0);
      result = result * 37 + (image != null ? image.hashCode() : 0);
      result = result * 37 + (relations != null ? relations.hashCode() : 0);
      result = result * 37 + (metafields != null ? metafields.hashCode() : 0);
      result = result * 37 + (hyphenatedDescription != null ? hyphenatedDescription.hashCode() : 0);
      result = result * 37 + (context != null ? context.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is prefixed with ", ", and the first two characters are then replaced by
    // the class name, so only id = 5 gives "Offer{id=5}". With every field null the builder is
    // empty, replace clamps its end to the length, and the result is "Offer{}". Unknown fields are
    // never printed.
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (description != null) builder.append(", description=").append(description);
    if (priceOld != null) builder.append(", price_old=").append(priceOld);
    if (priceNew != null) builder.append(", price_new=").append(priceNew);
    if (priceNewModifier != null) builder.append(", price_new_modifier=").append(priceNewModifier);
    if (quantity != null) builder.append(", quantity=").append(quantity);
    if (quantityUnit != null) builder.append(", quantity_unit=").append(quantityUnit);
    if (discount != null) builder.append(", discount=").append(discount);
    if (discountUnit != null) builder.append(", discount_unit=").append(discountUnit);
    if (discountLabel != null) builder.append(", discount_label=").append(discountLabel);
    if (country != null) builder.append(", country=").append(country);
    if (dateStart != null) builder.append(", date_start=").append(dateStart);
    if (dateEnd != null) builder.append(", date_end=").append(dateEnd);
    if (image != null) builder.append(", image=").append(image);
    if (relations != null) builder.append(", relations=").append(relations);
    if (metafields != null) builder.append(", metafields=").append(metafields);
    if (hyphenatedDescription != null) builder.append(", hyphenated_description=").append(hyphenatedDescription);
    if (context != null) builder.append(", context=").append(context);
    return builder.replace(0, 2, "Offer{").append('}').toString();
  }

  /**
   * Wire-compatible enum whose wire number is the constructor argument, not the ordinal. The
   * numbers match declaration order today, but inserting a constant would not shift the encoded
   * values.
   */
  public enum PriceNewModifier implements WireEnum {
    NO_MODIFIER(0),

    PRICE_IS_FROM(1);

    public static final ProtoAdapter<PriceNewModifier> ADAPTER = ProtoAdapter.newEnumAdapter(PriceNewModifier.class);

    private final int value;

    PriceNewModifier(int value) {
      this.value = value;
    }

    /**
     * Looked up by number when decoding and returns null for anything but 0 and 1. The enum
     * adapter turns that null into EnumConstantNotFoundException, which OfferAdapter.decode
     * catches.
     */
    public static PriceNewModifier fromValue(int value) {
      switch (value) {
        case 0: return NO_MODIFIER;
        case 1: return PRICE_IS_FROM;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public enum QuantityUnit implements WireEnum {
    EMPTY_QUANTITY(0),

    QUANTITY_KILOGRAM(1),

    QUANTITY_LITER(2),

    QUANTITY_PIECE(3),

    QUANTITY_PACKAGE(4);

    public static final ProtoAdapter<QuantityUnit> ADAPTER = ProtoAdapter.newEnumAdapter(QuantityUnit.class);

    private final int value;

    QuantityUnit(int value) {
      this.value = value;
    }

    /**
     * Maps 0 to 4 to their constants and any other number to null. Adding a unit needs a new case
     * here as well as a new constant, or decode will treat the new number as unknown.
     */
    public static QuantityUnit fromValue(int value) {
      switch (value) {
        case 0: return EMPTY_QUANTITY;
        case 1: return QUANTITY_KILOGRAM;
        case 2: return QUANTITY_LITER;
        case 3: return QUANTITY_PIECE;
        case 4: return QUANTITY_PACKAGE;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public enum DiscountUnit implements WireEnum {
    EMPTY_DISCOUNT(0),

    DISCOUNT_PERCENTS(1),

    DISCOUNT_RUBLES(2);

    public static final ProtoAdapter<DiscountUnit> ADAPTER = ProtoAdapter.newEnumAdapter(DiscountUnit.class);

    private final int value;

    DiscountUnit(int value) {
      this.value = value;
    }

    /**
     * Covers 0, 1 and 2 only. A decoded 3, for example, yields null here, ends up among the
     * Offer's unknown fields, and leaves discountUnit as it was.
     */
    public static DiscountUnit fromValue(int value) {
      switch (value) {
        case 0: return EMPTY_DISCOUNT;
        case 1: return DISCOUNT_PERCENTS;
        case 2: return DISCOUNT_RUBLES;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Nested message holding one retailer id, one segment id and three repeated id lists. The
   * constructor makes the lists non-null, which lets equals, hashCode and toString use them
   * without null checks.
   */
  public static final class Relations extends AndroidMessage<Relations, Relations.RelationsBuilder> {
    public static final ProtoAdapter<Relations> ADAPTER = new RelationsAdapter();

    public static final Parcelable.Creator<Relations> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_RETAILER_ID = 0L;

    /**
     * Aliases DEFAULT_RETAILER_ID, so both defaults are the same boxed 0L.
     */
    public static final Long DEFAULT_SEGMENT_ID = DEFAULT_RETAILER_ID;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long retailerId;

    /**
     * Repeated fields are written as one key and value per element rather than as a packed block.
     * Decoding adds one element per occurrence, so list order is the wire order.
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.REPEATED
    )
    public final List<Long> catalogIds;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.REPEATED
    )
    public final List<Long> compilationIds;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long segmentId;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.REPEATED
    )
    public final List<Long> brandIds;

    public Relations(Long retailerId, List<Long> catalogIds, List<Long> compilationIds,
        Long segmentId, List<Long> brandIds, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.retailerId = retailerId;
      // immutableCopyOf copies the caller's list into an unmodifiable one and rejects a null list,
      // naming the field in the error. A builder can therefore keep changing its own list after
      // build without touching this message.
      this.catalogIds = Internal.immutableCopyOf("catalog_ids", catalogIds);
      this.compilationIds = Internal.immutableCopyOf("compilation_ids", compilationIds);
      this.segmentId = segmentId;
      this.brandIds = Internal.immutableCopyOf("brand_ids", brandIds);
    }

    @Override
    public RelationsBuilder newBuilder() {
      RelationsBuilder builder = new RelationsBuilder();
      builder.retailerId = retailerId;
      // copyOf gives the builder a fresh mutable list, so adding ids to the builder never reaches
      // this message's unmodifiable lists.
      builder.catalogIds = Internal.copyOf("catalog_ids", catalogIds);
      builder.compilationIds = Internal.copyOf("compilation_ids", compilationIds);
      builder.segmentId = segmentId;
      builder.brandIds = Internal.copyOf("brand_ids", brandIds);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Relations)) return false;
      Relations o = (Relations) other;
      // List equality is element by element and order-sensitive. Ids [1, 2] and [2, 1] make two
      // Relations unequal even when everything else matches.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(retailerId, o.retailerId)
          && catalogIds.equals(o.catalogIds)
          && compilationIds.equals(o.compilationIds)
          && Internal.equals(segmentId, o.segmentId)
          && brandIds.equals(o.brandIds);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (retailerId != null ? retailerId.hashCode() : 0);
        result = result * 37 + catalogIds.hashCode();
        result = result * 37 + compilationIds.hashCode();
        result = result * 37 + (segmentId != null ? segmentId.hashCode() : 0);
        result = result * 37 + brandIds.hashCode();
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (retailerId != null) builder.append(", retailer_id=").append(retailerId);
      // Empty lists are skipped rather than printed, so a Relations with only retailerId = 9 shows
      // as "Relations{retailer_id=9}".
      if (!catalogIds.isEmpty()) builder.append(", catalog_ids=").append(catalogIds);
      if (!compilationIds.isEmpty()) builder.append(", compilation_ids=").append(compilationIds);
      if (segmentId != null) builder.append(", segment_id=").append(segmentId);
      if (!brandIds.isEmpty()) builder.append(", brand_ids=").append(brandIds);
      return builder.replace(0, 2, "Relations{").append('}').toString();
    }

    /**
     * LENGTH_DELIMITED because a Relations travels inside another message as a length-prefixed
     * block.
     */
    private static final class RelationsAdapter extends ProtoAdapter<Relations> {
      RelationsAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, Relations.class);
      }

      @Override
      public int encodedSize(Relations value) {
        // The size must equal the bytes encode writes, because an enclosing message writes this
        // count as the length prefix before calling encode. Empty repeated fields add nothing, and
        // each element costs a one-byte key plus its varint. For example, catalogIds [1, 300] adds
        // (1 + 1) + (1 + 2) = 5 bytes.
        return (value.retailerId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.retailerId) : 0)
            + ProtoAdapter.UINT64.asRepeated().encodedSizeWithTag(2, value.catalogIds)
            + ProtoAdapter.UINT64.asRepeated().encodedSizeWithTag(3, value.compilationIds)
            + (value.segmentId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.segmentId) : 0)
            + ProtoAdapter.UINT64.asRepeated().encodedSizeWithTag(5, value.brandIds)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, Relations value) throws IOException {
        if (value.retailerId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.retailerId);
        ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 2, value.catalogIds);
        ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 3, value.compilationIds);
        if (value.segmentId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.segmentId);
        ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 5, value.brandIds);
        // Unknown fields go last, so a message that arrived with them interleaved re-encodes with
        // the known fields first. The bytes then differ, though the decoded content is the same.
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public Relations decode(ProtoReader reader) throws IOException {
        RelationsBuilder builder = new RelationsBuilder();
        // beginMessage narrows the reader to this message's bytes and returns a token for
        // endMessage. nextTag returns -1 once that range is used up, and the two calls must pair
        // up so the outer reader resumes where this message ends.
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // A singular field seen twice keeps the last value, since each occurrence calls the
            // setter again.
            case 1: builder.setRetailerId(ProtoAdapter.UINT64.decode(reader)); break;
            case 2: builder.catalogIds.add(ProtoAdapter.UINT64.decode(reader)); break;
            case 3: builder.compilationIds.add(ProtoAdapter.UINT64.decode(reader)); break;
            case 4: builder.setSegmentId(ProtoAdapter.UINT64.decode(reader)); break;
            case 5: builder.brandIds.add(ProtoAdapter.UINT64.decode(reader)); break;
            // Any other tag is read with the raw adapter for its wire encoding and stored as an
            // unknown field, so fields this code does not define survive a decode and re-encode.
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
      public Relations redact(Relations value) {
        // Only unknown fields are dropped; no Relations field is marked for redaction, so all ids
        // are kept.
        Relations.RelationsBuilder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    /**
     * Mutable counterpart whose public fields may also be set directly. The constructor starts all
     * three lists empty so decode can call add on them straight away.
     */
    public static final class RelationsBuilder extends Message.Builder<Relations, RelationsBuilder> {
      public Long retailerId;

      public List<Long> catalogIds;

      public List<Long> compilationIds;

      public Long segmentId;

      public List<Long> brandIds;

      public RelationsBuilder() {
        catalogIds = Internal.newMutableList();
        compilationIds = Internal.newMutableList();
        brandIds = Internal.newMutableList();
      }

      public RelationsBuilder setRetailerId(Long retailerId) {
        this.retailerId = retailerId;
        return this;
      }

      public RelationsBuilder setSegmentId(Long segmentId) {
        this.segmentId = segmentId;
        return this;
      }

      @Override
      public Relations build() {
        // buildUnknownFields turns whatever addUnknownField collected into the bytes stored in the
        // message. Each build copies the lists afresh through the constructor.
        return new Relations(retailerId, catalogIds, compilationIds, segmentId, brandIds, super.buildUnknownFields());
      }
    }
  }

  private static final class OfferAdapter extends ProtoAdapter<Offer> {
    OfferAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Offer.class);
    }

    @Override
    public int encodedSize(Offer value) {
      // Mirrors encode field by field and adds nothing for a null field. For example, id = 300
      // adds 3 bytes (one key byte, two varint bytes) and description "abc" adds 5 (key, length,
      // three bytes). encodedSizeWithTag also counts the length prefix of each nested message.
      return (value.id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.id) : 0)
          + (value.description != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.description) : 0)
          + (value.priceOld != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.priceOld) : 0)
          + (value.priceNew != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.priceNew) : 0)
          + (value.priceNewModifier != null ? PriceNewModifier.ADAPTER.encodedSizeWithTag(5, value.priceNewModifier) : 0)
          + (value.quantity != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(6, value.quantity) : 0)
          + (value.quantityUnit != null ? QuantityUnit.ADAPTER.encodedSizeWithTag(7, value.quantityUnit) : 0)
          + (value.discount != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(8, value.discount) : 0)
          + (value.discountUnit != null ? DiscountUnit.ADAPTER.encodedSizeWithTag(9, value.discountUnit) : 0)
          + (value.discountLabel != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.discountLabel) : 0)
          + (value.country != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.country) : 0)
          + (value.dateStart != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.dateStart) : 0)
          + (value.dateEnd != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.dateEnd) : 0)
          + (value.image != null ? Image.ADAPTER.encodedSizeWithTag(14, value.image) : 0)
          + (value.relations != null ? Relations.ADAPTER.encodedSizeWithTag(15, value.relations) : 0)
          + (value.metafields != null ? Metafields.ADAPTER.encodedSizeWithTag(16, value.metafields) : 0)
          + (value.hyphenatedDescription != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.hyphenatedDescription) : 0)
          + (value.context != null ? Context.ADAPTER.encodedSizeWithTag(18, value.context) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Offer value) throws IOException {
      // Fields are written in ascending tag order and skipped when null, so an Offer with nothing
      // set encodes to just its unknown fields, possibly zero bytes.
      if (value.id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.id);
      if (value.description != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.description);
      if (value.priceOld != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.priceOld);
      if (value.priceNew != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.priceNew);
      if (value.priceNewModifier != null) PriceNewModifier.ADAPTER.encodeWithTag(writer, 5, value.priceNewModifier);
      if (value.quantity != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 6, value.quantity);
      if (value.quantityUnit != null) QuantityUnit.ADAPTER.encodeWithTag(writer, 7, value.quantityUnit);
      if (value.discount != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 8, value.discount);
      if (value.discountUnit != null) DiscountUnit.ADAPTER.encodeWithTag(writer, 9, value.discountUnit);
      if (value.discountLabel != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.discountLabel);
      if (value.country != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.country);
      if (value.dateStart != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.dateStart);
      if (value.dateEnd != null) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.dateEnd);
      if (value.image != null) Image.ADAPTER.encodeWithTag(writer, 14, value.image);
      if (value.relations != null) Relations.ADAPTER.encodeWithTag(writer, 15, value.relations);
      if (value.metafields != null) Metafields.ADAPTER.encodeWithTag(writer, 16, value.metafields);
      if (value.hyphenatedDescription != null) ProtoAdapter.STRING.encodeWithTag(writer, 17, value.hyphenatedDescription);
      if (value.context != null) Context.ADAPTER.encodeWithTag(writer, 18, value.context);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Offer decode(ProtoReader reader) throws IOException {
      OfferBuilder builder = new OfferBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.setDescription(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setPriceOld(ProtoAdapter.FLOAT.decode(reader)); break;
          case 4: builder.setPriceNew(ProtoAdapter.FLOAT.decode(reader)); break;
          // An enum number outside the enum makes the adapter throw EnumConstantNotFoundException.
          // The number is kept as a VARINT unknown field under the same tag so it is written back
          // out, while priceNewModifier keeps any earlier value, or null. The cast widens to long,
          // the type used for VARINT unknown values.
          case 5: {
            try {
              builder.setPriceNewModifier(PriceNewModifier.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.setQuantity(ProtoAdapter.FLOAT.decode(reader)); break;
          case 7: {
            try {
              builder.setQuantityUnit(QuantityUnit.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 8: builder.setDiscount(ProtoAdapter.FLOAT.decode(reader)); break;
          case 9: {
            try {
              builder.setDiscountUnit(DiscountUnit.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 10: builder.setDiscountLabel(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.setCountry(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.setDateStart(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.setDateEnd(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated embedded message replaces the earlier one rather than merging with it,
          // since this setter and those below simply overwrite.
          case 14: builder.setImage(Image.ADAPTER.decode(reader)); break;
          case 15: builder.setRelations(Relations.ADAPTER.decode(reader)); break;
          case 16: builder.setMetafields(Metafields.ADAPTER.decode(reader)); break;
          case 17: builder.setHyphenatedDescription(ProtoAdapter.STRING.decode(reader)); break;
          case 18: builder.setContext(Context.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the range opened by beginMessage, so a nested Offer stops at its length prefix and
      // the outer message's remaining tags go back to the enclosing decode.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Offer redact(Offer value) {
      // Works on a builder copy, leaving the input as it was. Nested messages go through their own
      // adapters' redact. No scalar field here is marked for redaction, so at this level only the
      // unknown fields are removed.
      OfferBuilder builder = value.newBuilder();
      if (builder.image != null) {
        builder.image = Image.ADAPTER.redact(builder.image);
      }
      if (builder.relations != null) {
        builder.relations = Relations.ADAPTER.redact(builder.relations);
      }
      if (builder.metafields != null) {
        builder.metafields = Metafields.ADAPTER.redact(builder.metafields);
      }
      if (builder.context != null) {
        builder.context = Context.ADAPTER.redact(builder.context);
      }
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Public fields and fluent setters write the same state. Nothing is validated, so build accepts
   * any mix of nulls and values, including an all-null Offer.
   */
  public static final class OfferBuilder extends Message.Builder<Offer, OfferBuilder> {
    public Long id;

    public String description;

    public Float priceOld;

    public Float priceNew;

    public PriceNewModifier priceNewModifier;

    public Float quantity;

    public QuantityUnit quantityUnit;

    public Float discount;

    public DiscountUnit discountUnit;

    public String discountLabel;

    public String country;

    public String dateStart;

    public String dateEnd;

    public Image image;

    public Relations relations;

    public Metafields metafields;

    public String hyphenatedDescription;

    public Context context;

    public OfferBuilder() {
    }

    public OfferBuilder setId(Long id) {
      this.id = id;
      return this;
    }

    public OfferBuilder setDescription(String description) {
      this.description = description;
      return this;
    }

    public OfferBuilder setPriceOld(Float priceOld) {
      this.priceOld = priceOld;
      return this;
    }

    public OfferBuilder setPriceNew(Float priceNew) {
      this.priceNew = priceNew;
      return this;
    }

    public OfferBuilder setPriceNewModifier(PriceNewModifier priceNewModifier) {
      this.priceNewModifier = priceNewModifier;
      return this;
    }

    public OfferBuilder setQuantity(Float quantity) {
      this.quantity = quantity;
      return this;
    }

    public OfferBuilder setQuantityUnit(QuantityUnit quantityUnit) {
      this.quantityUnit = quantityUnit;
      return this;
    }

    public OfferBuilder setDiscount(Float discount) {
      this.discount = discount;
      return this;
    }

    public OfferBuilder setDiscountUnit(DiscountUnit discountUnit) {
      this.discountUnit = discountUnit;
      return this;
    }

    public OfferBuilder setDiscountLabel(String discountLabel) {
      this.discountLabel = discountLabel;
      return this;
    }

    public OfferBuilder setCountry(String country) {
      this.country = country;
      return this;
    }

    public OfferBuilder setDateStart(String dateStart) {
      this.dateStart = dateStart;
      return this;
    }

    public OfferBuilder setDateEnd(String dateEnd) {
      this.dateEnd = dateEnd;
      return this;
    }

    public OfferBuilder setImage(Image image) {
      this.image = image;
      return this;
    }

    public OfferBuilder setRelations(Relations relations) {
      this.relations = relations;
      return this;
    }

    public OfferBuilder setMetafields(Metafields metafields) {
      this.metafields = metafields;
      return this;
    }

    public OfferBuilder setHyphenatedDescription(String hyphenatedDescription) {
      this.hyphenatedDescription = hyphenatedDescription;
      return this;
    }

    public OfferBuilder setContext(Context context) {
      this.context = context;
      return this;
    }

    @Override
    public Offer build() {
      // Passes the fields in the constructor's exact order. Several neighbours share a type (four
      // Floats, six Strings), so a swapped argument here would compile and silently put values in
      // the wrong fields.
      return new Offer(id, description, priceOld, priceNew, priceNewModifier, quantity, quantityUnit, discount, discountUnit, discountLabel, country, dateStart, dateEnd, image, relations, metafields, hyphenatedDescription, context, super.buildUnknownFields());
    }
  }
}
