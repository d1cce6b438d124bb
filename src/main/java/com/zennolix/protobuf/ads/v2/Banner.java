/*
 * Defines the Banner protobuf message and its three nested property messages
 * (GraphicBannerProperties, AdfoxBannerProperties, DirectBannerProperties), along with the
 * BannerType enum, one builder per message and one Wire ProtoAdapter per message. Bytes enter
 * through an adapter's decode, or through a Parcelable CREATOR that uses that adapter. Decode
 * fills a builder's public mutable fields and lists, then build() freezes them into an immutable
 * message. Encode writes the known fields in ascending tag order, followed by any preserved
 * unknown-field bytes, and encodedSize has to give the same total. Each message caches its hash
 * lazily in the inherited hashCode field.
 */
package com.zennolix.protobuf.ads.v2;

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
import java.util.Map;

import okio.ByteString;

/**
 * Immutable banner record: two identifying strings, a type, two unsigned numbers and three
 * repeated property lists. Nothing in this class ties the chosen type to which list holds
 * elements; any combination of filled lists can be built or decoded.
 */
public final class Banner extends AndroidMessage<Banner, Banner.BannerBuilder> {
  /**
   * One codec for decoding, encoding, sizing and redaction. It is declared before CREATOR because
   * Java runs static initializers in textual order, and CREATOR is built from this field; swapping
   * the two would hand a null adapter to newCreator.
   */
  public static final ProtoAdapter<Banner> ADAPTER = new BannerAdapter();

  /**
   * Parcelable entry point that rebuilds instances from a Parcel by way of ADAPTER, so parceling
   * follows the same wire format as network bytes.
   */
  public static final Parcelable.Creator<Banner> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final BannerType DEFAULT_TYPE = BannerType.UNKNOWN;

  public static final Integer DEFAULT_SLOT = 0;

  public static final Integer DEFAULT_ORDERNUM = 0;

  /**
   * Wire tag 1. A null value means absent; the adapter skips writing it and toString leaves it
   * out.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String slug;

  /**
   * Wire tag 3. When the decoded number has no BannerType constant, this stays unset and the
   * number is kept among the unknown fields instead.
   */
  @WireField(
      tag = 3,
      adapter = "com.zennolix.protobuf.ads.v2.Banner$BannerType#ADAPTER"
  )
  public final BannerType type;

  /**
   * uint32 on the wire, held in a Java Integer as the raw 32 bits. A wire value above 2147483647
   * therefore appears here as a negative number and is written back unchanged.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer slot;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer ordernum;

  /**
   * Each tag-6 record on the wire appends one element, in arrival order. After construction the
   * list is never null, because the constructor's immutable copy rejects a null list; equals,
   * hashCode and toString rely on that.
   */
  @WireField(
      tag = 6,
      adapter = "com.zennolix.protobuf.ads.v2.Banner$GraphicBannerProperties#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GraphicBannerProperties> graphicBannerProperties;

  @WireField(
      tag = 7,
      adapter = "com.zennolix.protobuf.ads.v2.Banner$AdfoxBannerProperties#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AdfoxBannerProperties> adfoxBannerProperties;

  @WireField(
      tag = 8,
      adapter = "com.zennolix.protobuf.ads.v2.Banner$DirectBannerProperties#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<DirectBannerProperties> directBannerProperties;

  /**
   * Scalars are stored as given, with null meaning absent. The three lists are copied into
   * immutable lists, so later edits to the builder's lists cannot reach this message. The
   * unknown-field bytes go to the superclass, which returns them through unknownFields().
   */
  public Banner(String id, String slug, BannerType type, Integer slot, Integer ordernum,
      List<GraphicBannerProperties> graphicBannerProperties,
      List<AdfoxBannerProperties> adfoxBannerProperties,
      List<DirectBannerProperties> directBannerProperties, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.slug = slug;
    this.type = type;
    this.slot = slot;
    this.ordernum = ordernum;
    this.graphicBannerProperties = Internal.immutableCopyOf("graphicBannerProperties", graphicBannerProperties);
    this.adfoxBannerProperties = Internal.immutableCopyOf("adfoxBannerProperties", adfoxBannerProperties);
    this.directBannerProperties = Internal.immutableCopyOf("directBannerProperties", directBannerProperties);
  }

  /**
   * Returns a builder preloaded with this message's values. The lists are copied into mutable
   * lists, so editing the builder leaves this message untouched. Unknown fields are carried along,
   * so build() on an unchanged builder yields a message equal to this one.
   */
  @Override
  public BannerBuilder newBuilder() {
    BannerBuilder builder = new BannerBuilder();
    builder.id = id;
    builder.slug = slug;
    builder.type = type;
    builder.slot = slot;
    builder.ordernum = ordernum;
    builder.graphicBannerProperties = Internal.copyOf("graphicBannerProperties", graphicBannerProperties);
    builder.adfoxBannerProperties = Internal.copyOf("adfoxBannerProperties", adfoxBannerProperties);
    builder.directBannerProperties = Internal.copyOf("directBannerProperties", directBannerProperties);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Compares unknown fields first, then each field. Internal.equals treats two nulls as equal.
   * Lists compare element by element in order, so the same properties in a different order make
   * two banners unequal, and so do unknown bytes that differ.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Banner)) return false;
    Banner o = (Banner) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(slug, o.slug)
        && Internal.equals(type, o.type)
        && Internal.equals(slot, o.slot)
        && Internal.equals(ordernum, o.ordernum)
        && graphicBannerProperties.equals(o.graphicBannerProperties)
        && adfoxBannerProperties.equals(o.adfoxBannerProperties)
        && directBannerProperties.equals(o.directBannerProperties);
  }

  /**
   * The hash is computed once and stored in the inherited hashCode field, where 0 means not yet
   * computed; a message whose real hash is 0 is therefore recomputed on every call. Starting from
   * the unknown-fields hash h, each step computes result*37 plus the field's hash, with null
   * counting as 0. For example, a null id turns h into h*37 after the first step.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (slug != null ? slug.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (slot != null ? slot.hashCode() : 0);
      result = result * 37 + (ordernum != null ? ordernum.hashCode() : 0);
      result = result * 37 + graphicBannerProperties.hashCode();
      result = result * 37 + adfoxBannerProperties.hashCode();
      result = result * 37 + directBannerProperties.hashCode();
      hashCode = result;
    }
    return result;
  }

  /**
   * Each present field is appended with a leading ", ". The final replace swaps the first two
   * characters for "Banner{". For example, with only id "a" set, ", id=a" becomes "Banner{id=a}".
   * With nothing set, replace clamps its end to the empty length and the result is "Banner{}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (slug != null) builder.append(", slug=").append(slug);
    if (type != null) builder.append(", type=").append(type);
    if (slot != null) builder.append(", slot=").append(slot);
    if (ordernum != null) builder.append(", ordernum=").append(ordernum);
    if (!graphicBannerProperties.isEmpty()) builder.append(", graphicBannerProperties=").append(graphicBannerProperties);
    if (!adfoxBannerProperties.isEmpty()) builder.append(", adfoxBannerProperties=").append(adfoxBannerProperties);
    if (!directBannerProperties.isEmpty()) builder.append(", directBannerProperties=").append(directBannerProperties);
    return builder.replace(0, 2, "Banner{").append('}').toString();
  }

  /**
   * Banner kinds, each with the wire number that getValue reports and that the encoder writes for
   * field 3.
   */
  public enum BannerType implements WireEnum {
    UNKNOWN(0),

    GRAPHIC(1),

    ADFOX(2),

    DIRECT(3);

    /**
     * Enum codec. On decode it throws EnumConstantNotFoundException for a number with no constant;
     * BannerAdapter catches that exception and keeps the number.
     */
    public static final ProtoAdapter<BannerType> ADAPTER = ProtoAdapter.newEnumAdapter(BannerType.class);

    private final int value;

    BannerType(int value) {
      this.value = value;
    }

    /**
     * Maps a wire number to its constant. Any other number gives null rather than an exception, so
     * fromValue(7) returns null and callers must handle that case.
     */
    public static BannerType fromValue(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return GRAPHIC;
        case 2: return ADFOX;
        case 3: return DIRECT;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Представляет собой свойства графического баннера.
   */
  public static final class GraphicBannerProperties extends AndroidMessage<GraphicBannerProperties, GraphicBannerProperties.GraphicBannerPropertiesBuilder> {
    /**
     * Codec for this nested message, used directly and also by BannerAdapter for every tag-6
     * record.
     */
    public static final ProtoAdapter<GraphicBannerProperties> ADAPTER = new GraphicBannerPropertiesAdapter();

    public static final Parcelable.Creator<GraphicBannerProperties> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_BANNER_VIEW_DELAY = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String image;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String deeplink;

    /**
     * Each tag-3 string on the wire appends one entry in order. clickCounters fills the same way
     * from tag 4.
     */
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    public final List<String> viewCounters;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    public final List<String> clickCounters;

    /**
     * uint64 held in a Long as raw bits. Wire values above Long.MAX_VALUE appear negative here and
     * are written back as-is.
     */
    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long bannerViewDelay;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String linkedBannerId;

    /**
     * The two counter lists are copied into immutable lists, and a null list is rejected, so both
     * are never null afterwards. Scalars may be null, meaning absent.
     */
    public GraphicBannerProperties(String image, String deeplink, List<String> viewCounters,
        List<String> clickCounters, Long bannerViewDelay, String linkedBannerId, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.image = image;
      this.deeplink = deeplink;
      this.viewCounters = Internal.immutableCopyOf("viewCounters", viewCounters);
      this.clickCounters = Internal.immutableCopyOf("clickCounters", clickCounters);
      this.bannerViewDelay = bannerViewDelay;
      this.linkedBannerId = linkedBannerId;
    }

    /**
     * Counter lists are copied mutably, so additions made through the builder never touch this
     * instance. Unknown fields are copied so the rebuilt message keeps them.
     */
    @Override
    public GraphicBannerPropertiesBuilder newBuilder() {
      GraphicBannerPropertiesBuilder builder = new GraphicBannerPropertiesBuilder();
      builder.image = image;
      builder.deeplink = deeplink;
      builder.viewCounters = Internal.copyOf("viewCounters", viewCounters);
      builder.clickCounters = Internal.copyOf("clickCounters", clickCounters);
      builder.bannerViewDelay = bannerViewDelay;
      builder.linkedBannerId = linkedBannerId;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    /**
     * Field-by-field equality including unknown bytes. Counter lists must match in both content
     * and order.
     */
    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GraphicBannerProperties)) return false;
      GraphicBannerProperties o = (GraphicBannerProperties) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(image, o.image)
          && Internal.equals(deeplink, o.deeplink)
          && viewCounters.equals(o.viewCounters)
          && clickCounters.equals(o.clickCounters)
          && Internal.equals(bannerViewDelay, o.bannerViewDelay)
          && Internal.equals(linkedBannerId, o.linkedBannerId);
    }

    /**
     * Same lazy caching and 37-multiplier mixing as Banner.hashCode; a null field contributes 0,
     * and an empty list contributes its list hash.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (image != null ? image.hashCode() : 0);
        result = result * 37 + (deeplink != null ? deeplink.hashCode() : 0);
        result = result * 37 + viewCounters.hashCode();
        result = result * 37 + clickCounters.hashCode();
        result = result * 37 + (bannerViewDelay != null ? bannerViewDelay.hashCode() : 0);
        result = result * 37 + (linkedBannerId != null ? linkedBannerId.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * Present fields are joined with ", " and the first separator is replaced by the class prefix;
     * an instance with nothing set prints "GraphicBannerProperties{}".
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (image != null) builder.append(", image=").append(image);
      if (deeplink != null) builder.append(", deeplink=").append(deeplink);
      if (!viewCounters.isEmpty()) builder.append(", viewCounters=").append(viewCounters);
      if (!clickCounters.isEmpty()) builder.append(", clickCounters=").append(clickCounters);
      if (bannerViewDelay != null) builder.append(", bannerViewDelay=").append(bannerViewDelay);
      if (linkedBannerId != null) builder.append(", liknedBannerId=").append(linkedBannerId);
      return builder.replace(0, 2, "GraphicBannerProperties{").append('}').toString();
    }

    /**
     * Length-delimited codec: inside a Banner, each instance is written as a tagged,
     * length-prefixed block.
     */
    private static final class GraphicBannerPropertiesAdapter extends ProtoAdapter<GraphicBannerProperties> {
      GraphicBannerPropertiesAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, GraphicBannerProperties.class);
      }

      /**
       * Reads tags until the nested block ends. A repeated scalar tag overwrites the earlier
       * value, so the last occurrence wins. Repeated string tags append.
       */
      @Override
      public GraphicBannerProperties decode(ProtoReader reader) throws IOException {
        GraphicBannerPropertiesBuilder builder = new GraphicBannerPropertiesBuilder();
        // beginMessage returns a token that must be handed to endMessage. The pair tells the
        // reader where this message's bytes stop inside the enclosing message.
        long token = reader.beginMessage();
        // nextTag returns -1 once this message's bytes are used up, which ends the loop.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.setImage(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.setDeeplink(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.viewCounters.add(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.clickCounters.add(ProtoAdapter.STRING.decode(reader)); break;
            case 5: builder.setBannerViewDelay(ProtoAdapter.UINT64.decode(reader)); break;
            case 6: builder.setLinkedBannerId(ProtoAdapter.STRING.decode(reader)); break;
            // Unrecognized tags are read with the encoding they were written in and stored with
            // it, so encode can emit them again byte for byte.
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
       * Writes tags in ascending order. Null scalars write nothing. A repeated adapter writes one
       * record per element and nothing at all for an empty list. Unknown bytes go last.
       */
      @Override
      public void encode(ProtoWriter writer, GraphicBannerProperties value) throws IOException {
        if (value.image != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.image);
        if (value.deeplink != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.deeplink);
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.viewCounters);
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.clickCounters);
        if (value.bannerViewDelay != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.bannerViewDelay);
        if (value.linkedBannerId != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.linkedBannerId);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * Must match encode exactly, using the same null checks and tags, because the enclosing
       * writer uses this size as the length prefix before the block.
       */
      @Override
      public int encodedSize(GraphicBannerProperties value) {
        return (value.image != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.image) : 0)
            + (value.deeplink != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.deeplink) : 0)
            + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.viewCounters)
            + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.clickCounters)
            + (value.bannerViewDelay != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.bannerViewDelay) : 0)
            + (value.linkedBannerId != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.linkedBannerId) : 0)
            + value.unknownFields().size();
      }

      /**
       * No field here is marked for redaction, so all known fields survive and only the unknown
       * bytes are dropped.
       */
      @Override
      public GraphicBannerProperties redact(GraphicBannerProperties value) {
        GraphicBannerPropertiesBuilder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    /**
     * Mutable staging area used by decode and by callers. Its fields are public, so decode can
     * append to the lists directly.
     */
    public static final class GraphicBannerPropertiesBuilder extends Message.Builder<GraphicBannerProperties, GraphicBannerPropertiesBuilder> {
      public String image;

      public String deeplink;

      public List<String> viewCounters;

      public List<String> clickCounters;

      public Long bannerViewDelay;

      public String linkedBannerId;

      /**
       * Starts both lists empty and non-null, so decode can add to them and build() gets valid
       * lists even when none are filled.
       */
      public GraphicBannerPropertiesBuilder() {
        viewCounters = Internal.newMutableList();
        clickCounters = Internal.newMutableList();
      }

      public GraphicBannerPropertiesBuilder setImage(String image) {
        this.image = image;
        return this;
      }

      public GraphicBannerPropertiesBuilder setDeeplink(String deeplink) {
        this.deeplink = deeplink;
        return this;
      }

      public GraphicBannerPropertiesBuilder setBannerViewDelay(Long bannerViewDelay) {
        this.bannerViewDelay = bannerViewDelay;
        return this;
      }

      public GraphicBannerPropertiesBuilder setLinkedBannerId(String linkedBannerId) {
        this.linkedBannerId = linkedBannerId;
        return this;
      }

      /**
       * Each call copies the current lists into a new immutable message, so the builder can keep
       * being edited or built again.
       */
      @Override
      public GraphicBannerProperties build() {
        return new GraphicBannerProperties(image, deeplink, viewCounters, clickCounters, bannerViewDelay, linkedBannerId, super.buildUnknownFields());
      }
    }
  }

  /**
   * Message with no declared fields. Everything it carries sits in its unknown-field bytes, which
   * it preserves through decode, encode and parceling.
   */
  public static final class DirectBannerProperties extends AndroidMessage<DirectBannerProperties, DirectBannerProperties.DirectBannerPropertiesBuilder> {
    public static final ProtoAdapter<DirectBannerProperties> ADAPTER = new DirectBannerPropertiesAdapter();

    public static final Parcelable.Creator<DirectBannerProperties> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Creates an instance whose unknown-field bytes are ByteString.EMPTY, so it carries no
     * content.
     */
    public DirectBannerProperties() {
      this(ByteString.EMPTY);
    }

    public DirectBannerProperties(ByteString unknownFields) {
      super(ADAPTER, unknownFields);
    }

    /**
     * Only the unknown fields need carrying over, because there is nothing else to copy.
     */
    @Override
    public DirectBannerPropertiesBuilder newBuilder() {
      DirectBannerPropertiesBuilder builder = new DirectBannerPropertiesBuilder();
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    // A message without known fields: instances are equal when their unknown fields match.
    @Override
    public boolean equals(Object other) {
      return other instanceof DirectBannerProperties
          && unknownFields().equals(((DirectBannerProperties) other).unknownFields());
    }

    @Override
    public int hashCode() {
      return unknownFields().hashCode();
    }

    /**
     * The builder is empty when replace runs, so replace clamps its end to 0 and the result is
     * always "DirectBannerProperties{}".
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      return builder.replace(0, 2, "DirectBannerProperties{").append('}').toString();
    }

    private static final class DirectBannerPropertiesAdapter extends ProtoAdapter<DirectBannerProperties> {
      DirectBannerPropertiesAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, DirectBannerProperties.class);
      }

      /**
       * Every tag is unknown to this type, so each record is read with its own encoding and kept
       * as an unknown field.
       */
      @Override
      public DirectBannerProperties decode(ProtoReader reader) throws IOException {
        DirectBannerPropertiesBuilder builder = new DirectBannerPropertiesBuilder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          Object value = fieldEncoding.rawProtoAdapter().decode(reader);
          builder.addUnknownField(tag, fieldEncoding, value);
        }
        reader.endMessage(token);
        return builder.build();
      }

      /**
       * Writes back only the preserved raw bytes; an instance with none writes nothing inside its
       * length prefix.
       */
      @Override
      public void encode(ProtoWriter writer, DirectBannerProperties value) throws IOException {
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public int encodedSize(DirectBannerProperties value) {
        return value.unknownFields().size();
      }

      /**
       * Clearing unknown fields removes all content, so a redacted instance encodes as an empty
       * block.
       */
      @Override
      public DirectBannerProperties redact(DirectBannerProperties value) {
        DirectBannerPropertiesBuilder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    /**
     * Builder with no fields; build() wraps whatever unknown fields have been collected.
     */
    public static final class DirectBannerPropertiesBuilder extends Message.Builder<DirectBannerProperties, DirectBannerPropertiesBuilder> {
      @Override
      public DirectBannerProperties build() {
        return new DirectBannerProperties(super.buildUnknownFields());
      }
    }
  }

  /**
   * Nested message with a placement string and a string-to-string parameter map, carried in
   * Banner's tag-7 list.
   */
  public static final class AdfoxBannerProperties extends AndroidMessage<AdfoxBannerProperties, AdfoxBannerProperties.AdfoxBannerPropertiesBuilder> {
    public static final ProtoAdapter<AdfoxBannerProperties> ADAPTER = new AdfoxBannerPropertiesAdapter();

    public static final Parcelable.Creator<AdfoxBannerProperties> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String placementId;

    /**
     * Wire tag 2, a string-keyed map of strings. On the wire each entry is its own tag-2 record
     * holding a key and a value.
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, String> parameters;

    /**
     * Copies the map into an immutable map, so later changes to the builder's map do not show up
     * in this message.
     */
    public AdfoxBannerProperties(String placementId, Map<String, String> parameters,
        ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.placementId = placementId;
      this.parameters = Internal.immutableCopyOf("parameters", parameters);
    }

    @Override
    public AdfoxBannerPropertiesBuilder newBuilder() {
      AdfoxBannerPropertiesBuilder builder = new AdfoxBannerPropertiesBuilder();
      builder.placementId = placementId;
      builder.parameters = Internal.copyOf("parameters", parameters);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    /**
     * Map equality ignores entry order, so the same pairs in any order compare equal, provided the
     * placement and unknown bytes also match.
     */
    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof AdfoxBannerProperties)) return false;
      AdfoxBannerProperties o = (AdfoxBannerProperties) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(placementId, o.placementId)
          && parameters.equals(o.parameters);
    }

    /**
     * Same lazy, cached, 37-multiplier hash as the other messages. The map contributes its
     * entry-order-independent hash.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (placementId != null ? placementId.hashCode() : 0);
        result = result * 37 + parameters.hashCode();
        hashCode = result;
      }
      return result;
    }

    /**
     * With only placementId "p" set, ", placementId=p" becomes
     * "AdfoxBannerProperties{placementId=p}".
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (placementId != null) builder.append(", placementId=").append(placementId);
      if (!parameters.isEmpty()) builder.append(", parameters=").append(parameters);
      return builder.replace(0, 2, "AdfoxBannerProperties{").append('}').toString();
    }

    private static final class AdfoxBannerPropertiesAdapter extends ProtoAdapter<AdfoxBannerProperties> {
      /**
       * Map codec built once per adapter instance and reused for every decode, encode and size
       * call.
       */
      private final ProtoAdapter<Map<String, String>> parameters = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

      AdfoxBannerPropertiesAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, AdfoxBannerProperties.class);
      }

      /**
       * The placement uses last-one-wins, and map entries accumulate. Unknown tags are preserved
       * as in the other adapters.
       */
      @Override
      public AdfoxBannerProperties decode(ProtoReader reader) throws IOException {
        AdfoxBannerPropertiesBuilder builder = new AdfoxBannerPropertiesBuilder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.setPlacementId(ProtoAdapter.STRING.decode(reader)); break;
            // Each tag-2 record decodes to a one-entry map, and putAll merges it in, so a repeated
            // key keeps the later value: records (k,a) then (k,b) leave {k=b}.
            case 2: builder.parameters.putAll(parameters.decode(reader)); break;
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
       * The map adapter writes one tag-2 record per entry and nothing for an empty map. Unknown
       * bytes follow.
       */
      @Override
      public void encode(ProtoWriter writer, AdfoxBannerProperties value) throws IOException {
        if (value.placementId != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.placementId);
        parameters.encodeWithTag(writer, 2, value.parameters);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * Must agree with encode: placement only when non-null, plus the map's per-entry records and
       * the raw unknown bytes.
       */
      @Override
      public int encodedSize(AdfoxBannerProperties value) {
        return (value.placementId != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.placementId) : 0)
            + parameters.encodedSizeWithTag(2, value.parameters)
            + value.unknownFields().size();
      }

      /**
       * Keeps the placement and parameters and drops only the unknown bytes.
       */
      @Override
      public AdfoxBannerProperties redact(AdfoxBannerProperties value) {
        AdfoxBannerPropertiesBuilder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    public static final class AdfoxBannerPropertiesBuilder extends Message.Builder<AdfoxBannerProperties, AdfoxBannerPropertiesBuilder> {
      public String placementId;

      /**
       * Starts empty and mutable so decode can merge entries into it. build() copies it into an
       * immutable map.
       */
      public Map<String, String> parameters;

      public AdfoxBannerPropertiesBuilder() {
        parameters = Internal.newMutableMap();
      }

      public AdfoxBannerPropertiesBuilder setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
      }

      @Override
      public AdfoxBannerProperties build() {
        return new AdfoxBannerProperties(placementId, parameters, super.buildUnknownFields());
      }
    }
  }

  /**
   * Mutable staging area for Banner. Setters return this for chaining, and the three lists are
   * public so they can be appended to directly.
   */
  public static final class BannerBuilder extends Message.Builder<Banner, BannerBuilder> {
    public String id;

    public String slug;

    public BannerType type;

    public Integer slot;

    public Integer ordernum;

    public List<GraphicBannerProperties> graphicBannerProperties;

    public List<AdfoxBannerProperties> adfoxBannerProperties;

    public List<DirectBannerProperties> directBannerProperties;

    /**
     * All three lists start empty and non-null, which the Banner constructor requires.
     */
    public BannerBuilder() {
      graphicBannerProperties = Internal.newMutableList();
      adfoxBannerProperties = Internal.newMutableList();
      directBannerProperties = Internal.newMutableList();
    }

    public BannerBuilder setId(String id) {
      this.id = id;
      return this;
    }

    public BannerBuilder setSlug(String slug) {
      this.slug = slug;
      return this;
    }

    /**
     * Accepts null to mark the type absent, which is also the state decode leaves when the wire
     * number is unrecognized.
     */
    public BannerBuilder setType(BannerType type) {
      this.type = type;
      return this;
    }

    public BannerBuilder setSlot(Integer slot) {
      this.slot = slot;
      return this;
    }

    public BannerBuilder setOrdernum(Integer ordernum) {
      this.ordernum = ordernum;
      return this;
    }

    /**
     * Each call makes a separate immutable Banner from the current state; further builder edits do
     * not alter messages already built.
     */
    @Override
    public Banner build() {
      return new Banner(id, slug, type, slot, ordernum, graphicBannerProperties, adfoxBannerProperties, directBannerProperties, super.buildUnknownFields());
    }
  }

  /**
   * Codec for the top-level Banner message; nested property messages are delegated to their own
   * adapters.
   */
  private static final class BannerAdapter extends ProtoAdapter<Banner> {
    BannerAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Banner.class);
    }

    /**
     * Loops over tags until the message ends. Scalar tags overwrite, so the last occurrence wins,
     * and list tags append one decoded nested message each.
     */
    @Override
    public Banner decode(ProtoReader reader) throws IOException {
      BannerBuilder builder = new BannerBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setSlug(ProtoAdapter.STRING.decode(reader)); break;
          // For an unrecognized enum number, for example 9, the exception carries that number. It
          // is stored as an unknown VARINT field under tag 3 and type stays as it was, so encode
          // later writes 9 back rather than losing it.
          case 3: {
            try {
              builder.setType(BannerType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.setSlot(ProtoAdapter.UINT32.decode(reader)); break;
          case 5: builder.setOrdernum(ProtoAdapter.UINT32.decode(reader)); break;
          // Each tag-6 block is decoded in full by the nested adapter, which honors its own length
          // limit, and then appended in arrival order.
          case 6: builder.graphicBannerProperties.add(GraphicBannerProperties.ADAPTER.decode(reader)); break;
          case 7: builder.adfoxBannerProperties.add(AdfoxBannerProperties.ADAPTER.decode(reader)); break;
          case 8: builder.directBannerProperties.add(DirectBannerProperties.ADAPTER.decode(reader)); break;
          // Unrecognized tags are kept with their wire encoding so that a round trip reproduces
          // them.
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
     * Writes fields 1 to 8 in order, skipping null scalars and writing no records for empty lists.
     * The preserved unknown bytes are written last.
     */
    @Override
    public void encode(ProtoWriter writer, Banner value) throws IOException {
      if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      if (value.slug != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.slug);
      // The enum goes out as its getValue number.
      if (value.type != null) BannerType.ADAPTER.encodeWithTag(writer, 3, value.type);
      if (value.slot != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.slot);
      if (value.ordernum != null) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.ordernum);
      // One length-delimited tag-6 record per element, each sized by the nested adapter's
      // encodedSize.
      GraphicBannerProperties.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.graphicBannerProperties);
      AdfoxBannerProperties.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.adfoxBannerProperties);
      DirectBannerProperties.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.directBannerProperties);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Mirrors encode term by term. Any new field has to appear in both places, or the length
     * prefix written by an enclosing message will disagree with the bytes.
     */
    @Override
    public int encodedSize(Banner value) {
      return (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) : 0)
          + (value.slug != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.slug) : 0)
          + (value.type != null ? BannerType.ADAPTER.encodedSizeWithTag(3, value.type) : 0)
          + (value.slot != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.slot) : 0)
          + (value.ordernum != null ? ProtoAdapter.UINT32.encodedSizeWithTag(5, value.ordernum) : 0)
          + GraphicBannerProperties.ADAPTER.asRepeated().encodedSizeWithTag(6, value.graphicBannerProperties)
          + AdfoxBannerProperties.ADAPTER.asRepeated().encodedSizeWithTag(7, value.adfoxBannerProperties)
          + DirectBannerProperties.ADAPTER.asRepeated().encodedSizeWithTag(8, value.directBannerProperties)
          + value.unknownFields().size();
    }

    /**
     * Scalars are kept. Each list element is replaced by its own adapter's redacted form, which
     * here only strips unknown bytes, and the banner's own unknown fields are then cleared.
     */
    @Override
    public Banner redact(Banner value) {
      BannerBuilder builder = value.newBuilder();
      Internal.redactElements(builder.graphicBannerProperties, GraphicBannerProperties.ADAPTER);
      Internal.redactElements(builder.adfoxBannerProperties, AdfoxBannerProperties.ADAPTER);
      Internal.redactElements(builder.directBannerProperties, DirectBannerProperties.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
