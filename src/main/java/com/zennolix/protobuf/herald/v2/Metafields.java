/*
 * Defines an immutable protobuf message, built and parsed with the Wire runtime and passable
 * through Android parcels. It holds an optional string id, an unsigned 64-bit author id, two
 * three-valued enums and a repeated list of strings. Values are gathered in the mutable Builder
 * and fixed by build(). The nested adapter turns a message into wire bytes in tag order 1 to 5,
 * then writes any unknown fields it kept while decoding. The State and Review enums map their
 * constants to the numbers 0, 1 and 2 on the wire.
 */
package com.zennolix.protobuf.herald.v2;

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

import okio.ByteString;

public final class Metafields extends AndroidMessage<Metafields, Metafields.Builder> {

  /**
   * Single adapter shared by parcel creation, the superclass constructor and every encode and
   * decode call for this type.
   */
  public static final ProtoAdapter<Metafields> ADAPTER = new MetafieldsAdapter();

  /**
   * Parcel support goes through ADAPTER, so a parcelled message carries the same bytes as a
   * protobuf encoding.
   */
  public static final Parcelable.Creator<Metafields> CREATOR
      = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * None of these defaults is applied by the constructor or the builder, so a field that was never
   * set stays null rather than taking these values.
   */
  public static final Long DEFAULT_AUTHOR_ID = 0L;

  public static final State DEFAULT_STATE = State.STATE_UNDEFINED;

  public static final Review DEFAULT_REVIEW = Review.REVIEW_UNDEFINED;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String customId;

  /**
   * Encoded as UINT64, so a negative Long is written with the bits of a large unsigned number and
   * keeps those bits when decoded.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 2
  )
  public final Long authorId;

  @WireField(
      adapter = "com.zennolix.protobuf.herald.v2.Metafields$State#ADAPTER",
      tag = 3
  )
  public final State state;

  /**
   * The only field that is never null, because the constructor stores a copy of the list passed
   * in.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      tag = 4
  )
  public final List<String> tags;

  @WireField(
      adapter = "com.zennolix.protobuf.herald.v2.Metafields$Review#ADAPTER",
      tag = 5
  )
  public final Review review;

  /**
   * The unknownFields bytes are handed to the superclass and are written back unchanged by encode,
   * so fields this code does not know survive a decode followed by an encode.
   */
  public Metafields(String customId, Long authorId, State state, List<String> tags, Review review,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.customId = customId;
    this.authorId = authorId;
    this.state = state;
    this.tags = Internal.immutableCopyOf("tags", tags);
    this.review = review;
  }

  @Override
  public Builder newBuilder() {
    // The tags list is copied into the builder so that edits there do not reach this immutable
    // message.
    Builder builder = new Builder();
    builder.customId = customId;
    builder.authorId = authorId;
    builder.state = state;
    builder.tags = Internal.copyOf("tags", tags);
    builder.review = review;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Metafields)) return false;
    Metafields o = (Metafields) other;
    // Unknown fields count toward equality, so two messages with equal known fields but different
    // extra bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(customId, o.customId)
        && Internal.equals(authorId, o.authorId)
        && Internal.equals(state, o.state)
        && tags.equals(o.tags)
        && Internal.equals(review, o.review);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose real hash is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (customId != null ? customId.hashCode() : 0);
      result = result * 37 + (authorId != null ? authorId.hashCode() : 0);
      result = result * 37 + (state != null ? state.hashCode() : 0);
      result = result * 37 + tags.hashCode();
      result = result * 37 + (review != null ? review.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The labels used here are is_active for state and is_checked for review, not the field names.
    if (customId != null) builder.append(", custom_id=").append(customId);
    if (authorId != null) builder.append(", author_id=").append(authorId);
    if (state != null) builder.append(", is_active=").append(state);
    if (!tags.isEmpty()) builder.append(", tags=").append(tags);
    if (review != null) builder.append(", is_checked=").append(review);
    // Each part starts with ", ", and replace(0, 2, ...) swaps the first two characters for the
    // prefix. With no fields set the buffer is empty, the range is clamped, and the result is
    // Metafields{}.
    return builder.replace(0, 2, "Metafields{").append('}').toString();
  }

  /**
   * Only the numbers 0, 1 and 2 map to constants; any other number read for tag 3 is handled in
   * decode.
   */
  public enum State implements WireEnum {
    STATE_UNDEFINED(0),

    STATE_INACTIVE(1),

    STATE_ACTIVE(2);

    public static final ProtoAdapter<State> ADAPTER = ProtoAdapter.newEnumAdapter(State.class);

    private final int value;

    State(int value) {
      this.value = value;
    }

    public static State fromValue(int value) {
      switch (value) {
        case 0: return STATE_UNDEFINED;
        case 1: return STATE_INACTIVE;
        case 2: return STATE_ACTIVE;
        // Returning null for an unknown number is what makes the enum adapter raise
        // EnumConstantNotFoundException, which decode catches.
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public enum Review implements WireEnum {
    REVIEW_UNDEFINED(0),

    REVIEW_UNCHECKED(1),

    REVIEW_CHECKED(2);

    public static final ProtoAdapter<Review> ADAPTER = ProtoAdapter.newEnumAdapter(Review.class);

    private final int value;

    Review(int value) {
      this.value = value;
    }

    public static Review fromValue(int value) {
      switch (value) {
        case 0: return REVIEW_UNDEFINED;
        case 1: return REVIEW_UNCHECKED;
        case 2: return REVIEW_CHECKED;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Fields are public and start null except tags; the builder has no setter for tags, so callers
   * add to the list directly, as decode does.
   */
  public static final class Builder extends Message.Builder<Metafields, Builder> {
    public String customId;

    public Long authorId;

    public State state;

    public List<String> tags;

    public Review review;

    public Builder() {
      tags = Internal.newMutableList();
    }

    public Builder setCustomId(String customId) {
      this.customId = customId;
      return this;
    }

    public Builder setAuthorId(Long authorId) {
      this.authorId = authorId;
      return this;
    }

    public Builder setState(State state) {
      this.state = state;
      return this;
    }

    public Builder setReview(Review review) {
      this.review = review;
      return this;
    }

    @Override
    public Metafields build() {
      // Passes the builder's values without checks, so any unset field becomes null in the
      // message.
      return new Metafields(customId, authorId, state, tags, review, super.buildUnknownFields());
    }
  }

  private static final class MetafieldsAdapter extends ProtoAdapter<Metafields> {
    MetafieldsAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Metafields.class);
    }

    /**
     * Must match encode byte for byte: the same fields are skipped when null, and the unknown
     * field bytes are added at the end.
     */
    @Override
    public int encodedSize(Metafields value) {
      return (value.customId != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.customId) : 0)
          + (value.authorId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.authorId) : 0)
          + (value.state != null ? State.ADAPTER.encodedSizeWithTag(3, value.state) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.tags)
          + (value.review != null ? Review.ADAPTER.encodedSizeWithTag(5, value.review) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Metafields value) throws IOException {
      if (value.customId != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.customId);
      if (value.authorId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.authorId);
      if (value.state != null) State.ADAPTER.encodeWithTag(writer, 3, value.state);
      // An empty tags list writes nothing; each element is written as its own tag 4 entry.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.tags);
      if (value.review != null) Review.ADAPTER.encodeWithTag(writer, 5, value.review);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Metafields decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A tag that appears twice for a
      // single field overwrites the earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setCustomId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setAuthorId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: {
            try {
              builder.setState(State.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no constant is kept as a VARINT unknown field under the same
              // tag, so re-encoding still writes it. For example, state 7 is stored as tag 3 with
              // value 7.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Each tag 4 entry appends one string, so repeated entries add up in the order they are
          // read.
          case 4: builder.tags.add(ProtoAdapter.STRING.decode(reader)); break;
          case 5: {
            try {
              builder.setReview(Review.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Fields this message does not know are decoded raw according to their wire type and
            // kept as unknown fields rather than dropped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage; the token ties the two together for this nested
      // read.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Metafields redact(Metafields value) {
      Builder builder = value.newBuilder();
      // No field here is marked for redaction, so redacting only drops the unknown field bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
