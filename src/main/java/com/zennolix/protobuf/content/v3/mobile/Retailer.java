/*
 * Defines an immutable protocol buffer message with twelve optional fields: two byte-string
 * identifiers, a set of text fields, an unsigned 64-bit count and a boolean flag, plus the raw
 * bytes of any fields it does not recognise. The Builder collects field values, and build freezes
 * them into a Retailer together with any unknown fields it gathered. ADAPTER's decode feeds a
 * Builder from a ProtoReader, and its encode and encodedSize walk tags 1 to 12 in the same order
 * and append the unknown bytes last. newBuilder goes the other way, and redact uses it to strip
 * unknown content; CREATOR parcels instances for Android through ADAPTER.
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

public final class Retailer extends AndroidMessage<Retailer, Retailer.Builder> {
  /**
   * Must be initialised before CREATOR, which is built from it, and before any instance exists,
   * since each constructor passes it to the superclass.
   */
  public static final ProtoAdapter<Retailer> ADAPTER = new ProtoAdapter_Retailer();

  public static final Parcelable.Creator<Retailer> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final ByteString DEFAULT_TYPEID = ByteString.EMPTY;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_ICONURL = "";

  public static final String DEFAULT_LOGOURL = "";

  public static final String DEFAULT_PRIMARYCOLOR = "";

  public static final String DEFAULT_SECONDARYCOLOR = "";

  public static final Long DEFAULT_TOTALOFFERS = 0L;

  public static final String DEFAULT_SLUG = "";

  public static final String DEFAULT_SHAREURL = "";

  public static final String DEFAULT_LABEL = "";

  public static final Boolean DEFAULT_ISFAVOURITE = false;

  /**
   * Held as raw bytes rather than text, so equality and hashing compare byte content, and toString
   * prints ByteString's own rendering.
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

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String iconUrl;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String logoUrl;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String primaryColor;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String secondaryColor;

  /**
   * Carries a protobuf uint64 in a signed Long, so a wire value at or above 2^63 reads back as a
   * negative number with the same 64 bits.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long totalOffers;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String slug;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String shareUrl;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String label;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean isFavourite;

  public Retailer(ByteString id, ByteString typeId, String title, String iconUrl, String logoUrl,
      String primaryColor, String secondaryColor, Long totalOffers, String slug, String shareUrl,
      String label, Boolean isFavourite) {
    this(id, typeId, title, iconUrl, logoUrl, primaryColor, secondaryColor, totalOffers, slug, shareUrl, label, isFavourite, ByteString.EMPTY);
  }

  /**
   * Every field may be null, meaning absent and left out of encoding; unknownFields carries bytes
   * for tags outside 1 to 12, and encode writes them back after the known fields.
   */
  public Retailer(ByteString id, ByteString typeId, String title, String iconUrl, String logoUrl,
      String primaryColor, String secondaryColor, Long totalOffers, String slug, String shareUrl,
      String label, Boolean isFavourite, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.typeId = typeId;
    this.title = title;
    this.iconUrl = iconUrl;
    this.logoUrl = logoUrl;
    this.primaryColor = primaryColor;
    this.secondaryColor = secondaryColor;
    this.totalOffers = totalOffers;
    this.slug = slug;
    this.shareUrl = shareUrl;
    this.label = label;
    this.isFavourite = isFavourite;
  }

  @Override
  public Builder newBuilder() {
    // Copies each field and the unknown bytes, so calling build on the result without changes
    // yields a message equal to this one.
    Builder builder = new Builder();
    builder.id = id;
    builder.typeId = typeId;
    builder.title = title;
    builder.iconUrl = iconUrl;
    builder.logoUrl = logoUrl;
    builder.primaryColor = primaryColor;
    builder.secondaryColor = secondaryColor;
    builder.totalOffers = totalOffers;
    builder.slug = slug;
    builder.shareUrl = shareUrl;
    builder.label = label;
    builder.isFavourite = isFavourite;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Retailer)) return false;
    Retailer o = (Retailer) other;
    // Unknown bytes are compared first and count toward equality, so messages that agree on all
    // twelve fields but differ in unrecognised content are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(typeId, o.typeId)
        && Internal.equals(title, o.title)
        && Internal.equals(iconUrl, o.iconUrl)
        && Internal.equals(logoUrl, o.logoUrl)
        && Internal.equals(primaryColor, o.primaryColor)
        && Internal.equals(secondaryColor, o.secondaryColor)
        && Internal.equals(totalOffers, o.totalOffers)
        && Internal.equals(slug, o.slug)
        && Internal.equals(shareUrl, o.shareUrl)
        && Internal.equals(label, o.label)
        && Internal.equals(isFavourite, o.isFavourite);
  }

  @Override
  public int hashCode() {
    // The hashCode field is a cache inherited from Message in which 0 means not computed; the fold
    // starts from the unknown bytes' hash and multiplies by 37 before adding each field, giving 0
    // for a null field, so field order affects the result.
    int result = hashCode;
    if (result != 0) return result;
    result = unknownFields().hashCode();
    result = result * 37 + (id != null ? id.hashCode() : 0);
    result = result * 37 + (typeId != null ? typeId.hashCode() : 0);
    result = result * 37 + (title != null ? title.hashCode() : 0);
    result = result * 37 + (iconUrl != null ? iconUrl.hashCode() : 0);
    result = result * 37 + (logoUrl != null ? logoUrl.hashCode() : 0);
    result = result * 37 + (primaryColor != null ? primaryColor.hashCode() : 0);
    result = result * 37 + (secondaryColor != null ? secondaryColor.hashCode() : 0);
    result = result * 37 + (totalOffers != null ? totalOffers.hashCode() : 0);
    result = result * 37 + (slug != null ? slug.hashCode() : 0);
    result = result * 37 + (shareUrl != null ? shareUrl.hashCode() : 0);
    result = result * 37 + (label != null ? label.hashCode() : 0);
    result = result * 37 + (isFavourite != null ? isFavourite.hashCode() : 0);
    hashCode = result;
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (typeId != null) builder.append(", typeId=").append(typeId);
    if (title != null) builder.append(", title=").append(title);
    if (iconUrl != null) builder.append(", iconUrl=").append(iconUrl);
    if (logoUrl != null) builder.append(", logoUrl=").append(logoUrl);
    if (primaryColor != null) builder.append(", primaryColor=").append(primaryColor);
    if (secondaryColor != null) builder.append(", secondaryColor=").append(secondaryColor);
    if (totalOffers != null) builder.append(", totalOffers=").append(totalOffers);
    if (slug != null) builder.append(", slug=").append(slug);
    if (shareUrl != null) builder.append(", shareUrl=").append(shareUrl);
    if (label != null) builder.append(", label=").append(label);
    if (isFavourite != null) builder.append(", isFavourite=").append(isFavourite);
    // Every present field is prefixed with ", "; replacing the first two characters turns that
    // separator into the class name, so title="A" and totalOffers=4 give "Retailer{title=A,
    // totalOffers=4}", and a message with no fields becomes "Retailer{}".
    return builder.replace(0, 2, "Retailer{").append('}').toString();
  }

  /**
   * Mutable and not tied to any message; each setter returns the builder for chaining, and the
   * public fields can also be assigned directly before build.
   */
  public static final class Builder extends Message.Builder<Retailer, Builder> {
    public ByteString id;

    public ByteString typeId;

    public String title;

    public String iconUrl;

    public String logoUrl;

    public String primaryColor;

    public String secondaryColor;

    public Long totalOffers;

    public String slug;

    public String shareUrl;

    public String label;

    public Boolean isFavourite;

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

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder iconUrl(String iconUrl) {
      this.iconUrl = iconUrl;
      return this;
    }

    public Builder logoUrl(String logoUrl) {
      this.logoUrl = logoUrl;
      return this;
    }

    public Builder primaryColor(String primaryColor) {
      this.primaryColor = primaryColor;
      return this;
    }

    public Builder secondaryColor(String secondaryColor) {
      this.secondaryColor = secondaryColor;
      return this;
    }

    public Builder totalOffers(Long totalOffers) {
      this.totalOffers = totalOffers;
      return this;
    }

    public Builder slug(String slug) {
      this.slug = slug;
      return this;
    }

    public Builder shareUrl(String shareUrl) {
      this.shareUrl = shareUrl;
      return this;
    }

    public Builder label(String label) {
      this.label = label;
      return this;
    }

    public Builder isFavourite(Boolean isFavourite) {
      this.isFavourite = isFavourite;
      return this;
    }

    @Override
    public Retailer build() {
      // Fields are passed as they stand, so unset ones stay null, and the unknown fields come from
      // whatever addUnknownField or addUnknownFields collected.
      return new Retailer(id, typeId, title, iconUrl, logoUrl, primaryColor, secondaryColor, totalOffers, slug, shareUrl, label, isFavourite, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Retailer extends ProtoAdapter<Retailer> {
    ProtoAdapter_Retailer() {
      super(FieldEncoding.LENGTH_DELIMITED, Retailer.class);
    }

    @Override
    public int encodedSize(Retailer value) {
      // Has to match encode exactly, because a parent message writes this number as the length
      // prefix of a nested Retailer. Keys for tags 1 to 12 fit in one byte each, so title="abc"
      // costs 1 key + 1 length + 3 content = 5 bytes, and isFavourite=true costs 1 key + 1 value =
      // 2.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.typeId != null ? ProtoAdapter.BYTES.encodedSizeWithTag(2, value.typeId) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.title) : 0)
          + (value.iconUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.iconUrl) : 0)
          + (value.logoUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.logoUrl) : 0)
          + (value.primaryColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.primaryColor) : 0)
          + (value.secondaryColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.secondaryColor) : 0)
          + (value.totalOffers != null ? ProtoAdapter.UINT64.encodedSizeWithTag(8, value.totalOffers) : 0)
          + (value.slug != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.slug) : 0)
          + (value.shareUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.shareUrl) : 0)
          + (value.label != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.label) : 0)
          + (value.isFavourite != null ? ProtoAdapter.BOOL.encodedSizeWithTag(12, value.isFavourite) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Retailer value) throws IOException {
      // Known fields are written in ascending tag order and only when non-null, so a field set to
      // its empty value is still written, while a null one is left out.
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.typeId != null) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.typeId);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
      if (value.iconUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.iconUrl);
      if (value.logoUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.logoUrl);
      if (value.primaryColor != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.primaryColor);
      if (value.secondaryColor != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.secondaryColor);
      if (value.totalOffers != null) ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.totalOffers);
      if (value.slug != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.slug);
      if (value.shareUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.shareUrl);
      if (value.label != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.label);
      if (value.isFavourite != null) ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.isFavourite);
      // Unknown bytes are already encoded with their own tags, so they are copied verbatim after
      // the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Retailer decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage opens the bounds of this message and returns a token that endMessage must
      // receive once the loop ends; nextTag yields -1 at the end of those bounds.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag occurs more than once in the input, the setter keeps only the last value
          // read.
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.typeId(ProtoAdapter.BYTES.decode(reader)); break;
          case 3: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.iconUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.logoUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.primaryColor(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.secondaryColor(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.totalOffers(ProtoAdapter.UINT64.decode(reader)); break;
          case 9: builder.slug(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.shareUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.label(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.isFavourite(ProtoAdapter.BOOL.decode(reader)); break;
          // Any tag outside 1 to 12 is read with the raw adapter for its wire type and kept as an
          // unknown field, so encoding the result again reproduces it.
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
    public Retailer redact(Retailer value) {
      // Every known field survives, since none is marked as redacted; only the unknown bytes are
      // dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
