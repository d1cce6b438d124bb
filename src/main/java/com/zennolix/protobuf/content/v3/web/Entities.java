/*
 * Groups lists of segments, compilations, retailer types, brands and locality retailers into one
 * immutable Wire message, each list under its own repeated tag. Decoding starts from a Builder
 * whose lists are empty and appends one element per occurrence of a tag, passing each element to
 * that type's ADAPTER. build() then copies the lists into unmodifiable ones. Encoding walks the
 * lists in tag order with the element adapters, and redaction recurses into every element. Unknown
 * tags are kept as raw bytes and written back after the known ones.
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

public final class Entities extends AndroidMessage<Entities, Entities.Builder> {
  /**
   * Shared adapter passed to the superclass. It is declared before CREATOR because newCreator
   * reads it during static initialization.
   */
  public static final ProtoAdapter<Entities> ADAPTER = new ProtoAdapter_Entities();

  public static final Parcelable.Creator<Entities> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * A repeated field is never null on a built message. An empty list means no element with this
   * tag was present.
   */
  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.content.v3.web.Segment#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Segment> segments;

  @WireField(
      tag = 2,
      adapter = "com.zennolix.protobuf.content.v3.web.Compilation#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Compilation> compilations;

  @WireField(
      tag = 3,
      adapter = "com.zennolix.protobuf.content.v3.web.RetailerType#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<RetailerType> retailerTypes;

  @WireField(
      tag = 4,
      adapter = "com.zennolix.protobuf.content.v3.web.Brand#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Brand> brands;

  @WireField(
      tag = 5,
      adapter = "com.zennolix.protobuf.content.v3.web.LocalityRetailer#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<LocalityRetailer> retailers;

  /**
   * Convenience form for a message with no unknown fields.
   */
  public Entities(List<Segment> segments, List<Compilation> compilations,
      List<RetailerType> retailerTypes, List<Brand> brands, List<LocalityRetailer> retailers) {
    this(segments, compilations, retailerTypes, brands, retailers, ByteString.EMPTY);
  }

  public Entities(List<Segment> segments, List<Compilation> compilations,
      List<RetailerType> retailerTypes, List<Brand> brands, List<LocalityRetailer> retailers,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Each list is copied into an unmodifiable list, so later changes to the list a caller or
    // Builder passed in do not reach this message. A null list is rejected here.
    this.segments = Internal.immutableCopyOf("segments", segments);
    this.compilations = Internal.immutableCopyOf("compilations", compilations);
    this.retailerTypes = Internal.immutableCopyOf("retailerTypes", retailerTypes);
    this.brands = Internal.immutableCopyOf("brands", brands);
    this.retailers = Internal.immutableCopyOf("retailers", retailers);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // copyOf gives the builder mutable copies, so adding to or removing from them leaves this
    // message's lists untouched.
    builder.segments = Internal.copyOf("segments", segments);
    builder.compilations = Internal.copyOf("compilations", compilations);
    builder.retailerTypes = Internal.copyOf("retailerTypes", retailerTypes);
    builder.brands = Internal.copyOf("brands", brands);
    builder.retailers = Internal.copyOf("retailers", retailers);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Entities)) return false;
    Entities o = (Entities) other;
    // Lists compare element by element in order, so the same elements in another order make the
    // messages unequal. The unknown bytes must match as well.
    return unknownFields().equals(o.unknownFields())
        && segments.equals(o.segments)
        && compilations.equals(o.compilations)
        && retailerTypes.equals(o.retailerTypes)
        && brands.equals(o.brands)
        && retailers.equals(o.retailers);
  }

  @Override
  public int hashCode() {
    // Cached as in the base class, with 0 meaning not yet computed. Each list's hash is folded in
    // with multiplier 37, and an empty list still contributes its List hash of 1. For example, an
    // unknown-fields hash h with no segments gives h*37+1.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + segments.hashCode();
      result = result * 37 + compilations.hashCode();
      result = result * 37 + retailerTypes.hashCode();
      result = result * 37 + brands.hashCode();
      result = result * 37 + retailers.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Empty lists are left out, and the first entry's leading comma and space are then replaced by
    // the class name. When every list is empty the result is Entities{}.
    if (!segments.isEmpty()) builder.append(", segments=").append(segments);
    if (!compilations.isEmpty()) builder.append(", compilations=").append(compilations);
    if (!retailerTypes.isEmpty()) builder.append(", retailerTypes=").append(retailerTypes);
    if (!brands.isEmpty()) builder.append(", brands=").append(brands);
    if (!retailers.isEmpty()) builder.append(", retailers=").append(retailers);
    return builder.replace(0, 2, "Entities{").append('}').toString();
  }

  private static final class ProtoAdapter_Entities extends ProtoAdapter<Entities> {
    ProtoAdapter_Entities() {
      super(FieldEncoding.LENGTH_DELIMITED, Entities.class);
    }

    @Override
    public int encodedSize(Entities value) {
      // asRepeated sizes each element as its own tagged, length-delimited entry, so an empty list
      // adds 0. The total must equal what encode writes.
      return Segment.ADAPTER.asRepeated().encodedSizeWithTag(1, value.segments)
          + Compilation.ADAPTER.asRepeated().encodedSizeWithTag(2, value.compilations)
          + RetailerType.ADAPTER.asRepeated().encodedSizeWithTag(3, value.retailerTypes)
          + Brand.ADAPTER.asRepeated().encodedSizeWithTag(4, value.brands)
          + LocalityRetailer.ADAPTER.asRepeated().encodedSizeWithTag(5, value.retailers)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Entities value) throws IOException {
      // Elements are written in list order, with tags running from 1 to 5. Decode rebuilds the
      // same order because it appends as it reads.
      Segment.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.segments);
      Compilation.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.compilations);
      RetailerType.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.retailerTypes);
      Brand.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.brands);
      LocalityRetailer.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.retailers);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Entities decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be returned to endMessage. The loop stops when nextTag
      // reports -1 at the end of this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence of a tag adds one element, decoded by that element type's adapter.
          // Elements of one tag may arrive interleaved with other tags and still keep their order
          // relative to each other.
          case 1: builder.segments.add(Segment.ADAPTER.decode(reader)); break;
          case 2: builder.compilations.add(Compilation.ADAPTER.decode(reader)); break;
          case 3: builder.retailerTypes.add(RetailerType.ADAPTER.decode(reader)); break;
          case 4: builder.brands.add(Brand.ADAPTER.decode(reader)); break;
          case 5: builder.retailers.add(LocalityRetailer.ADAPTER.decode(reader)); break;
          default: {
            // An unrecognized tag is read with the raw adapter for its wire type and kept on the
            // builder, so encode can write it back unchanged.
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
    public Entities redact(Entities value) {
      Builder builder = value.newBuilder();
      // Replaces every element with its type's redacted form, so redaction reaches into nested
      // messages. The unknown fields at this level are dropped afterwards.
      Internal.redactElements(builder.segments, Segment.ADAPTER);
      Internal.redactElements(builder.compilations, Compilation.ADAPTER);
      Internal.redactElements(builder.retailerTypes, RetailerType.ADAPTER);
      Internal.redactElements(builder.brands, Brand.ADAPTER);
      Internal.redactElements(builder.retailers, LocalityRetailer.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable counterpart of the message. Its lists may be edited directly or replaced through the
   * setters before build().
   */
  public static final class Builder extends Message.Builder<Entities, Builder> {
    public List<Segment> segments;

    public List<Compilation> compilations;

    public List<RetailerType> retailerTypes;

    public List<Brand> brands;

    public List<LocalityRetailer> retailers;

    /**
     * Lists start empty and mutable so decode can append straight into them without a null check.
     */
    public Builder() {
      segments = Internal.newMutableList();
      compilations = Internal.newMutableList();
      retailerTypes = Internal.newMutableList();
      brands = Internal.newMutableList();
      retailers = Internal.newMutableList();
    }

    public Builder segments(List<Segment> segments) {
      // Rejects a list that holds null elements, then keeps the caller's list itself rather than a
      // copy. build() makes the copy.
      Internal.checkElementsNotNull(segments);
      this.segments = segments;
      return this;
    }

    public Builder compilations(List<Compilation> compilations) {
      Internal.checkElementsNotNull(compilations);
      this.compilations = compilations;
      return this;
    }

    public Builder retailerTypes(List<RetailerType> retailerTypes) {
      Internal.checkElementsNotNull(retailerTypes);
      this.retailerTypes = retailerTypes;
      return this;
    }

    public Builder brands(List<Brand> brands) {
      Internal.checkElementsNotNull(brands);
      this.brands = brands;
      return this;
    }

    public Builder retailers(List<LocalityRetailer> retailers) {
      Internal.checkElementsNotNull(retailers);
      this.retailers = retailers;
      return this;
    }

    @Override
    public Entities build() {
      // The constructor copies every list, so the builder can keep being changed after build()
      // without affecting the message it returned.
      return new Entities(segments, compilations, retailerTypes, brands, retailers, super.buildUnknownFields());
    }
  }
}
