/*
 * Bundles four lists of content messages, namely segments, compilations, retailer types and
 * radiuses, into one protobuf message that is read and written through Wire's adapter. The
 * constructor freezes each list into an immutable copy, while Builder keeps mutable lists that
 * decode appends to one element at a time. Encoding hands each list to its element type's own
 * ADAPTER, so Segment, Compilation, RetailerType and Radius control their element bytes. Tags
 * other than 1 to 4 are kept as unknown bytes for round trips.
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

public final class Entities extends AndroidMessage<Entities, Entities.Builder> {
  public static final ProtoAdapter<Entities> ADAPTER = new ProtoAdapter_Entities();

  public static final Parcelable.Creator<Entities> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Each element is sent as its own tag-1 field, and the list keeps the order in which elements
   * were read or added.
   */
  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Segment#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Segment> segments;

  @WireField(
      tag = 2,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Compilation#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Compilation> compilations;

  @WireField(
      tag = 3,
      adapter = "com.zennolix.protobuf.content.v3.mobile.RetailerType#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<RetailerType> retailerTypes;

  @WireField(
      tag = 4,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Radius#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Radius> radiuses;

  public Entities(List<Segment> segments, List<Compilation> compilations, List<RetailerType> retailerTypes, List<Radius> radiuses) {
    this(segments, compilations, retailerTypes, radiuses, ByteString.EMPTY);
  }

  /**
   * Each list is copied into an immutable list, so later changes to the caller's or the builder's
   * list do not reach this message.
   */
  public Entities(List<Segment> segments, List<Compilation> compilations, List<RetailerType> retailerTypes, List<Radius> radiuses, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.segments = Internal.immutableCopyOf("segments", segments);
    this.compilations = Internal.immutableCopyOf("compilations", compilations);
    this.retailerTypes = Internal.immutableCopyOf("retailerTypes", retailerTypes);
    this.radiuses = Internal.immutableCopyOf("radiuses", radiuses);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets mutable copies, so edits on it, including the in-place changes redact
    // makes, leave this message's lists as they are.
    builder.segments = Internal.copyOf("segments", segments);
    builder.compilations = Internal.copyOf("compilations", compilations);
    builder.retailerTypes = Internal.copyOf("retailerTypes", retailerTypes);
    builder.radiuses = Internal.copyOf("radiuses", radiuses);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Entities)) return false;
    Entities o = (Entities) other;
    return unknownFields().equals(o.unknownFields())
        && segments.equals(o.segments)
        && compilations.equals(o.compilations)
        && retailerTypes.equals(o.retailerTypes)
        && radiuses.equals(o.radiuses);
  }

  @Override
  public int hashCode() {
    // Same caching scheme as in Compilation, where 0 means not yet computed. Lists hash by
    // content, and an empty list hashes to 1 under the List contract, so with an unknown-bytes
    // hash of 2 and four empty lists the steps give 2*37+1=75, 75*37+1=2776, 2776*37+1=102713 and
    // 102713*37+1=3800382.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + segments.hashCode();
      result = result * 37 + compilations.hashCode();
      result = result * 37 + retailerTypes.hashCode();
      result = result * 37 + radiuses.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!segments.isEmpty()) builder.append(", segments=").append(segments);
    if (!compilations.isEmpty()) builder.append(", compilations=").append(compilations);
    if (!retailerTypes.isEmpty()) builder.append(", retailerTypes=").append(retailerTypes);
    if (!radiuses.isEmpty()) builder.append(", radiuses=").append(radiuses);
    // Empty lists are left out; when all four are empty the buffer is empty and the result is
    // "Entities{}".
    return builder.replace(0, 2, "Entities{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Entities, Builder> {
    public List<Segment> segments;

    public List<Compilation> compilations;

    public List<RetailerType> retailerTypes;

    public List<Radius> radiuses;

    /**
     * Lists start empty and mutable so decode can append to them directly with add.
     */
    public Builder() {
      segments = Internal.newMutableList();
      compilations = Internal.newMutableList();
      retailerTypes = Internal.newMutableList();
      radiuses = Internal.newMutableList();
    }

    public Builder segments(List<Segment> segments) {
      // Rejects null elements but stores the caller's list itself, so changes the caller makes
      // before build still reach the message, which copies the list at that point.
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

    public Builder radiuses(List<Radius> radiuses) {
      Internal.checkElementsNotNull(radiuses);
      this.radiuses = radiuses;
      return this;
    }

    @Override
    public Entities build() {
      return new Entities(segments, compilations, retailerTypes, radiuses, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Entities extends ProtoAdapter<Entities> {
    ProtoAdapter_Entities() {
      super(FieldEncoding.LENGTH_DELIMITED, Entities.class);
    }

    @Override
    public int encodedSize(Entities value) {
      // asRepeated sizes each element as a separate tagged field; an empty list adds 0, matching
      // encode, which writes nothing for it.
      return Segment.ADAPTER.asRepeated().encodedSizeWithTag(1, value.segments)
          + Compilation.ADAPTER.asRepeated().encodedSizeWithTag(2, value.compilations)
          + RetailerType.ADAPTER.asRepeated().encodedSizeWithTag(3, value.retailerTypes)
          + Radius.ADAPTER.asRepeated().encodedSizeWithTag(4, value.radiuses)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Entities value) throws IOException {
      Segment.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.segments);
      Compilation.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.compilations);
      RetailerType.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.retailerTypes);
      Radius.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.radiuses);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Entities decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence of a tag appends one decoded element, so elements of one list may be
          // interleaved with other tags on the wire and still land in their order of arrival.
          case 1: builder.segments.add(Segment.ADAPTER.decode(reader)); break;
          case 2: builder.compilations.add(Compilation.ADAPTER.decode(reader)); break;
          case 3: builder.retailerTypes.add(RetailerType.ADAPTER.decode(reader)); break;
          case 4: builder.radiuses.add(Radius.ADAPTER.decode(reader)); break;
          // Unknown tags are kept as raw values on the builder and written back after the four
          // lists on the next encode.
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
    public Entities redact(Entities value) {
      Builder builder = value.newBuilder();
      // Each element in the builder's copied lists is replaced by its own adapter's redacted form;
      // for Compilation elements that drops their unknown bytes.
      Internal.redactElements(builder.segments, Segment.ADAPTER);
      Internal.redactElements(builder.compilations, Compilation.ADAPTER);
      Internal.redactElements(builder.retailerTypes, RetailerType.ADAPTER);
      Internal.redactElements(builder.radiuses, Radius.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
