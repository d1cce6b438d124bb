/*
 * Holds one location together with lists of retailers and offers as an immutable protobuf message
 * on the Wire runtime. Messages come from the constructors or from Builder, and the constructor
 * copies both lists into unmodifiable ones. newBuilder goes the other way and hands back mutable
 * copies. The nested adapter reads and writes the wire format, with location under tag 1,
 * retailers under tag 2 and offers under tag 3. It keeps any other tags as raw bytes so they
 * survive a decode and re-encode, and CREATOR gives Parcelable support through the same adapter.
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

/**
 * Локальность
 */
public final class Locality extends AndroidMessage<Locality, Locality.Builder> {
  /**
   * Declared before CREATOR because newCreator reads it during static initialisation; encoding,
   * decoding and the constructor's super call all share this one instance.
   */
  public static final ProtoAdapter<Locality> ADAPTER = new ProtoAdapter_Locality();

  public static final Parcelable.Creator<Locality> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Локация
   */
  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.content.v3.web.Location#ADAPTER"
  )
  public final Location location;

  /**
   * Ретейлеры локальности
   */
  @WireField(
      tag = 2,
      adapter = "com.zennolix.protobuf.content.v3.web.LocalityRetailer#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<LocalityRetailer> retailers;

  /**
   * Список офферов
   */
  @WireField(
      tag = 3,
      adapter = "com.zennolix.protobuf.content.v3.web.Offer#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Offer> offers;

  public Locality(Location location, List<LocalityRetailer> retailers, List<Offer> offers) {
    this(location, retailers, offers, ByteString.EMPTY);
  }

  public Locality(Location location, List<LocalityRetailer> retailers, List<Offer> offers,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.location = location;
    // Copies into an unmodifiable list and rejects a null list, so retailers and offers on a built
    // message are never null; location may be.
    this.retailers = Internal.immutableCopyOf("retailers", retailers);
    this.offers = Internal.immutableCopyOf("offers", offers);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.location = location;
    // Mutable copies, so edits made through the builder never reach this message's lists.
    builder.retailers = Internal.copyOf("retailers", retailers);
    builder.offers = Internal.copyOf("offers", offers);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Locality)) return false;
    Locality o = (Locality) other;
    // Unknown fields are compared too, so two messages with the same known fields but different
    // extra tags are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(location, o.location)
        && retailers.equals(o.retailers)
        && offers.equals(o.offers);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means it has not been computed
    // yet. A hash that works out to exactly 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (location != null ? location.hashCode() : 0);
      result = result * 37 + retailers.hashCode();
      result = result * 37 + offers.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (location != null) builder.append(", location=").append(location);
    if (!retailers.isEmpty()) builder.append(", retailers=").append(retailers);
    if (!offers.isEmpty()) builder.append(", offers=").append(offers);
    // Each part starts with ", " and replace swaps those two characters for the prefix. With no
    // parts, replace on the empty buffer just inserts the prefix, giving "Locality{}".
    return builder.replace(0, 2, "Locality{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Locality, Builder> {
    public Location location;

    public List<LocalityRetailer> retailers;

    public List<Offer> offers;

    public Builder() {
      // Starting with mutable lists lets decode append straight through builder.retailers.add.
      retailers = Internal.newMutableList();
      offers = Internal.newMutableList();
    }

    /**
     * Локация
     */
    public Builder location(Location location) {
      this.location = location;
      return this;
    }

    /**
     * Ретейлеры локальности
     */
    public Builder retailers(List<LocalityRetailer> retailers) {
      Internal.checkElementsNotNull(retailers);
      // The caller's list is stored as is until build copies it, so later changes to that list
      // before build still count; null elements are rejected here.
      this.retailers = retailers;
      return this;
    }

    /**
     * Список офферов
     */
    public Builder offers(List<Offer> offers) {
      Internal.checkElementsNotNull(offers);
      this.offers = offers;
      return this;
    }

    @Override
    public Locality build() {
      return new Locality(location, retailers, offers, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Locality extends ProtoAdapter<Locality> {
    ProtoAdapter_Locality() {
      super(FieldEncoding.LENGTH_DELIMITED, Locality.class);
    }

    @Override
    public int encodedSize(Locality value) {
      // Must equal the bytes encode writes; repeated adapters count one tagged entry per element
      // and give 0 for an empty list.
      return (value.location != null ? Location.ADAPTER.encodedSizeWithTag(1, value.location) : 0)
          + LocalityRetailer.ADAPTER.asRepeated().encodedSizeWithTag(2, value.retailers)
          + Offer.ADAPTER.asRepeated().encodedSizeWithTag(3, value.offers)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Locality value) throws IOException {
      if (value.location != null) {
        Location.ADAPTER.encodeWithTag(writer, 1, value.location);
      }

      LocalityRetailer.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.retailers);

      Offer.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.offers);

      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Locality decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A repeated tag 1 overwrites the
      // earlier location, while tags 2 and 3 append one element each.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.location(Location.ADAPTER.decode(reader)); break;
          case 2: builder.retailers.add(LocalityRetailer.ADAPTER.decode(reader)); break;
          case 3: builder.offers.add(Offer.ADAPTER.decode(reader)); break;
          default: {
            // Any other tag is read raw by its wire type and stored, then written back after the
            // known fields by encode.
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
    public Locality redact(Locality value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the location and into every list element, and it drops unknown
      // fields.
      if (builder.location != null) builder.location = Location.ADAPTER.redact(builder.location);
      Internal.redactElements(builder.retailers, LocalityRetailer.ADAPTER);
      Internal.redactElements(builder.offers, Offer.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
