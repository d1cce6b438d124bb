/*
 * Describes a retailer as an immutable Wire protobuf message with eleven optional fields: two byte
 * strings, six strings and three unsigned integers. Every field is nullable, and null means
 * absent. encode and encodedSize skip null fields, and decode leaves a field null when its tag
 * never appears. Builder collects values, and build passes them with any collected unknown fields
 * to the full constructor; newBuilder copies them back into a fresh builder. The nested adapter
 * maps the fields to tags 1 through 11 in declaration order, and CREATOR provides Parcelable
 * support through that adapter.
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

public final class LocalityRetailer extends AndroidMessage<LocalityRetailer, LocalityRetailer.Builder> {
  /**
   * Declared before CREATOR because newCreator reads it during static initialisation.
   */
  public static final ProtoAdapter<LocalityRetailer> ADAPTER = new ProtoAdapter_LocalityRetailer();

  public static final Parcelable.Creator<LocalityRetailer> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final ByteString DEFAULT_TYPEID = ByteString.EMPTY;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_ICONURL = "";

  public static final String DEFAULT_LOGOURL = "";

  public static final String DEFAULT_COLOR = "";

  public static final Long DEFAULT_TOTALOFFERS = 0L;

  public static final Integer DEFAULT_MAXDISCOUNT = 0;

  public static final Long DEFAULT_SHOPSCOUNT = 0L;

  public static final String DEFAULT_SLUG = "";

  public static final String DEFAULT_COVERURL = "";

  /**
   * Raw bytes rather than text; toString prints it using okio ByteString's own hex formatting.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString typeId;

  /**
   * Наименование ретейлера
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  /**
   * Путь к иконке
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String iconUrl;

  /**
   * Путь к логотипу
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String logoUrl;

  /**
   * Цвет
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String color;

  /**
   * Количество офферов
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long totalOffers;

  /**
   * Максимальная скидка
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer maxDiscount;

  /**
   * кол-во магазинов
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long shopsCount;

  /**
   * Slug ретейлера
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String slug;

  /**
   * Путь к обложке
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String coverUrl;

  /**
   * Convenience form that starts with no unknown fields.
   */
  public LocalityRetailer(ByteString id, ByteString typeId, String title, String iconUrl,
      String logoUrl, String color, Long totalOffers, Integer maxDiscount, Long shopsCount,
      String slug, String coverUrl) {
    this(id, typeId, title, iconUrl, logoUrl, color, totalOffers, maxDiscount, shopsCount, slug, coverUrl, ByteString.EMPTY);
  }

  /**
   * Stores every argument as given, with no null or range checks, so any field may be null on the
   * resulting message.
   */
  public LocalityRetailer(ByteString id, ByteString typeId, String title, String iconUrl,
      String logoUrl, String color, Long totalOffers, Integer maxDiscount, Long shopsCount,
      String slug, String coverUrl, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.typeId = typeId;
    this.title = title;
    this.iconUrl = iconUrl;
    this.logoUrl = logoUrl;
    this.color = color;
    this.totalOffers = totalOffers;
    this.maxDiscount = maxDiscount;
    this.shopsCount = shopsCount;
    this.slug = slug;
    this.coverUrl = coverUrl;
  }

  @Override
  public Builder newBuilder() {
    // All fields are immutable values, so the builder can share them directly; only the
    // unknown-field bytes are added back through addUnknownFields.
    Builder builder = new Builder();
    builder.id = id;
    builder.typeId = typeId;
    builder.title = title;
    builder.iconUrl = iconUrl;
    builder.logoUrl = logoUrl;
    builder.color = color;
    builder.totalOffers = totalOffers;
    builder.maxDiscount = maxDiscount;
    builder.shopsCount = shopsCount;
    builder.slug = slug;
    builder.coverUrl = coverUrl;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LocalityRetailer)) return false;
    LocalityRetailer o = (LocalityRetailer) other;
    // Unknown fields take part in equality, and Internal.equals treats two nulls as equal, so two
    // messages with the same null fields compare equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(typeId, o.typeId)
        && Internal.equals(title, o.title)
        && Internal.equals(iconUrl, o.iconUrl)
        && Internal.equals(logoUrl, o.logoUrl)
        && Internal.equals(color, o.color)
        && Internal.equals(totalOffers, o.totalOffers)
        && Internal.equals(maxDiscount, o.maxDiscount)
        && Internal.equals(shopsCount, o.shopsCount)
        && Internal.equals(slug, o.slug)
        && Internal.equals(coverUrl, o.coverUrl);
  }

  @Override
  public int hashCode() {
    // Computed once and cached in the inherited hashCode field, with 0 meaning not yet computed.
    // Each step multiplies by 37 and adds the next field's hash, or 0 for null. For example, if
    // the running value is h after id, a null typeId gives h*37, and then a title of "a" (hash 97)
    // gives h*37*37+97. Overflow wraps as Java int arithmetic does.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (typeId != null ? typeId.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (iconUrl != null ? iconUrl.hashCode() : 0);
      result = result * 37 + (logoUrl != null ? logoUrl.hashCode() : 0);
      result = result * 37 + (color != null ? color.hashCode() : 0);
      result = result * 37 + (totalOffers != null ? totalOffers.hashCode() : 0);
      result = result * 37 + (maxDiscount != null ? maxDiscount.hashCode() : 0);
      result = result * 37 + (shopsCount != null ? shopsCount.hashCode() : 0);
      result = result * 37 + (slug != null ? slug.hashCode() : 0);
      result = result * 37 + (coverUrl != null ? coverUrl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only non-null fields are listed. A retailer with just title "X" set prints as
    // LocalityRetailer{title=X}.
    if (id != null) builder.append(", id=").append(id);
    if (typeId != null) builder.append(", typeId=").append(typeId);
    if (title != null) builder.append(", title=").append(title);
    if (iconUrl != null) builder.append(", iconUrl=").append(iconUrl);
    if (logoUrl != null) builder.append(", logoUrl=").append(logoUrl);
    if (color != null) builder.append(", color=").append(color);
    if (totalOffers != null) builder.append(", totalOffers=").append(totalOffers);
    if (maxDiscount != null) builder.append(", maxDiscount=").append(maxDiscount);
    if (shopsCount != null) builder.append(", shopsCount=").append(shopsCount);
    if (slug != null) builder.append(", slug=").append(slug);
    if (coverUrl != null) builder.append(", coverUrl=").append(coverUrl);
    return builder.replace(0, 2, "LocalityRetailer{").append('}').toString();
  }

  /**
   * Mutable holder with no validation. Each setter returns this for chaining, and every build call
   * makes a new message from the current values.
   */
  public static final class Builder extends Message.Builder<LocalityRetailer, Builder> {
    public ByteString id;

    public ByteString typeId;

    /**
     * Наименование ретейлера
     */
    public String title;

    /**
     * Путь к иконке
     */
    public String iconUrl;

    /**
     * Путь к логотипу
     */
    public String logoUrl;

    /**
     * Цвет
     */
    public String color;

    /**
     * Количество офферов
     */
    public Long totalOffers;

    /**
     * Максимальная скидка
     */
    public Integer maxDiscount;

    /**
     * кол-во магазинов
     */
    public Long shopsCount;

    /**
     * Slug ретейлера
     */
    public String slug;

    /**
     * Путь к обложке
     */
    public String coverUrl;

    /**
     * Leaves every field null, which encode treats as absent.
     */
    public Builder() {
    }

    public Builder id(ByteString id) {
      this.id = id;
      return this;
    }

    public Builder typeId(ByteString typeId) {
      this.typeId = typeId;
      return this;
    }

    /**
     * Наименование ретейлера
     */
    public Builder title(String title) {
      this.title = title;
      return this;
    }

    /**
     * Путь к иконке
     */
    public Builder iconUrl(String iconUrl) {
      this.iconUrl = iconUrl;
      return this;
    }

    /**
     * Путь к логотипу
     */
    public Builder logoUrl(String logoUrl) {
      this.logoUrl = logoUrl;
      return this;
    }

    /**
     * Цвет
     */
    public Builder color(String color) {
      this.color = color;
      return this;
    }

    /**
     * Количество офферов
     */
    public Builder totalOffers(Long totalOffers) {
      // Held as a signed Long but written as uint64, so the value is sent as its unsigned 64-bit
      // pattern.
      this.totalOffers = totalOffers;
      return this;
    }

    /**
     * Максимальная скидка
     */
    public Builder maxDiscount(Integer maxDiscount) {
      // Held as a signed Integer but written as uint32.
      this.maxDiscount = maxDiscount;
      return this;
    }

    /**
     * кол-во магазинов
     */
    public Builder shopsCount(Long shopsCount) {
      this.shopsCount = shopsCount;
      return this;
    }

    /**
     * Slug ретейлера
     */
    public Builder slug(String slug) {
      this.slug = slug;
      return this;
    }

    /**
     * Путь к обложке
     */
    public Builder coverUrl(String coverUrl) {
      this.coverUrl = coverUrl;
      return this;
    }

    @Override
    public LocalityRetailer build() {
      // Passes the current values, plus the unknown fields gathered by decode or newBuilder, to
      // the full constructor.
      return new LocalityRetailer(id, typeId, title, iconUrl, logoUrl, color, totalOffers, maxDiscount, shopsCount, slug, coverUrl, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LocalityRetailer extends ProtoAdapter<LocalityRetailer> {
    ProtoAdapter_LocalityRetailer() {
      super(FieldEncoding.LENGTH_DELIMITED, LocalityRetailer.class);
    }

    @Override
    public int encodedSize(LocalityRetailer value) {
      // Must match encode field for field, with the same null checks. For example, title "abc"
      // costs 5 bytes (one key byte, one length byte and three bytes of text), and totalOffers 300
      // costs 3 bytes (one key byte and a two-byte varint). Keys up to tag 11 still fit in one
      // byte.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.typeId != null ? ProtoAdapter.BYTES.encodedSizeWithTag(2, value.typeId) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.title) : 0)
          + (value.iconUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.iconUrl) : 0)
          + (value.logoUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.logoUrl) : 0)
          + (value.color != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.color) : 0)
          + (value.totalOffers != null ? ProtoAdapter.UINT64.encodedSizeWithTag(7, value.totalOffers) : 0)
          + (value.maxDiscount != null ? ProtoAdapter.UINT32.encodedSizeWithTag(8, value.maxDiscount) : 0)
          + (value.shopsCount != null ? ProtoAdapter.UINT64.encodedSizeWithTag(9, value.shopsCount) : 0)
          + (value.slug != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.slug) : 0)
          + (value.coverUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.coverUrl) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LocalityRetailer value) throws IOException {
      // Fields are written in tag order; a null field writes nothing at all.
      if (value.id != null) {
        ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      }
      if (value.typeId != null) {
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.typeId);
      }
      if (value.title != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
      }
      if (value.iconUrl != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.iconUrl);
      }
      if (value.logoUrl != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.logoUrl);
      }
      if (value.color != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.color);
      }
      if (value.totalOffers != null) {
        ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.totalOffers);
      }
      if (value.maxDiscount != null) {
        ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.maxDiscount);
      }
      if (value.shopsCount != null) {
        ProtoAdapter.UINT64.encodeWithTag(writer, 9, value.shopsCount);
      }
      if (value.slug != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 10, value.slug);
      }
      if (value.coverUrl != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 11, value.coverUrl);
      }
      // Unknown fields are written after all known ones, so tags this code does not handle survive
      // a round trip, though possibly in a new position.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LocalityRetailer decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Each case calls a setter, so a later occurrence of the same tag overwrites an earlier one.
      // nextTag returns -1 at the end of the message.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.typeId(ProtoAdapter.BYTES.decode(reader)); break;
          case 3: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.iconUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.logoUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.color(ProtoAdapter.STRING.decode(reader)); break;
          // uint64 decodes into a signed Long, so values above Long.MAX_VALUE arrive negative; tag
          // 9 behaves the same, and tag 8 does likewise at the 32-bit limit of Integer.
          case 7: builder.totalOffers(ProtoAdapter.UINT64.decode(reader)); break;
          case 8: builder.maxDiscount(ProtoAdapter.UINT32.decode(reader)); break;
          case 9: builder.shopsCount(ProtoAdapter.UINT64.decode(reader)); break;
          case 10: builder.slug(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.coverUrl(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any tag outside 1 to 11 is read raw by its wire type and kept, so encode can write
            // it back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes this message with the token from beginMessage, so a reader embedded in an outer
      // message resumes at the right position.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public LocalityRetailer redact(LocalityRetailer value) {
      // No field here is marked for redaction, so redacting only strips the unknown fields and
      // keeps every known value.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
