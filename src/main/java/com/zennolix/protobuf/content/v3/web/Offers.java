/*
 * Holds a list of Offer messages plus an optional unsigned 64-bit count as an immutable Wire
 * message that can also be written to an Android Parcel. Builder collects the values, and build()
 * passes them with any collected unknown fields to the full constructor. The private adapter
 * decodes bytes into a Builder one tag at a time, encodes fields back in tag order, and appends
 * unrecognised fields so they survive a decode and re-encode.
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
import java.util.List;

import okio.ByteString;

public final class Offers extends AndroidMessage<Offers, Offers.Builder> {

  /**
   * The one codec for this type; it must stay declared above CREATOR, because static fields
   * initialise in source order and newCreator would otherwise receive null.
   */
  public static final ProtoAdapter<Offers> ADAPTER = new ProtoAdapter_Offers();

  public static final Parcelable.Creator<Offers> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Not applied by the constructors, Builder or decoder here, so a message without field 2 keeps
   * totalOffers as null rather than 0.
   */
  public static final Long DEFAULT_TOTALOFFERS = 0L;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.content.v3.web.Offer#ADAPTER",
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
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose real hash is 0 recomputes it on every call.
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
    // Each part starts with ", ", so the first two characters are swapped for the prefix: an empty
    // list and total 5 give ", totalOffers=5", then "Offers{totalOffers=5}"; with nothing set the
    // result is "Offers{}".
    return builder.replace(0, 2, "Offers{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Offers, Builder> {
    public List<Offer> offers;

    public Long totalOffers;

    public Builder() {
      offers = Internal.newMutableList();
    }

    public Builder offers(List<Offer> offers) {
      // Rejects lists containing null elements; assigning the public field directly skips this
      // check.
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

  private static final class ProtoAdapter_Offers extends ProtoAdapter<Offers> {


    ProtoAdapter_Offers() {
      super(FieldEncoding.LENGTH_DELIMITED, Offers.class);
    }

    @Override
    public int encodedSize(Offers value) {
      // Must match the bytes encode writes, field by field: totalOffers 300 costs one tag byte
      // plus a two-byte varint, three bytes in all, and a null total costs nothing.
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
          case 1: {
            // Field 1 is repeated, so each occurrence on the wire appends one more Offer in
            // arrival order.
            builder.offers.add(Offer.ADAPTER.decode(reader));
            break;
          }
          case 2: {
            builder.totalOffers(ProtoAdapter.UINT64.decode(reader));
            break;
          }
          default: {
            // Fields with other tags are read in their raw wire form and kept, so encode writes
            // them back after the known fields.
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
      // Redacts each Offer through its own adapter and drops unknown fields; totalOffers is kept
      // as it is.
      Internal.redactElements(builder.offers, Offer.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
