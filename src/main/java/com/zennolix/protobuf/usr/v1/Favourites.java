/*
 * Defines a protobuf message with five repeated fields: four lists of raw byte strings and one
 * list of text keywords. It converts between that message and the protobuf wire format, and it can
 * also be passed as an Android Parcelable. The nested codec decodes by adding each tagged record
 * to a mutable Builder list and then calling build(), which freezes the lists into immutable
 * copies. Encoding writes the known tags 1 to 5 in order and then the preserved unknown-field
 * bytes. As a result, fields this code does not recognise survive a decode/encode round trip.
 */
package com.zennolix.protobuf.usr.v1;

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

public final class Favourites extends AndroidMessage<Favourites, Favourites.Builder> {
  /**
   * The one codec for this type. Parcel support, unknown-field handling in the constructor and the
   * size/encode/decode paths all go through it.
   */
  public static final ProtoAdapter<Favourites> ADAPTER = new ProtoAdapter_Favourites();

  /**
   * Parcelable creator built on ADAPTER, so parcelling writes and reads the same protobuf bytes as
   * the wire codec.
   */
  public static final Parcelable.Creator<Favourites> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Each element is written as its own tag-1 record. A list of three entries becomes three
   * length-delimited records, and an empty list writes nothing.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED
  )
  public final List<ByteString> items;

  /**
   * The only repeated field holding text rather than raw bytes. It is encoded with the STRING
   * adapter as tag 2.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> keywords;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED
  )
  public final List<ByteString> retailers;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED
  )
  public final List<ByteString> segments;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED
  )
  public final List<ByteString> shops;

  /**
   * Convenience form for messages that carry no unrecognised fields. It passes an empty
   * unknown-field buffer.
   */
  public Favourites(List<ByteString> items, List<String> keywords, List<ByteString> retailers, List<ByteString> segments, List<ByteString> shops) {
    this(items, keywords, retailers, segments, shops, ByteString.EMPTY);
  }

  /**
   * Each list is copied into an immutable list. Later changes to a Builder's lists, or to the
   * caller's lists, therefore never reach this message.
   */
  public Favourites(List<ByteString> items, List<String> keywords, List<ByteString> retailers, List<ByteString> segments, List<ByteString> shops, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.items = Internal.immutableCopyOf("items", items);
    this.keywords = Internal.immutableCopyOf("keywords", keywords);
    this.retailers = Internal.immutableCopyOf("retailers", retailers);
    this.segments = Internal.immutableCopyOf("segments", segments);
    this.shops = Internal.immutableCopyOf("shops", shops);
  }

  /**
   * Gives the builder fresh mutable copies of every list plus the unknown fields. Editing the
   * builder leaves this message unchanged.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.items = Internal.copyOf("items", items);
    builder.keywords = Internal.copyOf("keywords", keywords);
    builder.retailers = Internal.copyOf("retailers", retailers);
    builder.segments = Internal.copyOf("segments", segments);
    builder.shops = Internal.copyOf("shops", shops);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields take part in equality. Two messages with identical lists but different
   * unrecognised tags compare unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Favourites)) return false;
    Favourites o = (Favourites) other;
    return unknownFields().equals(o.unknownFields())
        && items.equals(o.items)
        && keywords.equals(o.keywords)
        && retailers.equals(o.retailers)
        && segments.equals(o.segments)
        && shops.equals(o.shops);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning "not computed yet". A
    // message whose hash really works out to 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + items.hashCode();
      result = result * 37 + keywords.hashCode();
      result = result * 37 + retailers.hashCode();
      result = result * 37 + segments.hashCode();
      result = result * 37 + shops.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is written with a leading ", ". Replacing the first two characters turns
    // ", items=[a]" into "Favourites{items=[a]}". With all lists empty, the replace on the empty
    // buffer yields "Favourites{}".
    StringBuilder builder = new StringBuilder();
    if (!items.isEmpty()) builder.append(", items=").append(items);
    if (!keywords.isEmpty()) builder.append(", keywords=").append(keywords);
    if (!retailers.isEmpty()) builder.append(", retailers=").append(retailers);
    if (!segments.isEmpty()) builder.append(", segments=").append(segments);
    if (!shops.isEmpty()) builder.append(", shops=").append(shops);
    return builder.replace(0, 2, "Favourites{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Favourites, Builder> {
    public List<ByteString> items;

    public List<String> keywords;

    public List<ByteString> retailers;

    public List<ByteString> segments;

    public List<ByteString> shops;

    /**
     * Starts every list empty and mutable, so decode() can add to them directly without calling
     * the setters.
     */
    public Builder() {
      items = Internal.newMutableList();
      keywords = Internal.newMutableList();
      retailers = Internal.newMutableList();
      segments = Internal.newMutableList();
      shops = Internal.newMutableList();
    }

    /**
     * Rejects null elements but stores the caller's list itself, not a copy. Changes the caller
     * makes before build() are seen. build() then takes an immutable snapshot.
     */
    public Builder items(List<ByteString> items) {
      Internal.checkElementsNotNull(items);
      this.items = items;
      return this;
    }

    public Builder keywords(List<String> keywords) {
      Internal.checkElementsNotNull(keywords);
      this.keywords = keywords;
      return this;
    }

    public Builder retailers(List<ByteString> retailers) {
      Internal.checkElementsNotNull(retailers);
      this.retailers = retailers;
      return this;
    }

    public Builder segments(List<ByteString> segments) {
      Internal.checkElementsNotNull(segments);
      this.segments = segments;
      return this;
    }

    public Builder shops(List<ByteString> shops) {
      Internal.checkElementsNotNull(shops);
      this.shops = shops;
      return this;
    }

    @Override
    public Favourites build() {
      // Combines the collected lists with any unknown fields gathered during decode into a new
      // immutable message.
      return new Favourites(items, keywords, retailers, segments, shops, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Favourites extends ProtoAdapter<Favourites> {
    ProtoAdapter_Favourites() {
      // The message as a whole is length-delimited when nested in another message.
      super(FieldEncoding.LENGTH_DELIMITED, Favourites.class);
    }

    @Override
    public int encodedSize(Favourites value) {
      // The sum must match exactly what encode() writes. Each term counts tag, length prefix and
      // payload for every list element, and the last term adds the raw unknown-field bytes.
      return BYTES.asRepeated().encodedSizeWithTag(1, value.items)
          + STRING.asRepeated().encodedSizeWithTag(2, value.keywords)
          + BYTES.asRepeated().encodedSizeWithTag(3, value.retailers)
          + BYTES.asRepeated().encodedSizeWithTag(4, value.segments)
          + BYTES.asRepeated().encodedSizeWithTag(5, value.shops)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Favourites value) throws IOException {
      // Known tags are written in ascending order, followed by the unknown-field bytes. A decoded
      // message is therefore re-emitted with its unrecognised fields after the known ones.
      BYTES.asRepeated().encodeWithTag(writer, 1, value.items);
      STRING.asRepeated().encodeWithTag(writer, 2, value.keywords);
      BYTES.asRepeated().encodeWithTag(writer, 3, value.retailers);
      BYTES.asRepeated().encodeWithTag(writer, 4, value.segments);
      BYTES.asRepeated().encodeWithTag(writer, 5, value.shops);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Favourites decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message's bounds, which ends the loop. Tags may
      // arrive in any order and may repeat.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence of a tag adds one element. Two tag-1 records in the input give an
          // items list of size two, in input order.
          case 1: builder.items.add(BYTES.decode(reader)); break;
          case 2: builder.keywords.add(STRING.decode(reader)); break;
          case 3: builder.retailers.add(BYTES.decode(reader)); break;
          case 4: builder.segments.add(BYTES.decode(reader)); break;
          case 5: builder.shops.add(BYTES.decode(reader)); break;
          default: {
            // For an unrecognised tag, the wire type decides how the raw value is read. The value
            // is kept under its tag so encode() can write it back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the nested read opened by beginMessage(). The token must be the one that call
      // returned.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Favourites redact(Favourites value) {
      // Redaction only removes unknown fields. All five lists are kept as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
