/*
 * Holds shop data (ids, address, position, opening hours, catalog ids and more) as a protobuf
 * message on the Wire runtime, so each message is immutable and can also be passed as an Android
 * Parcelable. Instances are made through a mutable Builder, whose build copies its lists into the
 * immutable message; newBuilder goes the other way so a changed copy can be made. Each message
 * type owns a ProtoAdapter that computes encoded size, writes fields in tag order, reads tags
 * until the message ends, and strips unknown fields in redact. Tags and enum numbers the reader
 * doesn't recognise are kept as unknown fields and written back on encode, so a decode followed by
 * an encode keeps them. OpenHours nests inside Shop, and Weekday and Interval nest inside
 * OpenHours; each level's adapter calls the adapter of the level below.
 */
package com.zennolix.protobuf.content.v3.mobile;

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
 * Immutable value: every field is final and set once in the constructor, and an absent singular
 * field stays null. Repeated fields are read without null checks in equals, hashCode and toString,
 * so they must be non-null lists, empty when absent.
 */
public final class Shop extends AndroidMessage<Shop, Shop.Builder> {
  /**
   * One adapter is shared by encoding, decoding, the superclass constructor and CREATOR below; it
   * must be initialised before CREATOR reads it, so keep this declaration first.
   */
  public static final ProtoAdapter<Shop> ADAPTER = new ProtoAdapter_Shop();

  /**
   * Parcels carry the protobuf bytes produced by ADAPTER, so parceling and unparceling go through
   * the same encode and decode paths as any other binary data.
   */
  public static final Parcelable.Creator<Shop> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Default constants for the singular fields; decode never assigns them, so a field missing from
   * the input is null on the message, and callers wanting the protobuf default must substitute
   * these values themselves.
   */
  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final ByteString DEFAULT_RETAILERID = ByteString.EMPTY;

  public static final String DEFAULT_LOCALITY = "";

  public static final String DEFAULT_ADDRESS = "";

  public static final String DEFAULT_ICONURL = "";

  /**
   * totalOffers is read as UINT64 into a signed Long, so a wire value above Long.MAX_VALUE shows
   * up negative; the largest unsigned value, 2^64 - 1, reads as -1.
   */
  public static final Long DEFAULT_TOTALOFFERS = 0L;

  public static final ByteString DEFAULT_LOCALITYID = ByteString.EMPTY;

  public static final String DEFAULT_SHAREURL = "";

  public static final OccupancyLevel DEFAULT_OCCUPANCY = OccupancyLevel.UNKNOWN;

  public static final Boolean DEFAULT_ISFAVOURITE = false;

  /**
   * Shop ID.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  /**
   * Retailer ID.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString retailerId;

  /**
   * Name of the locality where the shop is located.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String locality;

  /**
   * Shop address.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String address;

  /**
   * Shop location.
   */
  @WireField(
      tag = 5,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Point#ADAPTER"
  )
  public final Point pos;

  /**
   * Icon URL.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String iconUrl;

  /**
   * Total offers in the shop.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long totalOffers;

  /**
   * Locality ID.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString localityId;

  /**
   * Shop opening hours.
   */
  @WireField(
      tag = 9,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Shop$OpenHours#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<OpenHours> openHours;

  /**
   * Catalogs.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED
  )
  public final List<ByteString> catalogIds;

  /**
   * Nested message on tag 11, separate from pos on tag 5; both are optional, null when absent, and
   * each is passed through its own adapter in redact.
   */
  @WireField(
      tag = 11,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Location#ADAPTER"
  )
  public final Location location;

  /**
   * Shop sharing URL.
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String shareUrl;

  /**
   * A wire number outside 0 to 3 never lands in this field; decode keeps it among the unknown
   * fields and leaves this null.
   */
  @WireField(
      tag = 13,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Shop$OccupancyLevel#ADAPTER"
  )
  public final OccupancyLevel occupancy;

  /**
   * Tri-state: null means the tag was absent, which is distinct from an explicit false that encode
   * still writes.
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean isFavourite;

  /**
   * Convenience constructor for messages with no unknown fields; it delegates with an empty
   * ByteString.
   */
  public Shop(ByteString id, ByteString retailerId, String locality, String address, Point pos,
      String iconUrl, Long totalOffers, ByteString localityId, List<OpenHours> openHours,
      List<ByteString> catalogIds, Location location, String shareUrl, OccupancyLevel occupancy,
      Boolean isFavourite) {
    this(id, retailerId, locality, address, pos, iconUrl, totalOffers, localityId, openHours, catalogIds, location, shareUrl, occupancy, isFavourite, ByteString.EMPTY);
  }

  /**
   * Full constructor used by Builder.build; unknownFields holds the raw bytes of unrecognised tags
   * so they survive a round trip.
   */
  public Shop(ByteString id, ByteString retailerId, String locality, String address, Point pos,
      String iconUrl, Long totalOffers, ByteString localityId, List<OpenHours> openHours,
      List<ByteString> catalogIds, Location location, String shareUrl, OccupancyLevel occupancy,
      Boolean isFavourite, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.retailerId = retailerId;
    this.locality = locality;
    this.address = address;
    this.pos = pos;
    this.iconUrl = iconUrl;
    this.totalOffers = totalOffers;
    this.localityId = localityId;
    // Lists become immutable copies, so later changes to the caller's or builder's list do not
    // alter this message; the name argument labels the field in any error.
    this.openHours = Internal.immutableCopyOf("openHours", openHours);
    this.catalogIds = Internal.immutableCopyOf("catalogIds", catalogIds);
    this.location = location;
    this.shareUrl = shareUrl;
    this.occupancy = occupancy;
    this.isFavourite = isFavourite;
  }

  /**
   * Seeds a new builder with every field; the lists are copied into fresh mutable ones so edits on
   * the builder cannot reach this immutable message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.retailerId = retailerId;
    builder.locality = locality;
    builder.address = address;
    builder.pos = pos;
    builder.iconUrl = iconUrl;
    builder.totalOffers = totalOffers;
    builder.localityId = localityId;
    builder.openHours = Internal.copyOf("openHours", openHours);
    builder.catalogIds = Internal.copyOf("catalogIds", catalogIds);
    builder.location = location;
    builder.shareUrl = shareUrl;
    builder.occupancy = occupancy;
    builder.isFavourite = isFavourite;
    // Carries the raw unknown-field bytes across, so a message built from this builder still
    // re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Shop)) return false;
    Shop o = (Shop) other;
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different unrecognised bytes are not equal; lists are compared directly because they are
    // never null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(retailerId, o.retailerId)
        && Internal.equals(locality, o.locality)
        && Internal.equals(address, o.address)
        && Internal.equals(pos, o.pos)
        && Internal.equals(iconUrl, o.iconUrl)
        && Internal.equals(totalOffers, o.totalOffers)
        && Internal.equals(localityId, o.localityId)
        && openHours.equals(o.openHours)
        && catalogIds.equals(o.catalogIds)
        && Internal.equals(location, o.location)
        && Internal.equals(shareUrl, o.shareUrl)
        && Internal.equals(occupancy, o.occupancy)
        && Internal.equals(isFavourite, o.isFavourite);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the superclass field, with 0 meaning not yet computed; a message whose
    // hash really comes out as 0 is recomputed on each call and still gives the same result, since
    // every field is final.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, counting null as 0, so field
      // order matters and the set of fields must stay in step with equals.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (retailerId != null ? retailerId.hashCode() : 0);
      result = result * 37 + (locality != null ? locality.hashCode() : 0);
      result = result * 37 + (address != null ? address.hashCode() : 0);
      result = result * 37 + (pos != null ? pos.hashCode() : 0);
      result = result * 37 + (iconUrl != null ? iconUrl.hashCode() : 0);
      result = result * 37 + (totalOffers != null ? totalOffers.hashCode() : 0);
      result = result * 37 + (localityId != null ? localityId.hashCode() : 0);
      result = result * 37 + openHours.hashCode();
      result = result * 37 + catalogIds.hashCode();
      result = result * 37 + (location != null ? location.hashCode() : 0);
      result = result * 37 + (shareUrl != null ? shareUrl.hashCode() : 0);
      result = result * 37 + (occupancy != null ? occupancy.hashCode() : 0);
      result = result * 37 + (isFavourite != null ? isFavourite.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is appended with a leading comma and space, and the final replace swaps
    // those first two characters for the opening text: only locality X gives ", locality=X" and
    // then "Shop{locality=X}"; with nothing appended the result is "Shop{}".
    if (id != null) builder.append(", id=").append(id);
    if (retailerId != null) builder.append(", retailerId=").append(retailerId);
    if (locality != null) builder.append(", locality=").append(locality);
    if (address != null) builder.append(", address=").append(address);
    if (pos != null) builder.append(", pos=").append(pos);
    if (iconUrl != null) builder.append(", iconUrl=").append(iconUrl);
    if (totalOffers != null) builder.append(", totalOffers=").append(totalOffers);
    if (localityId != null) builder.append(", localityId=").append(localityId);
    if (!openHours.isEmpty()) builder.append(", openHours=").append(openHours);
    if (!catalogIds.isEmpty()) builder.append(", catalogIds=").append(catalogIds);
    if (location != null) builder.append(", location=").append(location);
    if (shareUrl != null) builder.append(", shareUrl=").append(shareUrl);
    if (occupancy != null) builder.append(", occupancy=").append(occupancy);
    if (isFavourite != null) builder.append(", isFavourite=").append(isFavourite);
    return builder.replace(0, 2, "Shop{").append('}').toString();
  }

  /**
   * Mutable builder whose fields are public and may be set directly; build reads them all in one
   * call and the constructor copies the lists, so one builder can produce several messages.
   */
  public static final class Builder extends Message.Builder<Shop, Builder> {
    public ByteString id;

    public ByteString retailerId;

    public String locality;

    public String address;

    public Point pos;

    public String iconUrl;

    public Long totalOffers;

    public ByteString localityId;

    public List<OpenHours> openHours;

    public List<ByteString> catalogIds;

    public Location location;

    public String shareUrl;

    public OccupancyLevel occupancy;

    public Boolean isFavourite;

    /**
     * Repeated fields start as empty mutable lists so decode can append with add without a null
     * check.
     */
    public Builder() {
      openHours = Internal.newMutableList();
      catalogIds = Internal.newMutableList();
    }

    /**
     * Shop ID.
     */
    public Builder id(ByteString id) {
      this.id = id;
      return this;
    }

    /**
     * Retailer ID.
     */
    public Builder retailerId(ByteString retailerId) {
      this.retailerId = retailerId;
      return this;
    }

    /**
     * Name of the locality where the shop is located.
     */
    public Builder locality(String locality) {
      this.locality = locality;
      return this;
    }

    /**
     * Shop address.
     */
    public Builder address(String address) {
      this.address = address;
      return this;
    }

    /**
     * Shop location.
     */
    public Builder pos(Point pos) {
      this.pos = pos;
      return this;
    }

    /**
     * Icon URL.
     */
    public Builder iconUrl(String iconUrl) {
      this.iconUrl = iconUrl;
      return this;
    }

    /**
     * Total offers in the shop.
     */
    public Builder totalOffers(Long totalOffers) {
      this.totalOffers = totalOffers;
      return this;
    }

    /**
     * Locality ID.
     */
    public Builder localityId(ByteString localityId) {
      this.localityId = localityId;
      return this;
    }

    /**
     * Shop opening hours.
     */
    public Builder openHours(List<OpenHours> openHours) {
      // Rejects a list with null elements; the given list itself is stored, not copied, so caller
      // changes made before build are seen by build.
      Internal.checkElementsNotNull(openHours);
      this.openHours = openHours;
      return this;
    }

    /**
     * Catalogs.
     */
    public Builder catalogIds(List<ByteString> catalogIds) {
      // Same rule as openHours: null elements are rejected and the list is held by reference until
      // build copies it.
      Internal.checkElementsNotNull(catalogIds);
      this.catalogIds = catalogIds;
      return this;
    }

    public Builder location(Location location) {
      this.location = location;
      return this;
    }

    /**
     * Shop sharing URL.
     */
    public Builder shareUrl(String shareUrl) {
      this.shareUrl = shareUrl;
      return this;
    }

    public Builder occupancy(OccupancyLevel occupancy) {
      this.occupancy = occupancy;
      return this;
    }

    public Builder isFavourite(Boolean isFavourite) {
      this.isFavourite = isFavourite;
      return this;
    }

    @Override
    public Shop build() {
      // Hands the builder's lists to the constructor, which copies them, and packs the collected
      // unknown fields into one ByteString.
      return new Shop(id, retailerId, locality, address, pos, iconUrl, totalOffers, localityId, openHours, catalogIds, location, shareUrl, occupancy, isFavourite, super.buildUnknownFields());
    }
  }

  /**
   * Binary codec for Shop; when a Shop is nested in another message it is written as a
   * length-delimited field.
   */
  private static final class ProtoAdapter_Shop extends ProtoAdapter<Shop> {
    ProtoAdapter_Shop() {
      super(FieldEncoding.LENGTH_DELIMITED, Shop.class);
    }

    @Override
    public int encodedSize(Shop value) {
      // Must mirror encode exactly, with the same tags and adapters plus the raw unknown bytes,
      // because this size is written ahead of the body when the message is nested; a null field
      // adds 0.
      return ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.BYTES.encodedSizeWithTag(2, value.retailerId)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.locality)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.address)
          + Point.ADAPTER.encodedSizeWithTag(5, value.pos)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.iconUrl)
          + ProtoAdapter.UINT64.encodedSizeWithTag(7, value.totalOffers)
          + ProtoAdapter.BYTES.encodedSizeWithTag(8, value.localityId)
          + OpenHours.ADAPTER.asRepeated().encodedSizeWithTag(9, value.openHours)
          + ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(10, value.catalogIds)
          + Location.ADAPTER.encodedSizeWithTag(11, value.location)
          + ProtoAdapter.STRING.encodedSizeWithTag(12, value.shareUrl)
          + OccupancyLevel.ADAPTER.encodedSizeWithTag(13, value.occupancy)
          + ProtoAdapter.BOOL.encodedSizeWithTag(14, value.isFavourite)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Shop value) throws IOException {
      // Fields are written in ascending tag order; an adapter given null writes nothing, so absent
      // fields take no bytes, while an explicit empty string, 0 or false is still written.
      ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.retailerId);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.locality);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.address);
      Point.ADAPTER.encodeWithTag(writer, 5, value.pos);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.iconUrl);
      ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.totalOffers);
      ProtoAdapter.BYTES.encodeWithTag(writer, 8, value.localityId);
      // Each list element is written as its own tag 9 record; an empty list writes nothing.
      OpenHours.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.openHours);
      ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 10, value.catalogIds);
      Location.ADAPTER.encodeWithTag(writer, 11, value.location);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.shareUrl);
      OccupancyLevel.ADAPTER.encodeWithTag(writer, 13, value.occupancy);
      ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.isFavourite);
      // Unknown fields go last, as the exact bytes captured by decode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Shop decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage marks this message's bounds and must be passed to endMessage
      // once the loop ends; nextTag returns -1 at the end of those bounds.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // When a singular field appears more than once, each setter call overwrites the previous
          // value, so the last occurrence wins.
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.retailerId(ProtoAdapter.BYTES.decode(reader)); break;
          case 3: builder.locality(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.address(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.pos(Point.ADAPTER.decode(reader)); break;
          case 6: builder.iconUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.totalOffers(ProtoAdapter.UINT64.decode(reader)); break;
          case 8: builder.localityId(ProtoAdapter.BYTES.decode(reader)); break;
          // Repeated fields append in wire order, and their occurrences need not be adjacent.
          case 9: builder.openHours.add(OpenHours.ADAPTER.decode(reader)); break;
          case 10: builder.catalogIds.add(ProtoAdapter.BYTES.decode(reader)); break;
          case 11: builder.location(Location.ADAPTER.decode(reader)); break;
          case 12: builder.shareUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 13: {
            // An occupancy number with no matching constant, e.g. 7, throws here; it is stored as
            // unknown field 13 with varint value 7, so occupancy stays null but re-encoding writes
            // 7 back.
            try {
              builder.occupancy(OccupancyLevel.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 14: builder.isFavourite(ProtoAdapter.BOOL.decode(reader)); break;
          // Any other tag is read with the raw adapter for its wire type and kept as an unknown
          // field, so input carrying fields this code lacks still decodes and re-encodes intact.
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
    public Shop redact(Shop value) {
      // Builds a copy with unknown fields removed and nested messages passed through their own
      // redact; Shop's scalar fields and catalogIds are copied unchanged.
      Builder builder = value.newBuilder();
      if (builder.pos != null) builder.pos = Point.ADAPTER.redact(builder.pos);
      // Redacts each opening-hours element in place, inside the fresh list copy that newBuilder
      // made.
      Internal.redactElements(builder.openHours, OpenHours.ADAPTER);
      if (builder.location != null) builder.location = Location.ADAPTER.redact(builder.location);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Constant numbers are the wire values, with UNKNOWN as 0.
   */
  public enum OccupancyLevel implements WireEnum {
    UNKNOWN(0),

    LOW(1),

    MEDIUM(2),

    HIGH(3);

    public static final ProtoAdapter<OccupancyLevel> ADAPTER = ProtoAdapter.newEnumAdapter(OccupancyLevel.class);

    private final int value;

    private OccupancyLevel(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Maps a wire number to a constant and returns null for any other number, e.g. 4; decode
     * handles such numbers through EnumConstantNotFoundException and keeps them as unknown fields.
     */
    public static OccupancyLevel fromValue(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return LOW;
        case 2: return MEDIUM;
        case 3: return HIGH;
        default: return null;
      }
    }
  }

  /**
   * Nested message pairing a list of weekdays with a list of time intervals; Shop holds a list of
   * these, and both lists default to empty.
   */
  public static final class OpenHours extends AndroidMessage<OpenHours, OpenHours.Builder> {
    public static final ProtoAdapter<OpenHours> ADAPTER = new ProtoAdapter_OpenHours();

    public static final Parcelable.Creator<OpenHours> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Repeated enum on tag 1; numbers that match no Weekday constant are kept as unknown fields
     * rather than placed here.
     */
    @WireField(
        tag = 1,
        adapter = "com.zennolix.protobuf.content.v3.mobile.Shop$OpenHours$Weekday#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<Weekday> weekdays;

    @WireField(
        tag = 2,
        adapter = "com.zennolix.protobuf.content.v3.mobile.Shop$OpenHours$Interval#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<Interval> intervals;

    public OpenHours(List<Weekday> weekdays, List<Interval> intervals) {
      this(weekdays, intervals, ByteString.EMPTY);
    }

    /**
     * Both lists become immutable copies, as in Shop's constructor, so a null list cannot be
     * stored.
     */
    public OpenHours(List<Weekday> weekdays, List<Interval> intervals, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.weekdays = Internal.immutableCopyOf("weekdays", weekdays);
      this.intervals = Internal.immutableCopyOf("intervals", intervals);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.weekdays = Internal.copyOf("weekdays", weekdays);
      builder.intervals = Internal.copyOf("intervals", intervals);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof OpenHours)) return false;
      OpenHours o = (OpenHours) other;
      return unknownFields().equals(o.unknownFields())
          && weekdays.equals(o.weekdays)
          && intervals.equals(o.intervals);
    }

    /**
     * Same cached-hash scheme as Shop, with 0 meaning not yet computed.
     */
    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + weekdays.hashCode();
        result = result * 37 + intervals.hashCode();
        super.hashCode = result;
      }
      return result;
    }

    /**
     * Empty lists are left out; with both empty the result is "OpenHours{}".
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (!weekdays.isEmpty()) builder.append(", weekdays=").append(weekdays);
      if (!intervals.isEmpty()) builder.append(", intervals=").append(intervals);
      return builder.replace(0, 2, "OpenHours{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<OpenHours, Builder> {
      public List<Weekday> weekdays;

      public List<Interval> intervals;

      public Builder() {
        weekdays = Internal.newMutableList();
        intervals = Internal.newMutableList();
      }

      /**
       * As in Shop's builder, null elements are rejected and the list is kept by reference until
       * build copies it.
       */
      public Builder weekdays(List<Weekday> weekdays) {
        Internal.checkElementsNotNull(weekdays);
        this.weekdays = weekdays;
        return this;
      }

      public Builder intervals(List<Interval> intervals) {
        Internal.checkElementsNotNull(intervals);
        this.intervals = intervals;
        return this;
      }

      @Override
      public OpenHours build() {
        return new OpenHours(weekdays, intervals, super.buildUnknownFields());
      }
    }

    /**
     * Wire values run from 0 for MONDAY to 6 for SUNDAY, so wire value 6 decodes as SUNDAY.
     */
    public enum Weekday implements WireEnum {
      MONDAY(0),

      TUESDAY(1),

      WEDNESDAY(2),

      THURSDAY(3),

      FRIDAY(4),

      SATURDAY(5),

      SUNDAY(6);

      public static final ProtoAdapter<Weekday> ADAPTER = ProtoAdapter.newEnumAdapter(Weekday.class);

      private final int value;

      private Weekday(int value) {
        this.value = value;
      }

      @Override
      public int getValue() {
        return value;
      }

      /**
       * Returns null for numbers outside 0 to 6, which decode turns into an unknown field instead
       * of a list element.
       */
      public static Weekday fromValue(int value) {
        switch (value) {
          case 0: return MONDAY;
          case 1: return TUESDAY;
          case 2: return WEDNESDAY;
          case 3: return THURSDAY;
          case 4: return FRIDAY;
          case 5: return SATURDAY;
          case 6: return SUNDAY;
          default: return null;
        }
      }
    }

    /**
     * A single interval whose start and end are plain strings; nothing here checks their format or
     * that from comes before to.
     */
    public static final class Interval extends AndroidMessage<Interval, Interval.Builder> {
      public static final ProtoAdapter<Interval> ADAPTER = new ProtoAdapter_Interval();

      public static final Parcelable.Creator<Interval> CREATOR = AndroidMessage.newCreator(ADAPTER);

      private static final long serialVersionUID = 0L;

      /**
       * Defaults for from and to; decode leaves an absent field null instead of assigning these.
       */
      public static final String DEFAULT_FROM = "";

      public static final String DEFAULT_TO = "";

      @WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String from;

      @WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String to;

      public Interval(String from, String to) {
        this(from, to, ByteString.EMPTY);
      }

      public Interval(String from, String to, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.from = from;
        this.to = to;
      }

      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.from = from;
        builder.to = to;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Interval)) return false;
        Interval o = (Interval) other;
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(from, o.from)
            && Internal.equals(to, o.to);
      }

      /**
       * Cached hash as in Shop, with a null from or to counting as 0.
       */
      @Override
      public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
          result = unknownFields().hashCode();
          result = result * 37 + (from != null ? from.hashCode() : 0);
          result = result * 37 + (to != null ? to.hashCode() : 0);
          super.hashCode = result;
        }
        return result;
      }

      @Override
      public String toString() {
        StringBuilder builder = new StringBuilder();
        if (from != null) builder.append(", from=").append(from);
        if (to != null) builder.append(", to=").append(to);
        return builder.replace(0, 2, "Interval{").append('}').toString();
      }

      /**
       * Plain builder with no lists, so its constructor has nothing to set up.
       */
      public static final class Builder extends Message.Builder<Interval, Builder> {
        public String from;

        public String to;

        public Builder() {
        }

        public Builder from(String from) {
          this.from = from;
          return this;
        }

        public Builder to(String to) {
          this.to = to;
          return this;
        }

        @Override
        public Interval build() {
          return new Interval(from, to, super.buildUnknownFields());
        }
      }

      /**
       * Codec for Interval, following the same size, write, read and unknown-field pattern as
       * Shop's adapter with two string fields.
       */
      private static final class ProtoAdapter_Interval extends ProtoAdapter<Interval> {
        ProtoAdapter_Interval() {
          super(FieldEncoding.LENGTH_DELIMITED, Interval.class);
        }

        @Override
        public int encodedSize(Interval value) {
          return ProtoAdapter.STRING.encodedSizeWithTag(1, value.from)
              + ProtoAdapter.STRING.encodedSizeWithTag(2, value.to)
              + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Interval value) throws IOException {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.from);
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.to);
          writer.writeBytes(value.unknownFields());
        }

        @Override
        public Interval decode(ProtoReader reader) throws IOException {
          Builder builder = new Builder();
          long token = reader.beginMessage();
          for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
              case 1: builder.from(ProtoAdapter.STRING.decode(reader)); break;
              case 2: builder.to(ProtoAdapter.STRING.decode(reader)); break;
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
         * Interval has no nested messages, so redaction only drops unknown fields.
         */
        @Override
        public Interval redact(Interval value) {
          Builder builder = value.newBuilder();
          builder.clearUnknownFields();
          return builder.build();
        }
      }
    }

    /**
     * Codec for OpenHours; it hands each weekday to the Weekday enum adapter and each interval to
     * Interval's adapter.
     */
    private static final class ProtoAdapter_OpenHours extends ProtoAdapter<OpenHours> {
      ProtoAdapter_OpenHours() {
        super(FieldEncoding.LENGTH_DELIMITED, OpenHours.class);
      }

      @Override
      public int encodedSize(OpenHours value) {
        // Each weekday is sized as a separately tagged varint, matching encode, which writes the
        // list one tag at a time.
        return Weekday.ADAPTER.asRepeated().encodedSizeWithTag(1, value.weekdays)
            + Interval.ADAPTER.asRepeated().encodedSizeWithTag(2, value.intervals)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, OpenHours value) throws IOException {
        Weekday.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.weekdays);
        Interval.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.intervals);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public OpenHours decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: {
              try {
                // An unmatched weekday number is kept as unknown field 1; since unknown bytes are
                // written after all known fields, on re-encoding it follows the recognised
                // weekdays and intervals instead of keeping its original position.
                builder.weekdays.add(Weekday.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 2: builder.intervals.add(Interval.ADAPTER.decode(reader)); break;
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
      public OpenHours redact(OpenHours value) {
        Builder builder = value.newBuilder();
        // Redacts each interval in place; weekdays are enum values and pass through unchanged.
        Internal.redactElements(builder.intervals, Interval.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }
}
