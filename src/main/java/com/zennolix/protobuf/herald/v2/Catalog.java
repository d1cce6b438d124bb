/*
 * Defines the Catalog protocol buffer message for Wire on Android, together with its nested
 * Relations message, two enums, and their builders and adapters. Decoding runs through
 * CatalogAdapter.decode, which reads tags one by one into a CatalogBuilder. Tag 9 goes to
 * RelationsAdapter, and other nested tags go to the adapters of Image, Metafields and Context;
 * build then yields a Catalog whose fields are final. Encoding goes the other way: encode writes
 * each set field under its tag, and encodedSize must predict the same byte count. Because fields
 * are final, any change goes through newBuilder, then edits, then build.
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

public final class Catalog extends AndroidMessage<Catalog, Catalog.CatalogBuilder> {
  /**
   * Single shared adapter for decode, encode, size and redaction. The constructor passes it to the
   * superclass and CREATOR is built from it, so it must be initialised first, which its earlier
   * position among the static fields ensures.
   */
  public static final ProtoAdapter<Catalog> ADAPTER = new CatalogAdapter();

  /**
   * Lets a Catalog be written to and read back from an Android Parcel by way of ADAPTER's
   * encoding.
   */
  public static final Parcelable.Creator<Catalog> CREATOR = newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * CatalogBuilder does not apply these defaults, because its fields start null. An unset id
   * therefore stays null rather than 0, and encode leaves it out.
   */
  public static final Long DEFAULT_ID = 0L;

  public static final CatalogType DEFAULT_TYPE = CatalogType.NO_TYPE;

  /**
   * ID каталога
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long id;

  /**
   * Дата начала действия каталога
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String dateStart;

  /**
   * Дата конца действия каталога
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String dateEnd;

  /**
   * Tag 4 is a free-text string. Like every singular field here it may be null, and a null value
   * is skipped by encode, encodedSize and toString alike.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conditions;

  /**
   * Tag 5 is an enum. A number on the wire that CatalogType does not know leaves this null and is
   * kept among the unknown fields instead, so re-encoding still writes it.
   */
  @WireField(
      tag = 5,
      adapter = "com.zennolix.protobuf.herald.v2.Catalog$CatalogType#ADAPTER"
  )
  public final CatalogType type;

  /**
   * Nested message. newBuilder hands it over by reference, and redact replaces it with the
   * redacted form produced by Image.ADAPTER.
   */
  @WireField(
      tag = 6,
      adapter = "com.zennolix.protobuf.herald.v2.Image#ADAPTER"
  )
  public final Image image;

  /**
   * Repeated tag 7. decode appends one string per occurrence in wire order, and duplicates are
   * kept as separate entries.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> regions;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> shops;

  /**
   * Tag 9 holds the nested Relations message, whose id fields are all uint64.
   */
  @WireField(
      tag = 9,
      adapter = "com.zennolix.protobuf.herald.v2.Catalog$Relations#ADAPTER"
  )
  public final Relations relations;

  @WireField(
      tag = 10,
      adapter = "com.zennolix.protobuf.herald.v2.Metafields#ADAPTER"
  )
  public final Metafields metafields;

  @WireField(
      tag = 11,
      adapter = "com.zennolix.protobuf.herald.v2.Context#ADAPTER"
  )
  public final Context context;

  /**
   * Repeated enum tag 12. Values unknown to CatalogIntegrations are not added to this list; they
   * are kept as unknown fields under tag 12.
   */
  @WireField(
      tag = 12,
      adapter = "com.zennolix.protobuf.herald.v2.Catalog$CatalogIntegrations#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CatalogIntegrations> integrations;

  /**
   * Every list argument must be non-null, because equals, hashCode and toString call methods on
   * the list fields without null checks. Scalar and message arguments may be null to mean unset.
   */
  public Catalog(Long id, String dateStart, String dateEnd, String conditions, CatalogType type,
      Image image, List<String> regions, List<String> shops, Relations relations,
      Metafields metafields, Context context, List<CatalogIntegrations> integrations,
      ByteString unknownFields) {
    // Unknown fields go to the superclass so they survive a decode followed by an encode.
    super(ADAPTER, unknownFields);
    this.id = id;
    this.dateStart = dateStart;
    this.dateEnd = dateEnd;
    this.conditions = conditions;
    this.type = type;
    this.image = image;
    this.regions = Internal.immutableCopyOf("regions", regions);
    this.shops = Internal.immutableCopyOf("shops", shops);
    this.relations = relations;
    this.metafields = metafields;
    this.context = context;
    this.integrations = Internal.immutableCopyOf("integrations", integrations);
  }

  /**
   * Loads every field, unknown fields included, into a fresh builder, so building it unchanged
   * gives an equal Catalog. Nested messages are shared by reference, while lists go through
   * Internal.copyOf.
   */
  @Override
  public CatalogBuilder newBuilder() {
    CatalogBuilder builder = new CatalogBuilder();
    builder.id = id;
    builder.dateStart = dateStart;
    builder.dateEnd = dateEnd;
    builder.conditions = conditions;
    builder.type = type;
    builder.image = image;
    builder.regions = Internal.copyOf("regions", regions);
    builder.shops = Internal.copyOf("shops", shops);
    builder.relations = relations;
    builder.metafields = metafields;
    builder.context = context;
    builder.integrations = Internal.copyOf("integrations", integrations);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Catalog)) return false;
    Catalog o = (Catalog) other;
    // Unknown fields take part in equality, so two catalogs with the same known fields but
    // different unrecognised data are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(dateStart, o.dateStart)
        && Internal.equals(dateEnd, o.dateEnd)
        && Internal.equals(conditions, o.conditions)
        && Internal.equals(type, o.type)
        && Internal.equals(image, o.image)
        && regions.equals(o.regions)
        && shops.equals(o.shops)
        && Internal.equals(relations, o.relations)
        && Internal.equals(metafields, o.metafields)
        && Internal.equals(context, o.context)
        && integrations.equals(o.integrations);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field from the superclass, and zero means not yet computed, so a hash
    // that truly works out to 0 is recomputed on each call. Each step is result * 37 + part: a
    // prior result of 2 and an id of 5 give 2 * 37 + 5 = 79, and a null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (dateStart != null ? dateStart.hashCode() : 0);
      result = result * 37 + (dateEnd != null ? dateEnd.hashCode() : 0);
      result = result * 37 + (conditions != null ? conditions.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (image != null ? image.hashCode() : 0);
      result = result * 37 + regions.hashCode();
      result = result * 37 + shops.hashCode();
      result = result * 37 + (relations != null ? relations.hashCode() : 0);
      result = result * 37 + (metafields != null ? metafields.hashCode() : 0);
      result = result * 37 + (context != null ? context.hashCode() : 0);
      result = result * 37 + integrations.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each set field appends text starting with ", ", and the final replace swaps those first two
    // characters for "Catalog{". With id 7 and type MAIN_CATALOG, ", id=7, type=MAIN_CATALOG"
    // becomes "Catalog{id=7, type=MAIN_CATALOG}". With nothing set, the empty buffer becomes
    // "Catalog{}".
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (dateStart != null) builder.append(", date_start=").append(dateStart);
    if (dateEnd != null) builder.append(", date_end=").append(dateEnd);
    if (conditions != null) builder.append(", conditions=").append(conditions);
    if (type != null) builder.append(", type=").append(type);
    if (image != null) builder.append(", image=").append(image);
    if (!regions.isEmpty()) builder.append(", regions=").append(regions);
    if (!shops.isEmpty()) builder.append(", shops=").append(shops);
    if (relations != null) builder.append(", relations=").append(relations);
    if (metafields != null) builder.append(", metafields=").append(metafields);
    if (context != null) builder.append(", context=").append(context);
    if (!integrations.isEmpty()) builder.append(", integrations=").append(integrations);
    return builder.replace(0, 2, "Catalog{").append('}').toString();
  }

  /**
   * Enum for tag 12. The number passed to each constant, not its ordinal, is what getValue reports
   * for the wire.
   */
  public enum CatalogIntegrations implements WireEnum {
    YANDEX_PP(0);

    public static final ProtoAdapter<CatalogIntegrations> ADAPTER = ProtoAdapter.newEnumAdapter(CatalogIntegrations.class);

    private final int value;

    private CatalogIntegrations(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Maps a wire number back to a constant; only 0 is recognised, and any other number gives
     * null.
     */
    public static CatalogIntegrations fromValue(int value) {
      switch (value) {
        case 0: return YANDEX_PP;
        default: return null;
      }
    }
  }

  /**
   * Wire numbers for the catalog type. NO_TYPE is 0 and is the constant that DEFAULT_TYPE names.
   */
  public enum CatalogType implements WireEnum {
    NO_TYPE(0),
    MAIN_CATALOG(1),
    EXTRA_CATALOG(2);

    public static final ProtoAdapter<CatalogType> ADAPTER = ProtoAdapter.newEnumAdapter(CatalogType.class);

    private final int value;

    private CatalogType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Numbers outside 0 to 2 give null; for example, 3 returns null rather than a constant.
     */
    public static CatalogType fromValue(int value) {
      switch (value) {
        case 0: return NO_TYPE;
        case 1: return MAIN_CATALOG;
        case 2: return EXTRA_CATALOG;
        default: return null;
      }
    }
  }

  /**
   * Nested message made of four uint64 fields, one singular and three repeated. It follows the
   * same builder and adapter pattern as Catalog but has no enum or message fields, so its redact
   * only drops unknown fields.
   */
  public static final class Relations extends AndroidMessage<Relations, Relations.RelationsBuilder> {
    public static final ProtoAdapter<Relations> ADAPTER = new RelationsAdapter();

    public static final Parcelable.Creator<Relations> CREATOR = newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_RETAILER_ID = 0L;

    /**
     * uint64 values are held in a signed Long, so a wire value above Long.MAX_VALUE shows up here
     * as a negative number.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long retailerId;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.REPEATED
    )
    public final List<Long> regionIds;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.REPEATED
    )
    public final List<Long> shopIds;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.REPEATED
    )
    public final List<Long> regionExcludeIds;

    /**
     * List arguments must be non-null, as equals, hashCode and toString use them without checks.
     */
    public Relations(Long retailerId, List<Long> regionIds, List<Long> shopIds,
        List<Long> regionExcludeIds, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.retailerId = retailerId;
      this.regionIds = Internal.immutableCopyOf("region_ids", regionIds);
      this.shopIds = Internal.immutableCopyOf("shop_ids", shopIds);
      this.regionExcludeIds = Internal.immutableCopyOf("region_exclude_ids", regionExcludeIds);
    }

    @Override
    public RelationsBuilder newBuilder() {
      RelationsBuilder builder = new RelationsBuilder();
      builder.retailerId = retailerId;
      builder.regionIds = Internal.copyOf("region_ids", regionIds);
      builder.shopIds = Internal.copyOf("shop_ids", shopIds);
      builder.regionExcludeIds = Internal.copyOf("region_exclude_ids", regionExcludeIds);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Relations)) return false;
      Relations o = (Relations) other;
      // Ids compare in order, element by element, so region ids [1, 2] and [2, 1] make two
      // Relations unequal.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(retailerId, o.retailerId)
          && regionIds.equals(o.regionIds)
          && shopIds.equals(o.shopIds)
          && regionExcludeIds.equals(o.regionExcludeIds);
    }

    @Override
    public int hashCode() {
      // Same cached 37-multiplier scheme as Catalog.hashCode, over retailerId and the three id
      // lists.
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (retailerId != null ? retailerId.hashCode() : 0);
        result = result * 37 + regionIds.hashCode();
        result = result * 37 + shopIds.hashCode();
        result = result * 37 + regionExcludeIds.hashCode();
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (retailerId != null) builder.append(", retailer_id=").append(retailerId);
      if (!regionIds.isEmpty()) builder.append(", region_ids=").append(regionIds);
      if (!shopIds.isEmpty()) builder.append(", shop_ids=").append(shopIds);
      if (!regionExcludeIds.isEmpty()) builder.append(", region_exclude_ids=").append(regionExcludeIds);
      return builder.replace(0, 2, "Relations{").append('}').toString();
    }

    /**
     * Builder with public mutable lists. There are no list setters, so callers and the decoder add
     * ids straight to regionIds, shopIds and regionExcludeIds.
     */
    public static final class RelationsBuilder extends Message.Builder<Relations, RelationsBuilder> {
      public Long retailerId;

      public List<Long> regionIds;

      public List<Long> shopIds;

      public List<Long> regionExcludeIds;

      /**
       * Lists start empty rather than null, so decode can call add at once and build never passes
       * a null list to the constructor.
       */
      public RelationsBuilder() {
        regionIds = Internal.newMutableList();
        shopIds = Internal.newMutableList();
        regionExcludeIds = Internal.newMutableList();
      }

      public RelationsBuilder setRetailerId(Long retailerId) {
        this.retailerId = retailerId;
        return this;
      }

      @Override
      public Relations build() {
        return new Relations(retailerId, regionIds, shopIds, regionExcludeIds, super.buildUnknownFields());
      }
    }

    private static final class RelationsAdapter extends ProtoAdapter<Relations> {
      RelationsAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, Relations.class);
      }

      @Override
      public Relations decode(ProtoReader reader) throws IOException {
        RelationsBuilder builder = new RelationsBuilder();
        long token = reader.beginMessage();
        // nextTag yields -1 at the end of this message's bytes, which ends the loop. beginMessage
        // and endMessage must bracket the loop with the same token.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.setRetailerId(ProtoAdapter.UINT64.decode(reader)); break;
            // Each occurrence of tag 2 adds one id, so repeated entries accumulate in wire order.
            case 2: builder.regionIds.add(ProtoAdapter.UINT64.decode(reader)); break;
            case 3: builder.shopIds.add(ProtoAdapter.UINT64.decode(reader)); break;
            case 4: builder.regionExcludeIds.add(ProtoAdapter.UINT64.decode(reader)); break;
            // Tags this message does not define are read raw according to their wire encoding and
            // stored, so encode writes them back out unchanged.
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
      public void encode(ProtoWriter writer, Relations value) throws IOException {
        // An unset retailerId writes nothing; an empty list likewise writes no entries.
        if (value.retailerId != null) {
          ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.retailerId);
        }
        ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 2, value.regionIds);
        ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 3, value.shopIds);
        ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 4, value.regionExcludeIds);
        // Unknown fields are appended last as their raw bytes.
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public int encodedSize(Relations value) {
        // Must add up exactly what encode writes, field for field and with the same null checks,
        // because the size serves as the length prefix when a Relations is nested inside a
        // Catalog.
        return (value.retailerId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.retailerId) : 0)
            + ProtoAdapter.UINT64.asRepeated().encodedSizeWithTag(2, value.regionIds)
            + ProtoAdapter.UINT64.asRepeated().encodedSizeWithTag(3, value.shopIds)
            + ProtoAdapter.UINT64.asRepeated().encodedSizeWithTag(4, value.regionExcludeIds)
            + value.unknownFields().size();
      }

      @Override
      public Relations redact(Relations value) {
        RelationsBuilder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Mutable staging area for a Catalog. Setters return the builder for chaining, while list fields
   * have no setters and are filled by adding to them directly.
   */
  public static final class CatalogBuilder extends Message.Builder<Catalog, CatalogBuilder> {
    public Long id;

    public String dateStart;

    public String dateEnd;

    public String conditions;

    public CatalogType type;

    public Image image;

    public List<String> regions;

    public List<String> shops;

    public Relations relations;

    public Metafields metafields;

    public Context context;

    public List<CatalogIntegrations> integrations;

    /**
     * Lists start empty so decode can append to them and the Catalog constructor never receives
     * null.
     */
    public CatalogBuilder() {
      regions = Internal.newMutableList();
      shops = Internal.newMutableList();
      integrations = Internal.newMutableList();
    }

    public CatalogBuilder setId(Long id) {
      this.id = id;
      return this;
    }

    public CatalogBuilder setDateStart(String dateStart) {
      this.dateStart = dateStart;
      return this;
    }

    public CatalogBuilder setDateEnd(String dateEnd) {
      this.dateEnd = dateEnd;
      return this;
    }

    public CatalogBuilder setConditions(String conditions) {
      this.conditions = conditions;
      return this;
    }

    public CatalogBuilder setType(CatalogType type) {
      this.type = type;
      return this;
    }

    public CatalogBuilder setImage(Image image) {
      this.image = image;
      return this;
    }

    public CatalogBuilder setRelations(Relations relations) {
      this.relations = relations;
      return this;
    }

    public CatalogBuilder setMetafields(Metafields metafields) {
      this.metafields = metafields;
      return this;
    }

    public CatalogBuilder setContext(Context context) {
      this.context = context;
      return this;
    }

    @Override
    public Catalog build() {
      // Unset fields pass through as null, and buildUnknownFields gathers whatever addUnknownField
      // collected during decode.
      return new Catalog(id, dateStart, dateEnd, conditions, type, image, regions, shops, relations, metafields, context, integrations, super.buildUnknownFields());
    }
  }

  private static final class CatalogAdapter extends ProtoAdapter<Catalog> {
    CatalogAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Catalog.class);
    }

    @Override
    public Catalog decode(ProtoReader reader) throws IOException {
      CatalogBuilder builder = new CatalogBuilder();
      // Same tag loop as in RelationsAdapter.decode, closed by endMessage with the matching token.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.setDateStart(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setDateEnd(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setConditions(ProtoAdapter.STRING.decode(reader)); break;
          // An enum number that CatalogType lacks throws EnumConstantNotFoundException. Catching
          // it keeps the raw number as an unknown varint under tag 5: a wire value of 9 leaves
          // type null and stores 9, which encode then writes back.
          case 5: {
            try {
              builder.setType(CatalogType.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.setImage(Image.ADAPTER.decode(reader)); break;
          // Each tag 7 occurrence appends one region string, and tag 8 does the same for shops.
          case 7: builder.regions.add(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.shops.add(ProtoAdapter.STRING.decode(reader)); break;
          // Nested messages are decoded by their own adapter from a length-delimited body. A
          // second occurrence of tag 9 replaces the first through setRelations rather than merging
          // with it.
          case 9: builder.setRelations(Relations.ADAPTER.decode(reader)); break;
          case 10: builder.setMetafields(Metafields.ADAPTER.decode(reader)); break;
          case 11: builder.setContext(Context.ADAPTER.decode(reader)); break;
          // Same unknown-enum handling as tag 5, applied per element: known integrations join the
          // list, and unknown numbers become unknown fields under tag 12.
          case 12: {
            try {
              builder.integrations.add(CatalogIntegrations.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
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
    public void encode(ProtoWriter writer, Catalog value) throws IOException {
      // Singular fields are written only when non-null and lists only for their elements, all in
      // tag order, with unknown fields last.
      if (value.id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.id);
      if (value.dateStart != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.dateStart);
      if (value.dateEnd != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.dateEnd);
      if (value.conditions != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.conditions);
      if (value.type != null) CatalogType.ADAPTER.encodeWithTag(writer, 5, value.type);
      if (value.image != null) Image.ADAPTER.encodeWithTag(writer, 6, value.image);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.regions);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, value.shops);
      if (value.relations != null) Relations.ADAPTER.encodeWithTag(writer, 9, value.relations);
      if (value.metafields != null) Metafields.ADAPTER.encodeWithTag(writer, 10, value.metafields);
      if (value.context != null) Context.ADAPTER.encodeWithTag(writer, 11, value.context);
      // asRepeated writes each integration as its own tagged varint, so an empty list writes
      // nothing.
      CatalogIntegrations.ADAPTER.asRepeated().encodeWithTag(writer, 12, value.integrations);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(Catalog value) {
      // Must mirror encode field by field. A field added to one but not the other makes the length
      // prefix of any enclosing message wrong.
      return (value.id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.id) : 0)
          + (value.dateStart != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.dateStart) : 0)
          + (value.dateEnd != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.dateEnd) : 0)
          + (value.conditions != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.conditions) : 0)
          + (value.type != null ? CatalogType.ADAPTER.encodedSizeWithTag(5, value.type) : 0)
          + (value.image != null ? Image.ADAPTER.encodedSizeWithTag(6, value.image) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.regions)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8, value.shops)
          + (value.relations != null ? Relations.ADAPTER.encodedSizeWithTag(9, value.relations) : 0)
          + (value.metafields != null ? Metafields.ADAPTER.encodedSizeWithTag(10, value.metafields) : 0)
          + (value.context != null ? Context.ADAPTER.encodedSizeWithTag(11, value.context) : 0)
          + CatalogIntegrations.ADAPTER.asRepeated().encodedSizeWithTag(12, value.integrations)
          + value.unknownFields().size();
    }

    @Override
    public Catalog redact(Catalog value) {
      CatalogBuilder builder = value.newBuilder();
      if (builder.image != null) builder.image = Image.ADAPTER.redact(builder.image);
      if (builder.relations != null) builder.relations = Relations.ADAPTER.redact(builder.relations);
      if (builder.metafields != null) builder.metafields = Metafields.ADAPTER.redact(builder.metafields);
      if (builder.context != null) builder.context = Context.ADAPTER.redact(builder.context);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
