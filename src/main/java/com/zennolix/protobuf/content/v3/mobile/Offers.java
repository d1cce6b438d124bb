/*
 * Defines a Wire protobuf message that holds a repeated list of Offer entries under tag 1 and a
 * uint64 total under tag 2, along with its builder and adapter. ProtoAdapter_Offers decodes by
 * filling a Builder field by field and then calling build(). newBuilder() goes the other way,
 * copying a message's values and unknown fields back into a fresh Builder. Unrecognised tags are
 * kept as unknown fields and written after the known ones, so they survive a decode/encode round
 * trip.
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

public final class Offers extends AndroidMessage<Offers, Offers.Builder> {
  public static final ProtoAdapter<Offers> ADAPTER = new ProtoAdapter_Offers();

  /**
   * Parcel creator derived from ADAPTER, so parceling reuses the same protobuf encoding as encode
   * and decode.
   */
  public static final Parcelable.Creator<Offers> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_TOTALOFFERS = 0L;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Offer#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Offer> offers;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long totalOffers;

  public Offers(List<Offer> offers, Long totalOffers) {
    this(offers, totalOffers, ByteString.EMPTY);
  }

  public Offers(List<Offer> offers, Long totalOffers, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The list is stored through Wire's immutableCopyOf, so the message does not share a mutable
    // list with the builder that produced it.
    this.offers = Internal.immutableCopyOf("offers", offers);
    this.totalOffers = totalOffers;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.offers = Internal.copyOf("offers", offers);
    builder.totalOffers = totalOffers;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Offers)) return false;
    Offers o = (Offers) other;
    return unknownFields().equals(o.unknownFields())
        && offers.equals(o.offers)
        && Internal.equals(totalOffers, o.totalOffers);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose hash really is 0 is recomputed on every call. Each step multiplies by 37:
    // unknown-fields hash u, list hash a and total t give (u*37 + a)*37 + t.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + offers.hashCode();
      result = result * 37 + (totalOffers != null ? totalOffers.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!offers.isEmpty()) builder.append(", offers=").append(offers);
    if (totalOffers != null) builder.append(", totalOffers=").append(totalOffers);
    // Every appended part starts with ", ", so replacing the first two characters turns ",
    // totalOffers=5" into "Offers{totalOffers=5}". With nothing appended, the replace only inserts
    // the prefix, giving "Offers{}".
    return builder.replace(0, 2, "Offers{").append('}').toString();
  }

  private static final class ProtoAdapter_Offers extends ProtoAdapter<Offers> {
    ProtoAdapter_Offers() {
      super(FieldEncoding.LENGTH_DELIMITED, Offers.class);
    }

    @Override
    public int encodedSize(Offers value) {
      // This must match exactly what encode writes: every offers element under tag 1, totalOffers
      // only when non-null, then the raw unknown bytes. For example, a total of 300 costs one tag
      // byte plus a two-byte varint.
      return Offer.ADAPTER.asRepeated().encodedSizeWithTag(1, value.offers)
          + (value.totalOffers != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.totalOffers) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Offers value) throws IOException {
      Offer.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.offers);
      if (value.totalOffers != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.totalOffers);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Offers decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag 1 occurrence appends one Offer, so entries accumulate in wire order. A
          // repeated tag 2 simply overwrites, leaving the last value read.
          case 1: builder.offers.add(Offer.ADAPTER.decode(reader)); break;
          case 2: builder.totalOffers(ProtoAdapter.UINT64.decode(reader)); break;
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
    public Offers redact(Offers value) {
      Builder builder = value.newBuilder();
      // Each list element is redacted through Offer's adapter and unknown fields are dropped,
      // while totalOffers is kept unchanged.
      Internal.redactElements(builder.offers, Offer.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Offers, Builder> {
    public List<Offer> offers;

    public Long totalOffers;

    public Builder() {
      offers = Internal.newMutableList();
    }

    public Builder offers(List<Offer> offers) {
      Internal.checkElementsNotNull(offers);
      this.offers = offers;
      return this;
    }

    public Builder totalOffers(Long totalOffers) {
      this.totalOffers = totalOffers;
      return this;
    }

    @Override
    public Offers build() {
      return new Offers(offers, totalOffers, super.buildUnknownFields());
    }
  }
}
