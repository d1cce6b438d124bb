/*
 * Defines the immutable Campaign protobuf message and its nested message and enum types as Wire
 * AndroidMessage classes, so each value can be written to the protobuf wire format and also passed
 * through an Android Parcel. Each message type pairs final public fields with a mutable Builder
 * and a private ProtoAdapter. Decoding reads tags into a fresh Builder and finishes with build().
 * Encoding and size calculation walk the same fields in ascending tag order, and newBuilder copies
 * a message back into a Builder for editing. Field numbers no case handles, and enum numbers with
 * no constant, are kept as unknown fields and carried through newBuilder, equals, hashCode and
 * re-encoding; redact drops them.
 */
package com.zennolix.protobuf.cb.v2;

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
 * Immutable message with forty optional fields on tags 1 to 40. An absent scalar or message field
 * is held as null. The three repeated fields (groups, locations, strategies) are always non-null
 * lists, empty when absent, because both construction paths copy them through
 * Internal.immutableCopyOf. Build instances through Builder or the constructors, and change one by
 * calling newBuilder and building again.
 */
public final class Campaign extends AndroidMessage<Campaign, Campaign.Builder> {
  /**
   * One shared adapter carries encode, decode, size and redact for every Campaign. It is declared
   * before CREATOR because static initialisers run in textual order, and CREATOR needs a non-null
   * adapter at the moment it is created. The constructor also passes it to the base class.
   */
  public static final ProtoAdapter<Campaign> ADAPTER = new ProtoAdapter_Campaign();

  /**
   * Builds the Parcelable creator from ADAPTER, so a Campaign crosses a Parcel in its protobuf
   * encoding rather than field by field. Any field added here must also be handled in the adapter,
   * or it will be lost in parceling.
   */
  public static final Parcelable.Creator<Campaign> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants hold the protobuf default for each scalar field: empty bytes or
   * strings, zero, false, or the enum constant numbered 0. An unset field is kept as null, not as
   * this value. Encode writes any non-null field even when it equals its default, so a title of ""
   * still costs two bytes on the wire.
   */
  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_SUBTITLE = "";

  public static final String DEFAULT_DATE_START = "";

  public static final String DEFAULT_DATE_END = "";

  public static final String DEFAULT_IMAGE_URL = "";

  /**
   * The literal 0 is autoboxed to an Integer here, matching the boxed type of age_rating, whose
   * absent state is null.
   */
  public static final Integer DEFAULT_AGE_RATING = 0;

  public static final String DEFAULT_SLUG = "";

  /**
   * IMMEDIATE is the Type constant whose wire value is 0, the protobuf default number for an enum.
   */
  public static final Type DEFAULT_TYPE = Type.IMMEDIATE;

  public static final Boolean DEFAULT_IS_PROMO = false;

  public static final Boolean DEFAULT_IS_ACTIVE = false;

  /**
   * BASIC is the CampaignType constant whose wire value is 0.
   */
  public static final CampaignType DEFAULT_CAMPAIGN_TYPE = CampaignType.BASIC;

  public static final Boolean DEFAULT_IS_PLUS = false;

  public static final String DEFAULT_L_BANNER_URL = "";

  public static final String DEFAULT_S_BANNER_URL = "";

  public static final String DEFAULT_M_BANNER_URL = "";

  public static final String DEFAULT_SQ_IMAGE_URL = "";

  public static final Boolean DEFAULT_IS_BOMB = false;

  public static final Boolean DEFAULT_IN_DA_SHOP = false;

  public static final Boolean DEFAULT_COLOR_HEADER = false;

  public static final Boolean DEFAULT_IS_HIDDEN = false;

  /**
   * Tag 1, stored as an immutable okio ByteString rather than text, so no character decoding is
   * applied. toString and equals treat it as raw bytes.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  /**
   * Each string field is UTF-8 on the wire and is never parsed or validated here. Date and URL
   * fields are likewise plain strings, and nothing in this class checks their format.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String subtitle;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String date_start;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String date_end;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String image_url;

  /**
   * Repeated string on tag 7. Each element is written as its own tag-7 record in list order, and
   * decode appends one element per record. The order of the list is therefore part of equals and
   * hashCode.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> groups;

  /**
   * Repeated bytes on tag 8. It follows the same one-record-per-element rule as groups.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED
  )
  public final List<ByteString> locations;

  /**
   * The BlockConditions type is reused on tags 9, 11, 13, 32, 34 and 35. Only the tag number tells
   * these six fields apart on the wire, so each field's tag must stay paired with its name in
   * encode, encodedSize and decode.
   */
  @WireField(
      tag = 9,
      adapter = "com.zennolix.protobuf.cb.v2.Campaign$BlockConditions#ADAPTER"
  )
  public final BlockConditions block_conditions;

  /**
   * BlockRetailers, which holds a list of retailers, appears on tags 10, 14, 21, 24 and 25. Do not
   * confuse it with the single-retailer BlockRetailer used on tag 31.
   */
  @WireField(
      tag = 10,
      adapter = "com.zennolix.protobuf.cb.v2.Campaign$BlockRetailers#ADAPTER"
  )
  public final BlockRetailers block_retailers;

  @WireField(
      tag = 11,
      adapter = "com.zennolix.protobuf.cb.v2.Campaign$BlockConditions#ADAPTER"
  )
  public final BlockConditions block_full_conditions;

  /**
   * A uint32 kept in a signed Java Integer. A wire value above Integer.MAX_VALUE reads back
   * negative: for example, 3000000000 becomes -1294967296. Callers that need the unsigned number
   * must widen the value with Integer.toUnsignedLong.
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer age_rating;

  @WireField(
      tag = 13,
      adapter = "com.zennolix.protobuf.cb.v2.Campaign$BlockConditions#ADAPTER"
  )
  public final BlockConditions block_juridical_conditions;

  @WireField(
      tag = 14,
      adapter = "com.zennolix.protobuf.cb.v2.Campaign$BlockRetailers#ADAPTER"
  )
  public final BlockRetailers block_excluded_retailers;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String slug;

  /**
   * Tag 16 is the first field whose key needs two varint bytes, because (16 << 3) | 2 = 130 is
   * above 127. Fields on tags 1 to 15 cost one key byte, and fields on tags 16 to 40 cost two.
   */
  @WireField(
      tag = 16,
      adapter = "com.zennolix.protobuf.cb.v2.Milestones#ADAPTER"
  )
  public final Milestones milestones;

  /**
   * Enum field. On decode, a wire number that Type does not know leaves this field unchanged and
   * keeps the raw number among the unknown fields instead.
   */
  @WireField(
      tag = 17,
      adapter = "com.zennolix.protobuf.cb.v2.Campaign$Type#ADAPTER"
  )
  public final Type type;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_promo;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_active;

  /**
   * Enum field. Its decoding follows the same unknown-number rule as type.
   */
  @WireField(
      tag = 20,
      adapter = "com.zennolix.protobuf.cb.v2.Campaign$CampaignType#ADAPTER"
  )
  public final CampaignType campaign_type;

  @WireField(
      tag = 21,
      adapter = "com.zennolix.protobuf.cb.v2.Campaign$BlockRetailers#ADAPTER"
  )
  public final BlockRetailers block_target_retailers;

  @WireField(
      tag = 22,
      adapter = "com.zennolix.protobuf.cb.v2.Btl#ADAPTER"
  )
  public final Btl btl;

  /**
   * Repeated message on tag 23. Each Strategy is written as its own length-delimited record.
   * Redact processes the elements one by one through Strategy.ADAPTER.
   */
  @WireField(
      tag = 23,
      adapter = "com.zennolix.protobuf.cb.v2.Strategy#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Strategy> strategies;

  @WireField(
      tag = 24,
      adapter = "com.zennolix.protobuf.cb.v2.Campaign$BlockRetailers#ADAPTER"
  )
  public final BlockRetailers target_rets_include;

  @WireField(
      tag = 25,
      adapter = "com.zennolix.protobuf.cb.v2.Campaign$BlockRetailers#ADAPTER"
  )
  public final BlockRetailers target_rets_exclude;

  @WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_plus;

  @WireField(
      tag = 27,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String l_banner_url;

  @WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String s_banner_url;

  @WireField(
      tag = 29,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String m_banner_url;

  @WireField(
      tag = 30,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sq_image_url;

  /**
   * Singular BlockRetailer on tag 31, carrying one retailer. This is not the list-bearing
   * BlockRetailers type.
   */
  @WireField(
      tag = 31,
      adapter = "com.zennolix.protobuf.cb.v2.Campaign$BlockRetailer#ADAPTER"
  )
  public final BlockRetailer block_coupon_retailer;

  @WireField(
      tag = 32,
      adapter = "com.zennolix.protobuf.cb.v2.Campaign$BlockConditions#ADAPTER"
  )
  public final BlockConditions block_coupon_conditions;

  @WireField(
      tag = 33,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_bomb;

  @WireField(
      tag = 34,
      adapter = "com.zennolix.protobuf.cb.v2.Campaign$BlockConditions#ADAPTER"
  )
  public final BlockConditions block_extra_conditions;

  @WireField(
      tag = 35,
      adapter = "com.zennolix.protobuf.cb.v2.Campaign$BlockConditions#ADAPTER"
  )
  public final BlockConditions block_badge;

  @WireField(
      tag = 36,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean in_da_shop;

  /**
   * Holds two colour strings taken as given. Nothing in this class parses or validates them.
   */
  @WireField(
      tag = 37,
      adapter = "com.zennolix.protobuf.cb.v2.Campaign$Gradient#ADAPTER"
  )
  public final Gradient gradient;

  @WireField(
      tag = 38,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean color_header;

  @WireField(
      tag = 39,
      adapter = "com.zennolix.protobuf.cb.v2.Campaign$AtLocation#ADAPTER"
  )
  public final AtLocation at_location;

  /**
   * Tag 40 is the highest tag. When set, its key takes two bytes ((40 << 3) | 0 = 320) plus one
   * byte for the boolean, so true or false costs 3 bytes.
   */
  @WireField(
      tag = 40,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_hidden;

  /**
   * Convenience constructor for messages with no unknown fields. It forwards every argument
   * unchanged, plus ByteString.EMPTY.
   */
  public Campaign(ByteString id, String title, String subtitle, String date_start, String date_end,
      String image_url, List<String> groups, List<ByteString> locations,
      BlockConditions block_conditions, BlockRetailers block_retailers,
      BlockConditions block_full_conditions, Integer age_rating,
      BlockConditions block_juridical_conditions, BlockRetailers block_excluded_retailers,
      String slug, Milestones milestones, Type type, Boolean is_promo, Boolean is_active,
      CampaignType campaign_type, BlockRetailers block_target_retailers, Btl btl,
      List<Strategy> strategies, BlockRetailers target_rets_include,
      BlockRetailers target_rets_exclude, Boolean is_plus, String l_banner_url, String s_banner_url,
      String m_banner_url, String sq_image_url, BlockRetailer block_coupon_retailer,
      BlockConditions block_coupon_conditions, Boolean is_bomb,
      BlockConditions block_extra_conditions, BlockConditions block_badge, Boolean in_da_shop,
      Gradient gradient, Boolean color_header, AtLocation at_location, Boolean is_hidden) {
    this(id, title, subtitle, date_start, date_end, image_url, groups, locations, block_conditions, block_retailers, block_full_conditions, age_rating, block_juridical_conditions, block_excluded_retailers, slug, milestones, type, is_promo, is_active, campaign_type, block_target_retailers, btl, strategies, target_rets_include, target_rets_exclude, is_plus, l_banner_url, s_banner_url, m_banner_url, sq_image_url, block_coupon_retailer, block_coupon_conditions, is_bomb, block_extra_conditions, block_badge, in_da_shop, gradient, color_header, at_location, is_hidden, ByteString.EMPTY);
  }

  /**
   * Full constructor. The forty positional arguments must stay in exactly the order used by the
   * other constructor and by Builder.build(). Many neighbouring parameters share a type (strings,
   * BlockConditions, BlockRetailers, Booleans), so a swapped pair would still compile and would
   * silently move data between fields.
   */
  public Campaign(ByteString id, String title, String subtitle, String date_start, String date_end,
      String image_url, List<String> groups, List<ByteString> locations,
      BlockConditions block_conditions, BlockRetailers block_retailers,
      BlockConditions block_full_conditions, Integer age_rating,
      BlockConditions block_juridical_conditions, BlockRetailers block_excluded_retailers,
      String slug, Milestones milestones, Type type, Boolean is_promo, Boolean is_active,
      CampaignType campaign_type, BlockRetailers block_target_retailers, Btl btl,
      List<Strategy> strategies, BlockRetailers target_rets_include,
      BlockRetailers target_rets_exclude, Boolean is_plus, String l_banner_url, String s_banner_url,
      String m_banner_url, String sq_image_url, BlockRetailer block_coupon_retailer,
      BlockConditions block_coupon_conditions, Boolean is_bomb,
      BlockConditions block_extra_conditions, BlockConditions block_badge, Boolean in_da_shop,
      Gradient gradient, Boolean color_header, AtLocation at_location, Boolean is_hidden,
      ByteString unknownFields) {
    // Hands the adapter and the unknown-field bytes to AndroidMessage. unknownFields() returns
    // these bytes, and they are appended verbatim on re-encoding.
    super(ADAPTER, unknownFields);
    this.id = id;
    this.title = title;
    this.subtitle = subtitle;
    this.date_start = date_start;
    this.date_end = date_end;
    this.image_url = image_url;
    // Stores an immutable copy, so later changes to the caller's or the builder's list cannot
    // alter this message. The string names the field in the error raised if the list itself is
    // null.
    this.groups = Internal.immutableCopyOf("groups", groups);
    this.locations = Internal.immutableCopyOf("locations", locations);
    this.block_conditions = block_conditions;
    this.block_retailers = block_retailers;
    this.block_full_conditions = block_full_conditions;
    this.age_rating = age_rating;
    this.block_juridical_conditions = block_juridical_conditions;
    this.block_excluded_retailers = block_excluded_retailers;
    this.slug = slug;
    this.milestones = milestones;
    this.type = type;
    this.is_promo = is_promo;
    this.is_active = is_active;
    this.campaign_type = campaign_type;
    this.block_target_retailers = block_target_retailers;
    this.btl = btl;
    // The strategies list is copied the same way. The Strategy elements themselves are shared, not
    // copied.
    this.strategies = Internal.immutableCopyOf("strategies", strategies);
    this.target_rets_include = target_rets_include;
    this.target_rets_exclude = target_rets_exclude;
    this.is_plus = is_plus;
    this.l_banner_url = l_banner_url;
    this.s_banner_url = s_banner_url;
    this.m_banner_url = m_banner_url;
    this.sq_image_url = sq_image_url;
    this.block_coupon_retailer = block_coupon_retailer;
    this.block_coupon_conditions = block_coupon_conditions;
    this.is_bomb = is_bomb;
    this.block_extra_conditions = block_extra_conditions;
    this.block_badge = block_badge;
    this.in_da_shop = in_da_shop;
    this.gradient = gradient;
    this.color_header = color_header;
    this.at_location = at_location;
    this.is_hidden = is_hidden;
  }

  /**
   * Returns a Builder that starts from every field of this message, including unknown fields.
   * Building it without changes gives a message equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.title = title;
    builder.subtitle = subtitle;
    builder.date_start = date_start;
    builder.date_end = date_end;
    builder.image_url = image_url;
    // Internal.copyOf gives the builder its own mutable list. Appending to builder.groups, or
    // redacting elements in place as redact does with strategies, therefore never reaches this
    // message's immutable list.
    builder.groups = Internal.copyOf("groups", groups);
    builder.locations = Internal.copyOf("locations", locations);
    builder.block_conditions = block_conditions;
    builder.block_retailers = block_retailers;
    builder.block_full_conditions = block_full_conditions;
    builder.age_rating = age_rating;
    builder.block_juridical_conditions = block_juridical_conditions;
    builder.block_excluded_retailers = block_excluded_retailers;
    builder.slug = slug;
    builder.milestones = milestones;
    builder.type = type;
    builder.is_promo = is_promo;
    builder.is_active = is_active;
    builder.campaign_type = campaign_type;
    builder.block_target_retailers = block_target_retailers;
    builder.btl = btl;
    builder.strategies = Internal.copyOf("strategies", strategies);
    builder.target_rets_include = target_rets_include;
    builder.target_rets_exclude = target_rets_exclude;
    builder.is_plus = is_plus;
    builder.l_banner_url = l_banner_url;
    builder.s_banner_url = s_banner_url;
    builder.m_banner_url = m_banner_url;
    builder.sq_image_url = sq_image_url;
    builder.block_coupon_retailer = block_coupon_retailer;
    builder.block_coupon_conditions = block_coupon_conditions;
    builder.is_bomb = is_bomb;
    builder.block_extra_conditions = block_extra_conditions;
    builder.block_badge = block_badge;
    builder.in_da_shop = in_da_shop;
    builder.gradient = gradient;
    builder.color_header = color_header;
    builder.at_location = at_location;
    builder.is_hidden = is_hidden;
    // Copies the unknown-field bytes into the builder, so edits made through the builder do not
    // drop data from tags this class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two Campaigns are equal only when every field and the raw unknown-field bytes match. Two
   * messages that differ only in an unknown tag, or only in the order of a repeated field's
   * elements, are not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Campaign)) return false;
    Campaign o = (Campaign) other;
    // Unknown fields are compared first. The repeated lists are compared with plain equals,
    // because the constructor guarantees they are non-null. The other fields may be null, so they
    // go through Internal.equals.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(title, o.title)
        && Internal.equals(subtitle, o.subtitle)
        && Internal.equals(date_start, o.date_start)
        && Internal.equals(date_end, o.date_end)
        && Internal.equals(image_url, o.image_url)
        && groups.equals(o.groups)
        && locations.equals(o.locations)
        && Internal.equals(block_conditions, o.block_conditions)
        && Internal.equals(block_retailers, o.block_retailers)
        && Internal.equals(block_full_conditions, o.block_full_conditions)
        && Internal.equals(age_rating, o.age_rating)
        && Internal.equals(block_juridical_conditions, o.block_juridical_conditions)
        && Internal.equals(block_excluded_retailers, o.block_excluded_retailers)
        && Internal.equals(slug, o.slug)
        && Internal.equals(milestones, o.milestones)
        && Internal.equals(type, o.type)
        && Internal.equals(is_promo, o.is_promo)
        && Internal.equals(is_active, o.is_active)
        && Internal.equals(campaign_type, o.campaign_type)
        && Internal.equals(block_target_retailers, o.block_target_retailers)
        && Internal.equals(btl, o.btl)
        && strategies.equals(o.strategies)
        && Internal.equals(target_rets_include, o.target_rets_include)
        && Internal.equals(target_rets_exclude, o.target_rets_exclude)
        && Internal.equals(is_plus, o.is_plus)
        && Internal.equals(l_banner_url, o.l_banner_url)
        && Internal.equals(s_banner_url, o.s_banner_url)
        && Internal.equals(m_banner_url, o.m_banner_url)
        && Internal.equals(sq_image_url, o.sq_image_url)
        && Internal.equals(block_coupon_retailer, o.block_coupon_retailer)
        && Internal.equals(block_coupon_conditions, o.block_coupon_conditions)
        && Internal.equals(is_bomb, o.is_bomb)
        && Internal.equals(block_extra_conditions, o.block_extra_conditions)
        && Internal.equals(block_badge, o.block_badge)
        && Internal.equals(in_da_shop, o.in_da_shop)
        && Internal.equals(gradient, o.gradient)
        && Internal.equals(color_header, o.color_header)
        && Internal.equals(at_location, o.at_location)
        && Internal.equals(is_hidden, o.is_hidden);
  }

  /**
   * Computes the hash lazily and caches it in the inherited hashCode field. The fields are final
   * and the lists are immutable copies, so the cached value matches the one a fresh computation
   * would give.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    // A stored value of 0 means "not computed yet". A message whose real hash happens to be 0 is
    // therefore recomputed on every call, with the same result each time.
    if (result == 0) {
      // The hash is seeded with the unknown fields, so it agrees with equals, which also compares
      // them.
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with 0 for
      // null, in a fixed field order. Because of this, swapping the values of title and subtitle
      // usually changes the result.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (subtitle != null ? subtitle.hashCode() : 0);
      result = result * 37 + (date_start != null ? date_start.hashCode() : 0);
      result = result * 37 + (date_end != null ? date_end.hashCode() : 0);
      result = result * 37 + (image_url != null ? image_url.hashCode() : 0);
      // Repeated fields are hashed directly, with no null check, since they are never null. An
      // empty list contributes the List hash of an empty list, which is 1.
      result = result * 37 + groups.hashCode();
      result = result * 37 + locations.hashCode();
      result = result * 37 + (block_conditions != null ? block_conditions.hashCode() : 0);
      result = result * 37 + (block_retailers != null ? block_retailers.hashCode() : 0);
      result = result * 37 + (block_full_conditions != null ? block_full_conditions.hashCode() : 0);
      result = result * 37 + (age_rating != null ? age_rating.hashCode() : 0);
      result = result * 37 + (block_juridical_conditions != null ? block_juridical_conditions.hashCode() : 0);
      result = result * 37 + (block_excluded_retailers != null ? block_excluded_retailers.hashCode() : 0);
      result = result * 37 + (slug != null ? slug.hashCode() : 0);
      result = result * 37 + (milestones != null ? milestones.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (is_promo != null ? is_promo.hashCode() : 0);
      result = result * 37 + (is_active != null ? is_active.hashCode() : 0);
      result = result * 37 + (campaign_type != null ? campaign_type.hashCode() : 0);
      result = result * 37 + (block_target_retailers != null ? block_target_retailers.hashCode() : 0);
      result = result * 37 + (btl != null ? btl.hashCode() : 0);
      result = result * 37 + strategies.hashCode();
      result = result * 37 + (target_rets_include != null ? target_rets_include.hashCode() : 0);
      result = result * 37 + (target_rets_exclude != null ? target_rets_exclude.hashCode() : 0);
      result = result * 37 + (is_plus != null ? is_plus.hashCode() : 0);
      result = result * 37 + (l_banner_url != null ? l_banner_url.hashCode() : 0);
      result = result * 37 + (s_banner_url != null ? s_banner_url.hashCode() : 0);
      result = result * 37 + (m_banner_url != null ? m_banner_url.hashCode() : 0);
      result = result * 37 + (sq_image_url != null ? sq_image_url.hashCode() : 0);
      result = result * 37 + (block_coupon_retailer != null ? block_coupon_retailer.hashCode() : 0);
      result = result * 37 + (block_coupon_conditions != null ? block_coupon_conditions.hashCode() : 0);
      result = result * 37 + (is_bomb != null ? is_bomb.hashCode() : 0);
      result = result * 37 + (block_extra_conditions != null ? block_extra_conditions.hashCode() : 0);
      result = result * 37 + (block_badge != null ? block_badge.hashCode() : 0);
      result = result * 37 + (in_da_shop != null ? in_da_shop.hashCode() : 0);
      result = result * 37 + (gradient != null ? gradient.hashCode() : 0);
      result = result * 37 + (color_header != null ? color_header.hashCode() : 0);
      result = result * 37 + (at_location != null ? at_location.hashCode() : 0);
      result = result * 37 + (is_hidden != null ? is_hidden.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Lists only the fields that are present, in tag order. Null scalars and empty lists are
   * skipped, and unknown fields are never shown.
   */
  @Override
  public String toString() {
    // Every present field is appended as ", name=value". The leading ", " of the first entry is
    // replaced at the end.
    StringBuilder builder = new StringBuilder();
    // The id is printed through ByteString.toString, so raw bytes are never written as text.
    if (id != null) builder.append(", id=").append(id);
    if (title != null) builder.append(", title=").append(title);
    if (subtitle != null) builder.append(", subtitle=").append(subtitle);
    if (date_start != null) builder.append(", date_start=").append(date_start);
    if (date_end != null) builder.append(", date_end=").append(date_end);
    if (image_url != null) builder.append(", image_url=").append(image_url);
    // Repeated fields use isEmpty instead of a null check, because they are always non-null.
    if (!groups.isEmpty()) builder.append(", groups=").append(groups);
    if (!locations.isEmpty()) builder.append(", locations=").append(locations);
    if (block_conditions != null) builder.append(", block_conditions=").append(block_conditions);
    if (block_retailers != null) builder.append(", block_retailers=").append(block_retailers);
    if (block_full_conditions != null) builder.append(", block_full_conditions=").append(block_full_conditions);
    if (age_rating != null) builder.append(", age_rating=").append(age_rating);
    if (block_juridical_conditions != null) builder.append(", block_juridical_conditions=").append(block_juridical_conditions);
    if (block_excluded_retailers != null) builder.append(", block_excluded_retailers=").append(block_excluded_retailers);
    if (slug != null) builder.append(", slug=").append(slug);
    if (milestones != null) builder.append(", milestones=").append(milestones);
    if (type != null) builder.append(", type=").append(type);
    if (is_promo != null) builder.append(", is_promo=").append(is_promo);
    if (is_active != null) builder.append(", is_active=").append(is_active);
    if (campaign_type != null) builder.append(", campaign_type=").append(campaign_type);
    if (block_target_retailers != null) builder.append(", block_target_retailers=").append(block_target_retailers);
    if (btl != null) builder.append(", btl=").append(btl);
    if (!strategies.isEmpty()) builder.append(", strategies=").append(strategies);
    if (target_rets_include != null) builder.append(", target_rets_include=").append(target_rets_include);
    if (target_rets_exclude != null) builder.append(", target_rets_exclude=").append(target_rets_exclude);
    if (is_plus != null) builder.append(", is_plus=").append(is_plus);
    if (l_banner_url != null) builder.append(", l_banner_url=").append(l_banner_url);
    if (s_banner_url != null) builder.append(", s_banner_url=").append(s_banner_url);
    if (m_banner_url != null) builder.append(", m_banner_url=").append(m_banner_url);
    if (sq_image_url != null) builder.append(", sq_image_url=").append(sq_image_url);
    if (block_coupon_retailer != null) builder.append(", block_coupon_retailer=").append(block_coupon_retailer);
    if (block_coupon_conditions != null) builder.append(", block_coupon_conditions=").append(block_coupon_conditions);
    if (is_bomb != null) builder.append(", is_bomb=").append(is_bomb);
    if (block_extra_conditions != null) builder.append(", block_extra_conditions=").append(block_extra_conditions);
    if (block_badge != null) builder.append(", block_badge=").append(block_badge);
    if (in_da_shop != null) builder.append(", in_da_shop=").append(in_da_shop);
    if (gradient != null) builder.append(", gradient=").append(gradient);
    if (color_header != null) builder.append(", color_header=").append(color_header);
    if (at_location != null) builder.append(", at_location=").append(at_location);
    if (is_hidden != null) builder.append(", is_hidden=").append(is_hidden);
    // Replaces the first two characters (the leading ", ") with "Campaign{" and closes with "}".
    // For example, ", title=A" becomes "Campaign{title=A}". With no field present the builder is
    // empty, and StringBuilder.replace clamps the end to length 0, giving "Campaign{}".
    return builder.replace(0, 2, "Campaign{").append('}').toString();
  }

  /**
   * Closed set of five wire numbers, 0 to 4, each tied to a constant through its value field.
   */
  public enum CampaignType implements WireEnum {
    BASIC(0),

    LIMITED(1),

    BTL(2),

    COUPON(3),

    ONLINE(4);

    /**
     * Enum adapter that writes getValue() as a varint. Decoding a number that has no constant
     * raises EnumConstantNotFoundException, which Campaign's decoder catches for tag 20.
     */
    public static final ProtoAdapter<CampaignType> ADAPTER = ProtoAdapter.newEnumAdapter(CampaignType.class);

    /**
     * The number written on the wire. Changing a constant's value changes how existing encoded
     * data is read, so these numbers must stay fixed.
     */
    private final int value;

    CampaignType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Maps a wire number back to its constant. Any other number, such as 5 or -1, yields null
     * instead of throwing.
     */
    public static CampaignType fromValue(int value) {
      switch (value) {
        case 0: return BASIC;
        case 1: return LIMITED;
        case 2: return BTL;
        case 3: return COUPON;
        case 4: return ONLINE;
        default: return null;
      }
    }
  }

  /**
   * Two-constant enum with wire numbers 0 and 1.
   */
  public enum Type implements WireEnum {
    IMMEDIATE(0),

    CUMULATIVE(1);

    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Returns IMMEDIATE for 0 and CUMULATIVE for 1. Every other number yields null.
     */
    public static Type fromValue(int value) {
      switch (value) {
        case 0: return IMMEDIATE;
        case 1: return CUMULATIVE;
        default: return null;
      }
    }
  }

  /**
   * Small nested message with an optional flag on tag 1 and an optional string on tag 2. It
   * follows the same Builder, adapter and unknown-field pattern as Campaign.
   */
  public static final class AtLocation extends AndroidMessage<AtLocation, AtLocation.Builder> {
    public static final ProtoAdapter<AtLocation> ADAPTER = new ProtoAdapter_AtLocation();

    public static final Parcelable.Creator<AtLocation> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Default values for the two fields. As with Campaign, an unset field stays null rather than
     * taking these values.
     */
    public static final Boolean DEFAULT_SHOW = false;

    public static final String DEFAULT_TEXT = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean show;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String text;

    /**
     * Convenience constructor that records no unknown fields.
     */
    public AtLocation(Boolean show, String text) {
      this(show, text, ByteString.EMPTY);
    }

    /**
     * Full constructor. The unknown-field bytes go to the base class unchanged.
     */
    public AtLocation(Boolean show, String text, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.show = show;
      this.text = text;
    }

    /**
     * Returns a builder holding both fields and the unknown fields, so building it unchanged gives
     * an equal message.
     */
    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.show = show;
      builder.text = text;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    /**
     * Equal only when both fields and the unknown-field bytes all match. Null fields compare equal
     * only to null.
     */
    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof AtLocation)) return false;
      AtLocation o = (AtLocation) other;
      return Internal.equals(unknownFields(), o.unknownFields())
          && Internal.equals(show, o.show)
          && Internal.equals(text, o.text);
    }

    /**
     * Cached lazy hash, seeded with the unknown fields and folding in show and text with the
     * multiplier 37.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (show != null ? show.hashCode() : 0);
        result = result * 37 + (text != null ? text.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * With show = true and text null, this prints "AtLocation{show=true}". With neither field set,
     * it prints "AtLocation{}".
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (show != null) builder.append(", show=").append(show);
      if (text != null) builder.append(", text=").append(text);
      return builder.replace(0, 2, "AtLocation{").append('}').toString();
    }

    /**
     * Mutable staging area for AtLocation. Its setters return the builder, so calls can be chained
     * before build().
     */
    public static final class Builder extends Message.Builder<AtLocation, Builder> {
      public Boolean show;

      public String text;

      public Builder() {
      }

      public Builder show(Boolean show) {
        this.show = show;
        return this;
      }

      public Builder text(String text) {
        this.text = text;
        return this;
      }

      /**
       * Builds from the current field values plus any unknown fields added to the builder. Fields
       * left null stay null.
       */
      @Override
      public AtLocation build() {
        return new AtLocation(show, text, super.buildUnknownFields());
      }
    }

    /**
     * Wire codec for AtLocation. Its size calculation and its encoder must count and write the
     * same fields.
     */
    private static final class ProtoAdapter_AtLocation extends ProtoAdapter<AtLocation> {
      ProtoAdapter_AtLocation() {
        super(FieldEncoding.LENGTH_DELIMITED, AtLocation.class);
      }

      /**
       * Sum of each present field's tagged size plus the unknown bytes. For show = true and text =
       * "hi", this gives (1 key + 1 value) + (1 key + 1 length + 2 bytes) = 6.
       */
      @Override
      public int encodedSize(AtLocation value) {
        return (value.show != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.show) : 0)
            + (value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.text) : 0)
            + value.unknownFields().size();
      }

      /**
       * Writes tag 1, then tag 2, then the unknown bytes last, so the output size equals
       * encodedSize exactly.
       */
      @Override
      public void encode(ProtoWriter writer, AtLocation value) throws IOException {
        if (value.show != null) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.show);
        if (value.text != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * Reads tags until the enclosing message ends, routing known tags to the builder and keeping
       * everything else as unknown fields.
       */
      @Override
      public AtLocation decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        // The token marks where this nested message's bytes end. endMessage needs the same token
        // to return the reader to the parent message.
        long token = reader.beginMessage();
        // nextTag returns -1 once this message's bytes are used up, which ends the loop.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.show(ProtoAdapter.BOOL.decode(reader)); break;
            case 2: builder.text(ProtoAdapter.STRING.decode(reader)); break;
            // For a tag with no case, peekFieldEncoding reads the wire type, and the matching raw
            // adapter consumes the value. The field is then stored with its tag, so re-encoding
            // reproduces it.
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        // Must be called with the token from beginMessage, or the reader's position in the parent
        // message would be wrong.
        reader.endMessage(token);
        return builder.build();
      }

      /**
       * Keeps both known fields and removes only the unknown fields.
       */
      @Override
      public AtLocation redact(AtLocation value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Mutable counterpart of Campaign. Every field is public and may be set directly or through the
   * chained setter of the same name. build() copies the three lists, so the builder can be reused
   * afterwards without affecting messages already built.
   */
  public static final class Builder extends Message.Builder<Campaign, Builder> {
    public ByteString id;

    public String title;

    public String subtitle;

    public String date_start;

    public String date_end;

    public String image_url;

    public List<String> groups;

    public List<ByteString> locations;

    public BlockConditions block_conditions;

    public BlockRetailers block_retailers;

    public BlockConditions block_full_conditions;

    public Integer age_rating;

    public BlockConditions block_juridical_conditions;

    public BlockRetailers block_excluded_retailers;

    public String slug;

    public Milestones milestones;

    public Type type;

    public Boolean is_promo;

    public Boolean is_active;

    public CampaignType campaign_type;

    public BlockRetailers block_target_retailers;

    public Btl btl;

    public List<Strategy> strategies;

    public BlockRetailers target_rets_include;

    public BlockRetailers target_rets_exclude;

    public Boolean is_plus;

    public String l_banner_url;

    public String s_banner_url;

    public String m_banner_url;

    public String sq_image_url;

    public BlockRetailer block_coupon_retailer;

    public BlockConditions block_coupon_conditions;

    public Boolean is_bomb;

    public BlockConditions block_extra_conditions;

    public BlockConditions block_badge;

    public Boolean in_da_shop;

    public Gradient gradient;

    public Boolean color_header;

    public AtLocation at_location;

    public Boolean is_hidden;

    /**
     * Starts the three repeated fields as empty mutable lists. decode relies on this, because it
     * appends with builder.groups.add and similar calls rather than through the setters.
     */
    public Builder() {
      groups = Internal.newMutableList();
      locations = Internal.newMutableList();
      strategies = Internal.newMutableList();
    }

    public Builder id(ByteString id) {
      this.id = id;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder subtitle(String subtitle) {
      this.subtitle = subtitle;
      return this;
    }

    public Builder date_start(String date_start) {
      this.date_start = date_start;
      return this;
    }

    public Builder date_end(String date_end) {
      this.date_end = date_end;
      return this;
    }

    public Builder image_url(String image_url) {
      this.image_url = image_url;
      return this;
    }

    /**
     * Rejects a list that contains null elements, then keeps the caller's list by reference until
     * build() copies it. Changes the caller makes before build() are therefore seen.
     */
    public Builder groups(List<String> groups) {
      Internal.checkElementsNotNull(groups);
      this.groups = groups;
      return this;
    }

    /**
     * Same rule as groups: null elements are rejected, and the list is kept by reference until
     * build().
     */
    public Builder locations(List<ByteString> locations) {
      Internal.checkElementsNotNull(locations);
      this.locations = locations;
      return this;
    }

    public Builder block_conditions(BlockConditions block_conditions) {
      this.block_conditions = block_conditions;
      return this;
    }

    public Builder block_retailers(BlockRetailers block_retailers) {
      this.block_retailers = block_retailers;
      return this;
    }

    public Builder block_full_conditions(BlockConditions block_full_conditions) {
      this.block_full_conditions = block_full_conditions;
      return this;
    }

    public Builder age_rating(Integer age_rating) {
      this.age_rating = age_rating;
      return this;
    }

    public Builder block_juridical_conditions(BlockConditions block_juridical_conditions) {
      this.block_juridical_conditions = block_juridical_conditions;
      return this;
    }

    public Builder block_excluded_retailers(BlockRetailers block_excluded_retailers) {
      this.block_excluded_retailers = block_excluded_retailers;
      return this;
    }

    public Builder slug(String slug) {
      this.slug = slug;
      return this;
    }

    public Builder milestones(Milestones milestones) {
      this.milestones = milestones;
      return this;
    }

    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    public Builder is_promo(Boolean is_promo) {
      this.is_promo = is_promo;
      return this;
    }

    public Builder is_active(Boolean is_active) {
      this.is_active = is_active;
      return this;
    }

    public Builder campaign_type(CampaignType campaign_type) {
      this.campaign_type = campaign_type;
      return this;
    }

    public Builder block_target_retailers(BlockRetailers block_target_retailers) {
      this.block_target_retailers = block_target_retailers;
      return this;
    }

    public Builder btl(Btl btl) {
      this.btl = btl;
      return this;
    }

    /**
     * Same rule as the other repeated setters. Strategy elements are checked for null but not
     * copied.
     */
    public Builder strategies(List<Strategy> strategies) {
      Internal.checkElementsNotNull(strategies);
      this.strategies = strategies;
      return this;
    }

    public Builder target_rets_include(BlockRetailers target_rets_include) {
      this.target_rets_include = target_rets_include;
      return this;
    }

    public Builder target_rets_exclude(BlockRetailers target_rets_exclude) {
      this.target_rets_exclude = target_rets_exclude;
      return this;
    }

    public Builder is_plus(Boolean is_plus) {
      this.is_plus = is_plus;
      return this;
    }

    public Builder l_banner_url(String l_banner_url) {
      this.l_banner_url = l_banner_url;
      return this;
    }

    public Builder s_banner_url(String s_banner_url) {
      this.s_banner_url = s_banner_url;
      return this;
    }

    public Builder m_banner_url(String m_banner_url) {
      this.m_banner_url = m_banner_url;
      return this;
    }

    public Builder sq_image_url(String sq_image_url) {
      this.sq_image_url = sq_image_url;
      return this;
    }

    public Builder block_coupon_retailer(BlockRetailer block_coupon_retailer) {
      this.block_coupon_retailer = block_coupon_retailer;
      return this;
    }

    public Builder block_coupon_conditions(BlockConditions block_coupon_conditions) {
      this.block_coupon_conditions = block_coupon_conditions;
      return this;
    }

    public Builder is_bomb(Boolean is_bomb) {
      this.is_bomb = is_bomb;
      return this;
    }

    public Builder block_extra_conditions(BlockConditions block_extra_conditions) {
      this.block_extra_conditions = block_extra_conditions;
      return this;
    }

    public Builder block_badge(BlockConditions block_badge) {
      this.block_badge = block_badge;
      return this;
    }

    public Builder in_da_shop(Boolean in_da_shop) {
      this.in_da_shop = in_da_shop;
      return this;
    }

    public Builder gradient(Gradient gradient) {
      this.gradient = gradient;
      return this;
    }

    public Builder color_header(Boolean color_header) {
      this.color_header = color_header;
      return this;
    }

    public Builder at_location(AtLocation at_location) {
      this.at_location = at_location;
      return this;
    }

    public Builder is_hidden(Boolean is_hidden) {
      this.is_hidden = is_hidden;
      return this;
    }

    /**
     * Builds without checking that any field is set, so a builder with nothing set yields a
     * Campaign with every scalar field null and every list empty. The argument order must match
     * the full constructor.
     */
    @Override
    public Campaign build() {
      return new Campaign(id, title, subtitle, date_start, date_end, image_url, groups, locations, block_conditions, block_retailers, block_full_conditions, age_rating, block_juridical_conditions, block_excluded_retailers, slug, milestones, type, is_promo, is_active, campaign_type, block_target_retailers, btl, strategies, target_rets_include, target_rets_exclude, is_plus, l_banner_url, s_banner_url, m_banner_url, sq_image_url, block_coupon_retailer, block_coupon_conditions, is_bomb, block_extra_conditions, block_badge, in_da_shop, gradient, color_header, at_location, is_hidden, super.buildUnknownFields());
    }
  }

  /**
   * Wire codec for Campaign. encodedSize, encode and decode must agree on every tag-to-field
   * pairing, and redact must visit every field of message type.
   */
  private static final class ProtoAdapter_Campaign extends ProtoAdapter<Campaign> {
    ProtoAdapter_Campaign() {
      // LENGTH_DELIMITED means that a Campaign nested inside another message is written as a
      // length-prefixed blob.
      super(FieldEncoding.LENGTH_DELIMITED, Campaign.class);
    }

    /**
     * Adds the tagged size of each present field, the full size of each repeated field, and the
     * unknown bytes. For example, title = "abc" costs 1 + 1 + 3 = 5 bytes, groups = ["a", "bc"]
     * costs 3 + 4 = 7 bytes, and is_hidden = false costs 3 bytes. This total must equal what
     * encode writes.
     */
    @Override
    public int encodedSize(Campaign value) {
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
          + (value.subtitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.subtitle) : 0)
          + (value.date_start != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.date_start) : 0)
          + (value.date_end != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.date_end) : 0)
          + (value.image_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.image_url) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.groups)
          + ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(8, value.locations)
          + (value.block_conditions != null ? BlockConditions.ADAPTER.encodedSizeWithTag(9, value.block_conditions) : 0)
          + (value.block_retailers != null ? BlockRetailers.ADAPTER.encodedSizeWithTag(10, value.block_retailers) : 0)
          + (value.block_full_conditions != null ? BlockConditions.ADAPTER.encodedSizeWithTag(11, value.block_full_conditions) : 0)
          + (value.age_rating != null ? ProtoAdapter.UINT32.encodedSizeWithTag(12, value.age_rating) : 0)
          + (value.block_juridical_conditions != null ? BlockConditions.ADAPTER.encodedSizeWithTag(13, value.block_juridical_conditions) : 0)
          + (value.block_excluded_retailers != null ? BlockRetailers.ADAPTER.encodedSizeWithTag(14, value.block_excluded_retailers) : 0)
          + (value.slug != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, value.slug) : 0)
          + (value.milestones != null ? Milestones.ADAPTER.encodedSizeWithTag(16, value.milestones) : 0)
          + (value.type != null ? Type.ADAPTER.encodedSizeWithTag(17, value.type) : 0)
          + (value.is_promo != null ? ProtoAdapter.BOOL.encodedSizeWithTag(18, value.is_promo) : 0)
          + (value.is_active != null ? ProtoAdapter.BOOL.encodedSizeWithTag(19, value.is_active) : 0)
          + (value.campaign_type != null ? CampaignType.ADAPTER.encodedSizeWithTag(20, value.campaign_type) : 0)
          + (value.block_target_retailers != null ? BlockRetailers.ADAPTER.encodedSizeWithTag(21, value.block_target_retailers) : 0)
          + (value.btl != null ? Btl.ADAPTER.encodedSizeWithTag(22, value.btl) : 0)
          + Strategy.ADAPTER.asRepeated().encodedSizeWithTag(23, value.strategies)
          + (value.target_rets_include != null ? BlockRetailers.ADAPTER.encodedSizeWithTag(24, value.target_rets_include) : 0)
          + (value.target_rets_exclude != null ? BlockRetailers.ADAPTER.encodedSizeWithTag(25, value.target_rets_exclude) : 0)
          + (value.is_plus != null ? ProtoAdapter.BOOL.encodedSizeWithTag(26, value.is_plus) : 0)
          + (value.l_banner_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(27, value.l_banner_url) : 0)
          + (value.s_banner_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(28, value.s_banner_url) : 0)
          + (value.m_banner_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(29, value.m_banner_url) : 0)
          + (value.sq_image_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(30, value.sq_image_url) : 0)
          + (value.block_coupon_retailer != null ? BlockRetailer.ADAPTER.encodedSizeWithTag(31, value.block_coupon_retailer) : 0)
          + (value.block_coupon_conditions != null ? BlockConditions.ADAPTER.encodedSizeWithTag(32, value.block_coupon_conditions) : 0)
          + (value.is_bomb != null ? ProtoAdapter.BOOL.encodedSizeWithTag(33, value.is_bomb) : 0)
          + (value.block_extra_conditions != null ? BlockConditions.ADAPTER.encodedSizeWithTag(34, value.block_extra_conditions) : 0)
          + (value.block_badge != null ? BlockConditions.ADAPTER.encodedSizeWithTag(35, value.block_badge) : 0)
          + (value.in_da_shop != null ? ProtoAdapter.BOOL.encodedSizeWithTag(36, value.in_da_shop) : 0)
          + (value.gradient != null ? Gradient.ADAPTER.encodedSizeWithTag(37, value.gradient) : 0)
          + (value.color_header != null ? ProtoAdapter.BOOL.encodedSizeWithTag(38, value.color_header) : 0)
          + (value.at_location != null ? AtLocation.ADAPTER.encodedSizeWithTag(39, value.at_location) : 0)
          + (value.is_hidden != null ? ProtoAdapter.BOOL.encodedSizeWithTag(40, value.is_hidden) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes present fields in ascending tag order, then the unknown bytes. A decoded message
     * whose unknown tags were interleaved with known ones therefore re-encodes with those unknown
     * tags moved to the end.
     */
    @Override
    public void encode(ProtoWriter writer, Campaign value) throws IOException {
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      if (value.subtitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.subtitle);
      if (value.date_start != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.date_start);
      if (value.date_end != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.date_end);
      if (value.image_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.image_url);
      // A repeated field writes one tagged record per element. An empty list writes nothing, so
      // there is no null guard here.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.groups);
      ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 8, value.locations);
      if (value.block_conditions != null) BlockConditions.ADAPTER.encodeWithTag(writer, 9, value.block_conditions);
      if (value.block_retailers != null) BlockRetailers.ADAPTER.encodeWithTag(writer, 10, value.block_retailers);
      if (value.block_full_conditions != null) BlockConditions.ADAPTER.encodeWithTag(writer, 11, value.block_full_conditions);
      // The Integer is written as an unsigned varint. For example, 18 takes one byte and 300 takes
      // two, plus one key byte for tag 12.
      if (value.age_rating != null) ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.age_rating);
      if (value.block_juridical_conditions != null) BlockConditions.ADAPTER.encodeWithTag(writer, 13, value.block_juridical_conditions);
      if (value.block_excluded_retailers != null) BlockRetailers.ADAPTER.encodeWithTag(writer, 14, value.block_excluded_retailers);
      if (value.slug != null) ProtoAdapter.STRING.encodeWithTag(writer, 15, value.slug);
      if (value.milestones != null) Milestones.ADAPTER.encodeWithTag(writer, 16, value.milestones);
      if (value.type != null) Type.ADAPTER.encodeWithTag(writer, 17, value.type);
      if (value.is_promo != null) ProtoAdapter.BOOL.encodeWithTag(writer, 18, value.is_promo);
      if (value.is_active != null) ProtoAdapter.BOOL.encodeWithTag(writer, 19, value.is_active);
      if (value.campaign_type != null) CampaignType.ADAPTER.encodeWithTag(writer, 20, value.campaign_type);
      if (value.block_target_retailers != null) BlockRetailers.ADAPTER.encodeWithTag(writer, 21, value.block_target_retailers);
      if (value.btl != null) Btl.ADAPTER.encodeWithTag(writer, 22, value.btl);
      Strategy.ADAPTER.asRepeated().encodeWithTag(writer, 23, value.strategies);
      if (value.target_rets_include != null) BlockRetailers.ADAPTER.encodeWithTag(writer, 24, value.target_rets_include);
      if (value.target_rets_exclude != null) BlockRetailers.ADAPTER.encodeWithTag(writer, 25, value.target_rets_exclude);
      if (value.is_plus != null) ProtoAdapter.BOOL.encodeWithTag(writer, 26, value.is_plus);
      if (value.l_banner_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 27, value.l_banner_url);
      if (value.s_banner_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 28, value.s_banner_url);
      if (value.m_banner_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 29, value.m_banner_url);
      if (value.sq_image_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 30, value.sq_image_url);
      if (value.block_coupon_retailer != null) BlockRetailer.ADAPTER.encodeWithTag(writer, 31, value.block_coupon_retailer);
      if (value.block_coupon_conditions != null) BlockConditions.ADAPTER.encodeWithTag(writer, 32, value.block_coupon_conditions);
      if (value.is_bomb != null) ProtoAdapter.BOOL.encodeWithTag(writer, 33, value.is_bomb);
      if (value.block_extra_conditions != null) BlockConditions.ADAPTER.encodeWithTag(writer, 34, value.block_extra_conditions);
      if (value.block_badge != null) BlockConditions.ADAPTER.encodeWithTag(writer, 35, value.block_badge);
      if (value.in_da_shop != null) ProtoAdapter.BOOL.encodeWithTag(writer, 36, value.in_da_shop);
      if (value.gradient != null) Gradient.ADAPTER.encodeWithTag(writer, 37, value.gradient);
      if (value.color_header != null) ProtoAdapter.BOOL.encodeWithTag(writer, 38, value.color_header);
      if (value.at_location != null) AtLocation.ADAPTER.encodeWithTag(writer, 39, value.at_location);
      if (value.is_hidden != null) ProtoAdapter.BOOL.encodeWithTag(writer, 40, value.is_hidden);
      // Unknown fields are copied back byte for byte, which keeps data from tags this class does
      // not know when a message is decoded and then re-encoded.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Fills a fresh builder tag by tag and builds once the message ends. A field with no record
     * stays null, or empty for a list.
     */
    @Override
    public Campaign decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // Marks the end of this message's bytes, which matters when a Campaign is nested inside
      // another message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Singular fields go through their setters, so if a tag appears more than once the last
          // record wins.
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.subtitle(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.date_start(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.date_end(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.image_url(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated fields append one element per record, in arrival order, to the mutable list
          // that the Builder constructor created.
          case 7: builder.groups.add(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.locations.add(ProtoAdapter.BYTES.decode(reader)); break;
          // A repeated nested-message tag replaces the earlier value rather than merging with it,
          // because the setter simply overwrites the field.
          case 9: builder.block_conditions(BlockConditions.ADAPTER.decode(reader)); break;
          case 10: builder.block_retailers(BlockRetailers.ADAPTER.decode(reader)); break;
          case 11: builder.block_full_conditions(BlockConditions.ADAPTER.decode(reader)); break;
          case 12: builder.age_rating(ProtoAdapter.UINT32.decode(reader)); break;
          case 13: builder.block_juridical_conditions(BlockConditions.ADAPTER.decode(reader)); break;
          case 14: builder.block_excluded_retailers(BlockRetailers.ADAPTER.decode(reader)); break;
          case 15: builder.slug(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.milestones(Milestones.ADAPTER.decode(reader)); break;
          case 17: {
            // Only the enum decode sits inside the try, so an IOException from the reader still
            // propagates to the caller.
            try {
              builder.type(Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognised enum value is kept as an unknown varint field.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 18: builder.is_promo(ProtoAdapter.BOOL.decode(reader)); break;
          case 19: builder.is_active(ProtoAdapter.BOOL.decode(reader)); break;
          // A tag-20 record with a number outside 0 to 4 (for example 7) leaves
          // builder.campaign_type at whatever an earlier tag-20 record set, or null. The raw
          // number is then re-emitted on encode, after the known fields.
          case 20: {
            try {
              builder.campaign_type(CampaignType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The number is widened to long, the same boxed type that the default branch
              // receives for an unknown varint. This keeps both paths storing identical data.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 21: builder.block_target_retailers(BlockRetailers.ADAPTER.decode(reader)); break;
          case 22: builder.btl(Btl.ADAPTER.decode(reader)); break;
          // Each tag-23 record is decoded as a full nested Strategy and appended in order.
          case 23: builder.strategies.add(Strategy.ADAPTER.decode(reader)); break;
          case 24: builder.target_rets_include(BlockRetailers.ADAPTER.decode(reader)); break;
          case 25: builder.target_rets_exclude(BlockRetailers.ADAPTER.decode(reader)); break;
          case 26: builder.is_plus(ProtoAdapter.BOOL.decode(reader)); break;
          case 27: builder.l_banner_url(ProtoAdapter.STRING.decode(reader)); break;
          case 28: builder.s_banner_url(ProtoAdapter.STRING.decode(reader)); break;
          case 29: builder.m_banner_url(ProtoAdapter.STRING.decode(reader)); break;
          case 30: builder.sq_image_url(ProtoAdapter.STRING.decode(reader)); break;
          case 31: builder.block_coupon_retailer(BlockRetailer.ADAPTER.decode(reader)); break;
          case 32: builder.block_coupon_conditions(BlockConditions.ADAPTER.decode(reader)); break;
          case 33: builder.is_bomb(ProtoAdapter.BOOL.decode(reader)); break;
          case 34: builder.block_extra_conditions(BlockConditions.ADAPTER.decode(reader)); break;
          case 35: builder.block_badge(BlockConditions.ADAPTER.decode(reader)); break;
          case 36: builder.in_da_shop(ProtoAdapter.BOOL.decode(reader)); break;
          case 37: builder.gradient(Gradient.ADAPTER.decode(reader)); break;
          case 38: builder.color_header(ProtoAdapter.BOOL.decode(reader)); break;
          case 39: builder.at_location(AtLocation.ADAPTER.decode(reader)); break;
          case 40: builder.is_hidden(ProtoAdapter.BOOL.decode(reader)); break;
          // Tags outside 1 to 40, including fields from newer senders, are decoded raw according
          // to their wire type and stored so that they survive re-encoding.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Balances beginMessage. The token must be the one returned by that call.
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Returns a copy with unknown fields removed at every level. Every nested message is passed
     * through its own adapter's redact. Scalar fields, strings and the groups and locations lists
     * are kept as they are, since none of them is marked for redaction.
     */
    @Override
    public Campaign redact(Campaign value) {
      Builder builder = value.newBuilder();
      // Each nested message is replaced by its redacted form only when present, so null fields
      // stay null.
      if (builder.block_conditions != null) builder.block_conditions = BlockConditions.ADAPTER.redact(builder.block_conditions);
      if (builder.block_retailers != null) builder.block_retailers = BlockRetailers.ADAPTER.redact(builder.block_retailers);
      if (builder.block_full_conditions != null) builder.block_full_conditions = BlockConditions.ADAPTER.redact(builder.block_full_conditions);
      if (builder.block_juridical_conditions != null) builder.block_juridical_conditions = BlockConditions.ADAPTER.redact(builder.block_juridical_conditions);
      if (builder.block_excluded_retailers != null) builder.block_excluded_retailers = BlockRetailers.ADAPTER.redact(builder.block_excluded_retailers);
      if (builder.milestones != null) builder.milestones = Milestones.ADAPTER.redact(builder.milestones);
      if (builder.block_target_retailers != null) builder.block_target_retailers = BlockRetailers.ADAPTER.redact(builder.block_target_retailers);
      if (builder.btl != null) builder.btl = Btl.ADAPTER.redact(builder.btl);
      // Redacts the strategies in place in the builder's list. That list is a mutable copy made by
      // newBuilder, so the original message is not changed.
      Internal.redactElements(builder.strategies, Strategy.ADAPTER);
      if (builder.target_rets_include != null) builder.target_rets_include = BlockRetailers.ADAPTER.redact(builder.target_rets_include);
      if (builder.target_rets_exclude != null) builder.target_rets_exclude = BlockRetailers.ADAPTER.redact(builder.target_rets_exclude);
      if (builder.block_coupon_retailer != null) builder.block_coupon_retailer = BlockRetailer.ADAPTER.redact(builder.block_coupon_retailer);
      if (builder.block_coupon_conditions != null) builder.block_coupon_conditions = BlockConditions.ADAPTER.redact(builder.block_coupon_conditions);
      if (builder.block_extra_conditions != null) builder.block_extra_conditions = BlockConditions.ADAPTER.redact(builder.block_extra_conditions);
      if (builder.block_badge != null) builder.block_badge = BlockConditions.ADAPTER.redact(builder.block_badge);
      if (builder.gradient != null) builder.gradient = Gradient.ADAPTER.redact(builder.gradient);
      if (builder.at_location != null) builder.at_location = AtLocation.ADAPTER.redact(builder.at_location);
      // Unknown fields are removed last, after the nested values have been replaced, and build()
      // then assembles the redacted copy.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Nested message with an order number, a content string and an active flag. Campaign reuses it
   * for six different tags.
   */
  public static final class BlockConditions extends AndroidMessage<BlockConditions, BlockConditions.Builder> {
    public static final ProtoAdapter<BlockConditions> ADAPTER = new ProtoAdapter_BlockConditions();

    public static final Parcelable.Creator<BlockConditions> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_ORDERNUM = 0;

    public static final String DEFAULT_CONTENT = "";

    public static final Boolean DEFAULT_IS_ACTIVE = false;

    /**
     * uint32 held in an Integer. It follows the same negative-read rule for values above
     * Integer.MAX_VALUE as age_rating.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer ordernum;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_active;

    /**
     * Convenience constructor that records no unknown fields.
     */
    public BlockConditions(Integer ordernum, String content, Boolean is_active) {
      this(ordernum, content, is_active, ByteString.EMPTY);
    }

    public BlockConditions(Integer ordernum, String content, Boolean is_active,
        ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.ordernum = ordernum;
      this.content = content;
      this.is_active = is_active;
    }

    /**
     * Copies the three fields and the unknown fields into a new builder.
     */
    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.ordernum = ordernum;
      builder.content = content;
      builder.is_active = is_active;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    /**
     * Equal only when ordernum, content, is_active and the unknown bytes all match.
     */
    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof BlockConditions)) return false;
      BlockConditions o = (BlockConditions) other;
      return Internal.equals(unknownFields(), o.unknownFields())
          && Internal.equals(ordernum, o.ordernum)
          && Internal.equals(content, o.content)
          && Internal.equals(is_active, o.is_active);
    }

    /**
     * Cached lazy hash. A result of 0 is recomputed on each call, as in Campaign.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (ordernum != null ? ordernum.hashCode() : 0);
        result = result * 37 + (content != null ? content.hashCode() : 0);
        result = result * 37 + (is_active != null ? is_active.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * For example, ordernum = 2 with the other fields null prints "BlockConditions{ordernum=2}".
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (ordernum != null) builder.append(", ordernum=").append(ordernum);
      if (content != null) builder.append(", content=").append(content);
      if (is_active != null) builder.append(", is_active=").append(is_active);
      return builder.replace(0, 2, "BlockConditions{").append('}').toString();
    }

    /**
     * Mutable builder with chained setters. Nothing here is required before build().
     */
    public static final class Builder extends Message.Builder<BlockConditions, Builder> {
      public Integer ordernum;

      public String content;

      public Boolean is_active;

      public Builder() {
      }

      public Builder ordernum(Integer ordernum) {
        this.ordernum = ordernum;
        return this;
      }

      public Builder content(String content) {
        this.content = content;
        return this;
      }

      public Builder is_active(Boolean is_active) {
        this.is_active = is_active;
        return this;
      }

      @Override
      public BlockConditions build() {
        return new BlockConditions(ordernum, content, is_active, super.buildUnknownFields());
      }
    }

    /**
     * Wire codec for BlockConditions, with no nested messages to recurse into.
     */
    private static final class ProtoAdapter_BlockConditions extends ProtoAdapter<BlockConditions> {
      ProtoAdapter_BlockConditions() {
        super(FieldEncoding.LENGTH_DELIMITED, BlockConditions.class);
      }

      /**
       * For ordernum = 1, content = "x" and is_active = false, this gives 2 + 3 + 2 = 7 bytes. A
       * false flag is still counted because it is non-null.
       */
      @Override
      public int encodedSize(BlockConditions value) {
        return (value.ordernum != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.ordernum) : 0)
            + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.content) : 0)
            + (value.is_active != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_active) : 0)
            + value.unknownFields().size();
      }

      /**
       * Writes tags 1, 2 and 3 in order, then the unknown bytes, matching encodedSize.
       */
      @Override
      public void encode(ProtoWriter writer, BlockConditions value) throws IOException {
        if (value.ordernum != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.ordernum);
        if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
        if (value.is_active != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_active);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * Same loop as the other decoders: known tags go to the setters, so repeated records
       * overwrite, and other tags are kept raw.
       */
      @Override
      public BlockConditions decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.ordernum(ProtoAdapter.UINT32.decode(reader)); break;
            case 2: builder.content(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.is_active(ProtoAdapter.BOOL.decode(reader)); break;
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
       * Removes only the unknown fields, since every known field is a scalar.
       */
      @Override
      public BlockConditions redact(BlockConditions value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Nested message holding a single retailer with an order number, content and flag. Its Retailer
   * type is distinct from BlockRetailers.Retailer.
   */
  public static final class BlockRetailer extends AndroidMessage<BlockRetailer, BlockRetailer.Builder> {
    public static final ProtoAdapter<BlockRetailer> ADAPTER = new ProtoAdapter_BlockRetailer();

    public static final Parcelable.Creator<BlockRetailer> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_ORDERNUM = 0;

    public static final String DEFAULT_CONTENT = "";

    public static final Boolean DEFAULT_IS_ACTIVE = false;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer ordernum;

    /**
     * Typed as BlockRetailer.Retailer, the three-field variant. The adapter string names that
     * nested class, so it must be updated if the class is moved or renamed.
     */
    @WireField(
        tag = 2,
        adapter = "com.zennolix.protobuf.cb.v2.Campaign$BlockRetailer$Retailer#ADAPTER"
    )
    public final Retailer retailer;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_active;

    /**
     * Convenience constructor that records no unknown fields.
     */
    public BlockRetailer(Integer ordernum, Retailer retailer, String content, Boolean is_active) {
      this(ordernum, retailer, content, is_active, ByteString.EMPTY);
    }

    public BlockRetailer(Integer ordernum, Retailer retailer, String content, Boolean is_active,
        ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.ordernum = ordernum;
      this.retailer = retailer;
      this.content = content;
      this.is_active = is_active;
    }

    /**
     * Copies all four fields and the unknown fields. The retailer object is shared rather than
     * copied, which is fine because it is immutable.
     */
    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.ordernum = ordernum;
      builder.retailer = retailer;
      builder.content = content;
      builder.is_active = is_active;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    /**
     * Equal only when all four fields and the unknown bytes match. The retailer is compared with
     * its own equals.
     */
    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof BlockRetailer)) return false;
      BlockRetailer o = (BlockRetailer) other;
      return Internal.equals(unknownFields(), o.unknownFields())
          && Internal.equals(ordernum, o.ordernum)
          && Internal.equals(retailer, o.retailer)
          && Internal.equals(content, o.content)
          && Internal.equals(is_active, o.is_active);
    }

    /**
     * Cached lazy hash. The retailer's own hash is folded in at the second step.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (ordernum != null ? ordernum.hashCode() : 0);
        result = result * 37 + (retailer != null ? retailer.hashCode() : 0);
        result = result * 37 + (content != null ? content.hashCode() : 0);
        result = result * 37 + (is_active != null ? is_active.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * Prints the nested retailer through its own toString, giving for example
     * "BlockRetailer{retailer=Retailer{name=A}}".
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (ordernum != null) builder.append(", ordernum=").append(ordernum);
      if (retailer != null) builder.append(", retailer=").append(retailer);
      if (content != null) builder.append(", content=").append(content);
      if (is_active != null) builder.append(", is_active=").append(is_active);
      return builder.replace(0, 2, "BlockRetailer{").append('}').toString();
    }

    /**
     * Mutable builder with chained setters for the four fields.
     */
    public static final class Builder extends Message.Builder<BlockRetailer, Builder> {
      public Integer ordernum;

      public Retailer retailer;

      public String content;

      public Boolean is_active;

      public Builder() {
      }

      public Builder ordernum(Integer ordernum) {
        this.ordernum = ordernum;
        return this;
      }

      public Builder retailer(Retailer retailer) {
        this.retailer = retailer;
        return this;
      }

      public Builder content(String content) {
        this.content = content;
        return this;
      }

      public Builder is_active(Boolean is_active) {
        this.is_active = is_active;
        return this;
      }

      @Override
      public BlockRetailer build() {
        return new BlockRetailer(ordernum, retailer, content, is_active, super.buildUnknownFields());
      }
    }

    /**
     * Wire codec for BlockRetailer. It delegates the nested retailer to Retailer.ADAPTER.
     */
    private static final class ProtoAdapter_BlockRetailer extends ProtoAdapter<BlockRetailer> {
      ProtoAdapter_BlockRetailer() {
        super(FieldEncoding.LENGTH_DELIMITED, BlockRetailer.class);
      }

      /**
       * The nested retailer's size includes its own length prefix, as for any length-delimited
       * field.
       */
      @Override
      public int encodedSize(BlockRetailer value) {
        return (value.ordernum != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.ordernum) : 0)
            + (value.retailer != null ? Retailer.ADAPTER.encodedSizeWithTag(2, value.retailer) : 0)
            + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.content) : 0)
            + (value.is_active != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.is_active) : 0)
            + value.unknownFields().size();
      }

      /**
       * Writes fields in tag order, then the unknown bytes, matching encodedSize.
       */
      @Override
      public void encode(ProtoWriter writer, BlockRetailer value) throws IOException {
        if (value.ordernum != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.ordernum);
        if (value.retailer != null) Retailer.ADAPTER.encodeWithTag(writer, 2, value.retailer);
        if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
        if (value.is_active != null) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.is_active);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * A repeated tag-2 record replaces the earlier retailer rather than merging with it.
       */
      @Override
      public BlockRetailer decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.ordernum(ProtoAdapter.UINT32.decode(reader)); break;
            case 2: builder.retailer(Retailer.ADAPTER.decode(reader)); break;
            case 3: builder.content(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.is_active(ProtoAdapter.BOOL.decode(reader)); break;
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
       * Redacts the nested retailer as well as this level's unknown fields.
       */
      @Override
      public BlockRetailer redact(BlockRetailer value) {
        Builder builder = value.newBuilder();
        if (builder.retailer != null) builder.retailer = Retailer.ADAPTER.redact(builder.retailer);
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    /**
     * Three-field retailer used only inside BlockRetailer. Because equals checks its own type with
     * instanceof, it never equals a BlockRetailers.Retailer, even when id, name and icon_url
     * match.
     */
    public static final class Retailer extends AndroidMessage<Retailer, Retailer.Builder> {
      public static final ProtoAdapter<Retailer> ADAPTER = new ProtoAdapter_Retailer();

      public static final Parcelable.Creator<Retailer> CREATOR = AndroidMessage.newCreator(ADAPTER);

      private static final long serialVersionUID = 0L;

      /**
       * Defaults for the three fields. An unset field still stays null.
       */
      public static final ByteString DEFAULT_ID = ByteString.EMPTY;

      public static final String DEFAULT_NAME = "";

      public static final String DEFAULT_ICON_URL = "";

      @WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#BYTES"
      )
      public final ByteString id;

      @WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String name;

      @WireField(
          tag = 3,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String icon_url;

      /**
       * Convenience constructor that records no unknown fields.
       */
      public Retailer(ByteString id, String name, String icon_url) {
        this(id, name, icon_url, ByteString.EMPTY);
      }

      public Retailer(ByteString id, String name, String icon_url, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.name = name;
        this.icon_url = icon_url;
      }

      /**
       * Copies id, name, icon_url and the unknown fields into a new builder.
       */
      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.name = name;
        builder.icon_url = icon_url;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      /**
       * Equal only when id, name, icon_url and the unknown bytes all match.
       */
      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Retailer)) return false;
        Retailer o = (Retailer) other;
        return Internal.equals(unknownFields(), o.unknownFields())
            && Internal.equals(id, o.id)
            && Internal.equals(name, o.name)
            && Internal.equals(icon_url, o.icon_url);
      }

      /**
       * Cached lazy hash over the unknown fields, id, name and icon_url.
       */
      @Override
      public int hashCode() {
        int result = hashCode;
        if (result == 0) {
          result = unknownFields().hashCode();
          result = result * 37 + (id != null ? id.hashCode() : 0);
          result = result * 37 + (name != null ? name.hashCode() : 0);
          result = result * 37 + (icon_url != null ? icon_url.hashCode() : 0);
          hashCode = result;
        }
        return result;
      }

      /**
       * Prints the id through ByteString.toString, never as decoded text.
       */
      @Override
      public String toString() {
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (name != null) builder.append(", name=").append(name);
        if (icon_url != null) builder.append(", icon_url=").append(icon_url);
        return builder.replace(0, 2, "Retailer{").append('}').toString();
      }

      /**
       * Mutable builder with chained setters for the three fields.
       */
      public static final class Builder extends Message.Builder<Retailer, Builder> {
        public ByteString id;

        public String name;

        public String icon_url;

        public Builder() {
        }

        public Builder id(ByteString id) {
          this.id = id;
          return this;
        }

        public Builder name(String name) {
          this.name = name;
          return this;
        }

        public Builder icon_url(String icon_url) {
          this.icon_url = icon_url;
          return this;
        }

        @Override
        public Retailer build() {
          return new Retailer(id, name, icon_url, super.buildUnknownFields());
        }
      }

      /**
       * Wire codec for this three-field Retailer.
       */
      private static final class ProtoAdapter_Retailer extends ProtoAdapter<Retailer> {
        ProtoAdapter_Retailer() {
          super(FieldEncoding.LENGTH_DELIMITED, Retailer.class);
        }

        /**
         * For id of 4 bytes, name = "ab" and no icon_url, this gives 6 + 4 = 10 bytes.
         */
        @Override
        public int encodedSize(Retailer value) {
          return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
              + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
              + (value.icon_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.icon_url) : 0)
              + value.unknownFields().size();
        }

        /**
         * Writes tags 1 to 3 in order, then the unknown bytes.
         */
        @Override
        public void encode(ProtoWriter writer, Retailer value) throws IOException {
          if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
          if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
          if (value.icon_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.icon_url);
          writer.writeBytes(value.unknownFields());
        }

        /**
         * Decodes tags 1 to 3 and keeps any other tag raw.
         */
        @Override
        public Retailer decode(ProtoReader reader) throws IOException {
          Builder builder = new Builder();
          long token = reader.beginMessage();
          for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
              case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
              case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
              case 3: builder.icon_url(ProtoAdapter.STRING.decode(reader)); break;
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
         * Removes only the unknown fields.
         */
        @Override
        public Retailer redact(Retailer value) {
          Builder builder = value.newBuilder();
          builder.clearUnknownFields();
          return builder.build();
        }
      }
    }
  }

  /**
   * Nested message holding an order number, an ordered list of retailers and an active flag.
   * Campaign uses it on five tags.
   */
  public static final class BlockRetailers extends AndroidMessage<BlockRetailers, BlockRetailers.Builder> {
    public static final ProtoAdapter<BlockRetailers> ADAPTER = new ProtoAdapter_BlockRetailers();

    public static final Parcelable.Creator<BlockRetailers> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_ORDERNUM = 0;

    public static final Boolean DEFAULT_IS_ACTIVE = false;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer ordernum;

    /**
     * Repeated list of BlockRetailers.Retailer, the five-field variant with dates. The list is
     * never null after construction.
     */
    @WireField(
        tag = 2,
        adapter = "com.zennolix.protobuf.cb.v2.Campaign$BlockRetailers$Retailer#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<Retailer> retailers;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_active;

    /**
     * Convenience constructor that records no unknown fields.
     */
    public BlockRetailers(Integer ordernum, List<Retailer> retailers, Boolean is_active) {
      this(ordernum, retailers, is_active, ByteString.EMPTY);
    }

    public BlockRetailers(Integer ordernum, List<Retailer> retailers, Boolean is_active,
        ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.ordernum = ordernum;
      // Stores an immutable copy, so the message's list cannot change after construction.
      this.retailers = Internal.immutableCopyOf("retailers", retailers);
      this.is_active = is_active;
    }

    /**
     * Gives the builder its own mutable copy of retailers. Redacting that copy in place therefore
     * leaves this message unchanged.
     */
    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.ordernum = ordernum;
      builder.retailers = Internal.copyOf("retailers", retailers);
      builder.is_active = is_active;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    /**
     * Retailer lists are compared element by element in order, with no null guard, because the
     * list is never null.
     */
    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof BlockRetailers)) return false;
      BlockRetailers o = (BlockRetailers) other;
      return Internal.equals(unknownFields(), o.unknownFields())
          && Internal.equals(ordernum, o.ordernum)
          && retailers.equals(o.retailers)
          && Internal.equals(is_active, o.is_active);
    }

    /**
     * Cached lazy hash. The retailers list contributes its order-sensitive List hash.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (ordernum != null ? ordernum.hashCode() : 0);
        result = result * 37 + retailers.hashCode();
        result = result * 37 + (is_active != null ? is_active.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * The retailers are omitted when the list is empty, and printed with List.toString otherwise.
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (ordernum != null) builder.append(", ordernum=").append(ordernum);
      if (!retailers.isEmpty()) builder.append(", retailers=").append(retailers);
      if (is_active != null) builder.append(", is_active=").append(is_active);
      return builder.replace(0, 2, "BlockRetailers{").append('}').toString();
    }

    /**
     * Mutable builder. The retailers list starts empty and mutable, so decode can append to it.
     */
    public static final class Builder extends Message.Builder<BlockRetailers, Builder> {
      public Integer ordernum;

      public List<Retailer> retailers;

      public Boolean is_active;

      /**
       * Required by decode, which calls builder.retailers.add instead of the setter.
       */
      public Builder() {
        retailers = Internal.newMutableList();
      }

      public Builder ordernum(Integer ordernum) {
        this.ordernum = ordernum;
        return this;
      }

      /**
       * Rejects a list with null elements and keeps the caller's list by reference until build()
       * copies it.
       */
      public Builder retailers(List<Retailer> retailers) {
        Internal.checkElementsNotNull(retailers);
        this.retailers = retailers;
        return this;
      }

      public Builder is_active(Boolean is_active) {
        this.is_active = is_active;
        return this;
      }

      /**
       * Copies the retailers list into an immutable list through the constructor.
       */
      @Override
      public BlockRetailers build() {
        return new BlockRetailers(ordernum, retailers, is_active, super.buildUnknownFields());
      }
    }

    /**
     * Wire codec for BlockRetailers.
     */
    private static final class ProtoAdapter_BlockRetailers extends ProtoAdapter<BlockRetailers> {
      ProtoAdapter_BlockRetailers() {
        super(FieldEncoding.LENGTH_DELIMITED, BlockRetailers.class);
      }

      /**
       * Each retailer is counted as its own tagged, length-prefixed record. An empty list adds 0.
       */
      @Override
      public int encodedSize(BlockRetailers value) {
        return (value.ordernum != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.ordernum) : 0)
            + Retailer.ADAPTER.asRepeated().encodedSizeWithTag(2, value.retailers)
            + (value.is_active != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_active) : 0)
            + value.unknownFields().size();
      }

      /**
       * Writes ordernum, then one tag-2 record per retailer in list order, then is_active, then
       * the unknown bytes.
       */
      @Override
      public void encode(ProtoWriter writer, BlockRetailers value) throws IOException {
        if (value.ordernum != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.ordernum);
        Retailer.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.retailers);
        if (value.is_active != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_active);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * Appends one retailer per tag-2 record, so the list order follows the wire order.
       */
      @Override
      public BlockRetailers decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.ordernum(ProtoAdapter.UINT32.decode(reader)); break;
            case 2: builder.retailers.add(Retailer.ADAPTER.decode(reader)); break;
            case 3: builder.is_active(ProtoAdapter.BOOL.decode(reader)); break;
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
       * Redacts every retailer in the builder's copied list, then removes this level's unknown
       * fields.
       */
      @Override
      public BlockRetailers redact(BlockRetailers value) {
        Builder builder = value.newBuilder();
        Internal.redactElements(builder.retailers, Retailer.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    /**
     * Five-field retailer used only inside BlockRetailers. It adds date_start and date_end to the
     * fields of BlockRetailer.Retailer, and the two types never compare equal.
     */
    public static final class Retailer extends AndroidMessage<Retailer, Retailer.Builder> {
      public static final ProtoAdapter<Retailer> ADAPTER = new ProtoAdapter_Retailer();

      public static final Parcelable.Creator<Retailer> CREATOR = AndroidMessage.newCreator(ADAPTER);

      private static final long serialVersionUID = 0L;

      public static final ByteString DEFAULT_ID = ByteString.EMPTY;

      public static final String DEFAULT_NAME = "";

      public static final String DEFAULT_ICON_URL = "";

      public static final String DEFAULT_DATE_START = "";

      public static final String DEFAULT_DATE_END = "";

      @WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#BYTES"
      )
      public final ByteString id;

      @WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String name;

      @WireField(
          tag = 3,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String icon_url;

      /**
       * The dates are plain strings on tags 4 and 5. Nothing here parses or compares them.
       */
      @WireField(
          tag = 4,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String date_start;

      @WireField(
          tag = 5,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String date_end;

      /**
       * Convenience constructor that records no unknown fields.
       */
      public Retailer(ByteString id, String name, String icon_url, String date_start,
          String date_end) {
        this(id, name, icon_url, date_start, date_end, ByteString.EMPTY);
      }

      public Retailer(ByteString id, String name, String icon_url, String date_start, String date_end,
          ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.name = name;
        this.icon_url = icon_url;
        this.date_start = date_start;
        this.date_end = date_end;
      }

      /**
       * Copies all five fields and the unknown fields into a new builder.
       */
      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.name = name;
        builder.icon_url = icon_url;
        builder.date_start = date_start;
        builder.date_end = date_end;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      /**
       * Equal only when all five fields and the unknown bytes match.
       */
      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Retailer)) return false;
        Retailer o = (Retailer) other;
        return Internal.equals(unknownFields(), o.unknownFields())
            && Internal.equals(id, o.id)
            && Internal.equals(name, o.name)
            && Internal.equals(icon_url, o.icon_url)
            && Internal.equals(date_start, o.date_start)
            && Internal.equals(date_end, o.date_end);
      }

      /**
       * Cached lazy hash over the unknown fields and the five fields, in tag order.
       */
      @Override
      public int hashCode() {
        int result = hashCode;
        if (result == 0) {
          result = unknownFields().hashCode();
          result = result * 37 + (id != null ? id.hashCode() : 0);
          result = result * 37 + (name != null ? name.hashCode() : 0);
          result = result * 37 + (icon_url != null ? icon_url.hashCode() : 0);
          result = result * 37 + (date_start != null ? date_start.hashCode() : 0);
          result = result * 37 + (date_end != null ? date_end.hashCode() : 0);
          hashCode = result;
        }
        return result;
      }

      /**
       * For example, name = "A" with date_end = "x" prints "Retailer{name=A, date_end=x}".
       */
      @Override
      public String toString() {
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (name != null) builder.append(", name=").append(name);
        if (icon_url != null) builder.append(", icon_url=").append(icon_url);
        if (date_start != null) builder.append(", date_start=").append(date_start);
        if (date_end != null) builder.append(", date_end=").append(date_end);
        return builder.replace(0, 2, "Retailer{").append('}').toString();
      }

      /**
       * Mutable builder with chained setters for the five fields.
       */
      public static final class Builder extends Message.Builder<Retailer, Builder> {
        public ByteString id;

        public String name;

        public String icon_url;

        public String date_start;

        public String date_end;

        public Builder() {
        }

        public Builder id(ByteString id) {
          this.id = id;
          return this;
        }

        public Builder name(String name) {
          this.name = name;
          return this;
        }

        public Builder icon_url(String icon_url) {
          this.icon_url = icon_url;
          return this;
        }

        public Builder date_start(String date_start) {
          this.date_start = date_start;
          return this;
        }

        public Builder date_end(String date_end) {
          this.date_end = date_end;
          return this;
        }

        @Override
        public Retailer build() {
          return new Retailer(id, name, icon_url, date_start, date_end, super.buildUnknownFields());
        }
      }

      /**
       * Wire codec for the five-field Retailer. All of its tags fit in a single key byte.
       */
      private static final class ProtoAdapter_Retailer extends ProtoAdapter<Retailer> {
        ProtoAdapter_Retailer() {
          super(FieldEncoding.LENGTH_DELIMITED, Retailer.class);
        }

        /**
         * Each present string costs 1 key byte, a length varint and its UTF-8 bytes. For example,
         * date_start = "abc" adds 5 bytes.
         */
        @Override
        public int encodedSize(Retailer value) {
          return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
              + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
              + (value.icon_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.icon_url) : 0)
              + (value.date_start != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.date_start) : 0)
              + (value.date_end != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.date_end) : 0)
              + value.unknownFields().size();
        }

        /**
         * Writes tags 1 to 5 in order, then the unknown bytes, matching encodedSize.
         */
        @Override
        public void encode(ProtoWriter writer, Retailer value) throws IOException {
          if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
          if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
          if (value.icon_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.icon_url);
          if (value.date_start != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.date_start);
          if (value.date_end != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.date_end);
          writer.writeBytes(value.unknownFields());
        }

        /**
         * Decodes tags 1 to 5, with the last record winning. Other tags are kept raw.
         */
        @Override
        public Retailer decode(ProtoReader reader) throws IOException {
          Builder builder = new Builder();
          long token = reader.beginMessage();
          for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
              case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
              case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
              case 3: builder.icon_url(ProtoAdapter.STRING.decode(reader)); break;
              case 4: builder.date_start(ProtoAdapter.STRING.decode(reader)); break;
              case 5: builder.date_end(ProtoAdapter.STRING.decode(reader)); break;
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
         * Removes only the unknown fields.
         */
        @Override
        public Retailer redact(Retailer value) {
          Builder builder = value.newBuilder();
          builder.clearUnknownFields();
          return builder.build();
        }
      }
    }
  }

  /**
   * Nested message with two optional colour strings. It follows the same Builder and adapter
   * pattern as the other nested messages.
   */
  public static final class Gradient extends AndroidMessage<Gradient, Gradient.Builder> {
    public static final ProtoAdapter<Gradient> ADAPTER = new ProtoAdapter_Gradient();

    public static final Parcelable.Creator<Gradient> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Defaults for both colours. An unset colour still stays null.
     */
    public static final String DEFAULT_START_COLOR = "";

    public static final String DEFAULT_END_COLOR = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String start_color;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String end_color;

    /**
     * Convenience constructor that records no unknown fields.
     */
    public Gradient(String start_color, String end_color) {
      this(start_color, end_color, ByteString.EMPTY);
    }

    public Gradient(String start_color, String end_color, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.start_color = start_color;
      this.end_color = end_color;
    }

    /**
     * Copies both colours and the unknown fields into a new builder.
     */
    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.start_color = start_color;
      builder.end_color = end_color;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    /**
     * Equal only when both colours and the unknown bytes match.
     */
    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Gradient)) return false;
      Gradient o = (Gradient) other;
      return Internal.equals(unknownFields(), o.unknownFields())
          && Internal.equals(start_color, o.start_color)
          && Internal.equals(end_color, o.end_color);
    }

    /**
     * Cached lazy hash over the unknown fields, start_color and end_color.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (start_color != null ? start_color.hashCode() : 0);
        result = result * 37 + (end_color != null ? end_color.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * With only end_color set, this prints for example "Gradient{end_color=x}".
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (start_color != null) builder.append(", start_color=").append(start_color);
      if (end_color != null) builder.append(", end_color=").append(end_color);
      return builder.replace(0, 2, "Gradient{").append('}').toString();
    }

    /**
     * Mutable builder with chained setters for the two colours.
     */
    public static final class Builder extends Message.Builder<Gradient, Builder> {
      public String start_color;

      public String end_color;

      public Builder() {
      }

      public Builder start_color(String start_color) {
        this.start_color = start_color;
        return this;
      }

      public Builder end_color(String end_color) {
        this.end_color = end_color;
        return this;
      }

      @Override
      public Gradient build() {
        return new Gradient(start_color, end_color, super.buildUnknownFields());
      }
    }

    /**
     * Wire codec for Gradient.
     */
    private static final class ProtoAdapter_Gradient extends ProtoAdapter<Gradient> {
      ProtoAdapter_Gradient() {
        super(FieldEncoding.LENGTH_DELIMITED, Gradient.class);
      }

      /**
       * Each present colour costs 1 key byte, a length varint and its UTF-8 bytes. Two colours of
       * 7 characters each give 9 + 9 = 18 bytes.
       */
      @Override
      public int encodedSize(Gradient value) {
        return (value.start_color != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.start_color) : 0)
            + (value.end_color != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.end_color) : 0)
            + value.unknownFields().size();
      }

      /**
       * Writes start_color, then end_color, then the unknown bytes.
       */
      @Override
      public void encode(ProtoWriter writer, Gradient value) throws IOException {
        if (value.start_color != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.start_color);
        if (value.end_color != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.end_color);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * Decodes tags 1 and 2 and keeps any other tag raw.
       */
      @Override
      public Gradient decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.start_color(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.end_color(ProtoAdapter.STRING.decode(reader)); break;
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
       * Keeps both colours and removes only the unknown fields.
       */
      @Override
      public Gradient redact(Gradient value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }
}
