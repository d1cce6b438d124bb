/*
 * Defines an immutable protocol-buffer message with nine optional fields (four strings, two
 * unsigned 64-bit values and three floats), plus its binary codec and a builder. Values come in
 * through OfferBuilder setters or through decode, which reads tags into a builder until the
 * message ends and then calls build. Values go out through encodedSize and encode, which both skip
 * null fields and append the preserved unknown-field bytes last, so the two must stay in step.
 * Tags this class does not define survive a decode and re-encode round trip, and redact removes
 * only those.
 */
package com.zennolix.protobuf.lc.v1;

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

public final class Offer extends AndroidMessage<Offer, Offer.OfferBuilder> {
  /**
   * Declared before CREATOR because static fields initialise in textual order, and newCreator
   * would otherwise receive null; Offers also uses this adapter for each element of its repeated
   * field.
   */
  public static final ProtoAdapter<Offer> ADAPTER = new OfferAdapter();

  /**
   * Parcels carry the message as the bytes ADAPTER produces, so a Parcel round trip keeps unknown
   * fields as well.
   */
  public static final Parcelable.Creator<Offer> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_DATE_START = 0L;

  /**
   * Shares the zero Long of DEFAULT_DATE_START; the constructor never substitutes these defaults,
   * so an unset field stays null rather than becoming 0.
   */
  public static final Long DEFAULT_DATE_END = DEFAULT_DATE_START;

  public static final Float DEFAULT_DISCOUNT = 0F;

  /**
   * Chains back to DEFAULT_DISCOUNT, so all three float defaults are 0F.
   */
  public static final Float DEFAULT_PRICE_OLD = DEFAULT_DISCOUNT;

  public static final Float DEFAULT_PRICE_NEW = DEFAULT_PRICE_OLD;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String uuid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  /**
   * Carried as UINT64: a wire value at or above 2^63 decodes into a negative Long, and a negative
   * Long encodes as a ten-byte varint.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long dateStart;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long dateEnd;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String image;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float discount;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String discountLabel;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float priceOld;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float priceNew;

  /**
   * Stores each argument as given, nulls included; a null field counts as absent and nothing is
   * written for it. unknownFields holds bytes for tags this class does not define.
   */
  public Offer(String uuid, String description, Long dateStart, Long dateEnd, String image,
      Float discount, String discountLabel, Float priceOld, Float priceNew, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uuid = uuid;
    this.description = description;
    this.dateStart = dateStart;
    this.dateEnd = dateEnd;
    this.image = image;
    this.discount = discount;
    this.discountLabel = discountLabel;
    this.priceOld = priceOld;
    this.priceNew = priceNew;
  }

  /**
   * Copies every field and the unknown-field bytes, so build on an untouched builder yields an
   * Offer equal to this one.
   */
  @Override
  public OfferBuilder newBuilder() {
    OfferBuilder builder = new OfferBuilder();
    builder.uuid = uuid;
    builder.description = description;
    builder.dateStart = dateStart;
    builder.dateEnd = dateEnd;
    builder.image = image;
    builder.discount = discount;
    builder.discountLabel = discountLabel;
    builder.priceOld = priceOld;
    builder.priceNew = priceNew;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof Offer)) return false;
    Offer other = (Offer) o;
    // Unknown fields take part in equality, so two offers with the same nine values differ if only
    // one was decoded with an extra tag; Internal.equals treats two nulls as equal.
    return unknownFields().equals(other.unknownFields())
        && Internal.equals(uuid, other.uuid)
        && Internal.equals(description, other.description)
        && Internal.equals(dateStart, other.dateStart)
        && Internal.equals(dateEnd, other.dateEnd)
        && Internal.equals(image, other.image)
        && Internal.equals(discount, other.discount)
        && Internal.equals(discountLabel, other.discountLabel)
        && Internal.equals(priceOld, other.priceOld)
        && Internal.equals(priceNew, other.priceNew);
  }

  @Override
  public int hashCode() {
    // hashCode is the inherited cache field, and zero means not yet computed, so a message whose
    // real hash is 0 is recomputed on each call but still returns the same value.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field hash, with null counting as 0; for example,
      // a running 2 and a uuid hash of 5 give 2*37+5 = 79. Field order matters, so reordering
      // these lines changes every hash.
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (dateStart != null ? dateStart.hashCode() : 0);
      result = result * 37 + (dateEnd != null ? dateEnd.hashCode() : 0);
      result = result * 37 + (image != null ? image.hashCode() : 0);
      result = result * 37 + (discount != null ? discount.hashCode() : 0);
      result = result * 37 + (discountLabel != null ? discountLabel.hashCode() : 0);
      result = result * 37 + (priceOld != null ? priceOld.hashCode() : 0);
      result = result * 37 + (priceNew != null ? priceNew.hashCode() : 0);
      // Written only after all fields are folded in, so a reader sees either 0 and recomputes, or
      // the finished value.
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field adds a leading comma and space, and null fields are left out entirely.
    if (uuid != null) builder.append(", UUID=").append(uuid);
    if (description != null) builder.append(", description=").append(description);
    if (dateStart != null) builder.append(", dateStart=").append(dateStart);
    if (dateEnd != null) builder.append(", dateEnd=").append(dateEnd);
    if (image != null) builder.append(", image=").append(image);
    if (discount != null) builder.append(", discount=").append(discount);
    if (discountLabel != null) builder.append(", discount_label=").append(discountLabel);
    if (priceOld != null) builder.append(", price_old=").append(priceOld);
    if (priceNew != null) builder.append(", price_new=").append(priceNew);
    // Swaps the first two characters, the leading ", ", for the class prefix: uuid "a" alone gives
    // "Offer{UUID=a}". With no fields set the buffer is empty, replace clamps its end to 0, and
    // the result is "Offer{}".
    return builder.replace(0, 2, "Offer{").append('}').toString();
  }

  /**
   * LENGTH_DELIMITED makes an Offer nested in another message travel as a length prefix followed
   * by these bytes.
   */
  private static final class OfferAdapter extends ProtoAdapter<Offer> {
    OfferAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Offer.class);
    }

    @Override
    public int encodedSize(Offer value) {
      // Must count exactly the bytes encode writes, with the same null checks, because Wire uses
      // this size as the length prefix when nesting. A float field costs 5 bytes (one key byte
      // plus four value bytes), and uuid "ab" costs 4 (key, length and two characters).
      return (value.uuid != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.uuid) : 0)
          + (value.description != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.description) : 0)
          + (value.dateStart != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.dateStart) : 0)
          + (value.dateEnd != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.dateEnd) : 0)
          + (value.image != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.image) : 0)
          + (value.discount != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(6, value.discount) : 0)
          + (value.discountLabel != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.discountLabel) : 0)
          + (value.priceOld != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(8, value.priceOld) : 0)
          + (value.priceNew != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(9, value.priceNew) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Offer value) throws IOException {
      if (value.uuid != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uuid);
      if (value.description != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.description);
      if (value.dateStart != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.dateStart);
      if (value.dateEnd != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.dateEnd);
      if (value.image != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.image);
      if (value.discount != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 6, value.discount);
      if (value.discountLabel != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.discountLabel);
      if (value.priceOld != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 8, value.priceOld);
      if (value.priceNew != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 9, value.priceNew);
      // Unknown fields go out last, as the raw bytes captured by decode, after the known tags in
      // ascending order.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Offer redact(Offer value) {
      OfferBuilder builder = value.newBuilder();
      // Only the unknown fields are removed, and all nine declared fields carry over unchanged
      // into the redacted message.
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public Offer decode(ProtoReader reader) throws IOException {
      OfferBuilder builder = new OfferBuilder();
      // The token from beginMessage must go back to endMessage after the loop, which closes this
      // message's bytes before build runs.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag seen twice overwrites the earlier
      // value through its setter, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setUuid(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setDescription(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setDateStart(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.setDateEnd(ProtoAdapter.UINT64.decode(reader)); break;
          case 5: builder.setImage(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.setDiscount(ProtoAdapter.FLOAT.decode(reader)); break;
          case 7: builder.setDiscountLabel(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.setPriceOld(ProtoAdapter.FLOAT.decode(reader)); break;
          case 9: builder.setPriceNew(ProtoAdapter.FLOAT.decode(reader)); break;
          // Unrecognised tags are read with the raw adapter for their wire type and kept in the
          // builder, so encode writes them back out.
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
  }

  /**
   * Mutable counterpart filled by decode or by callers; public fields and setters may be mixed,
   * and build takes the current values together with the accumulated unknown fields.
   */
  public static final class OfferBuilder extends Message.Builder<Offer, OfferBuilder> {
    public String uuid;

    public String description;

    public Long dateStart;

    public Long dateEnd;

    public String image;

    public Float discount;

    public String discountLabel;

    public Float priceOld;

    public Float priceNew;

    public OfferBuilder() {
    }

    public OfferBuilder setUuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    public OfferBuilder setDescription(String description) {
      this.description = description;
      return this;
    }

    public OfferBuilder setDateStart(Long dateStart) {
      this.dateStart = dateStart;
      return this;
    }

    public OfferBuilder setDateEnd(Long dateEnd) {
      this.dateEnd = dateEnd;
      return this;
    }

    public OfferBuilder setImage(String image) {
      this.image = image;
      return this;
    }

    public OfferBuilder setDiscount(Float discount) {
      this.discount = discount;
      return this;
    }

    public OfferBuilder setDiscountLabel(String discountLabel) {
      this.discountLabel = discountLabel;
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

    /**
     * Does no validation, so any field still null is absent in the built Offer.
     */
    @Override
    public Offer build() {
      return new Offer(uuid, description, dateStart, dateEnd, image, discount, discountLabel, priceOld, priceNew, super.buildUnknownFields());
    }
  }
}
