/*
 * Describes one user as an immutable protobuf message: a raw byte id, three signed 64-bit
 * timestamps, a repeated list of unsigned 64-bit group numbers and a State enum. Every
 * single-valued field is nullable, and a null field is left out of the encoding entirely, so
 * decoding input without a tag yields null for it, not the matching DEFAULT_ constant.
 * ProtoAdapter_User turns bytes into a Builder and back, the Builder gathers values until build
 * freezes them, and State maps its constants to the numbers 0 to 3. Unknown tags and unrecognised
 * state numbers both survive a decode and re-encode as unknown fields.
 */
package com.zennolix.protobuf.usr.v2;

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

public final class User extends AndroidMessage<User, User.Builder> {
  public static final ProtoAdapter<User> ADAPTER = new ProtoAdapter_User();

  public static final Parcelable.Creator<User> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants hold protobuf zero values; encode, decode and build here do not put
   * them in place of null fields.
   */
  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final Long DEFAULT_LAST_SEEN = 0L;

  public static final Long DEFAULT_CREATED_AT = 0L;

  public static final Long DEFAULT_UPDATED_AT = 0L;

  public static final State DEFAULT_STATE = State.UNKNOWN;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long last_seen;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long created_at;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long updated_at;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> groups;

  @WireField(
      tag = 6,
      adapter = "com.zennolix.protobuf.usr.v2.User$State#ADAPTER"
  )
  public final State state;

  public User(ByteString id, Long last_seen, Long created_at, Long updated_at, List<Long> groups,
      State state) {
    this(id, last_seen, created_at, updated_at, groups, state, ByteString.EMPTY);
  }

  public User(ByteString id, Long last_seen, Long created_at, Long updated_at, List<Long> groups,
      State state, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.last_seen = last_seen;
    this.created_at = created_at;
    this.updated_at = updated_at;
    // The message keeps its own unmodifiable list, so later changes to the builder's list cannot
    // alter it.
    this.groups = Internal.immutableCopyOf("groups", groups);
    this.state = state;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.last_seen = last_seen;
    builder.created_at = created_at;
    builder.updated_at = updated_at;
    // A mutable copy, so editing the returned builder leaves this message untouched.
    builder.groups = Internal.copyOf("groups", groups);
    builder.state = state;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof User)) return false;
    User o = (User) other;
    // Unknown fields take part in equality, so two users with equal known fields but a different
    // unrecognised state number are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(last_seen, o.last_seen)
        && Internal.equals(created_at, o.created_at)
        && Internal.equals(updated_at, o.updated_at)
        && groups.equals(o.groups)
        && Internal.equals(state, o.state);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a hash that
    // really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (last_seen != null ? last_seen.hashCode() : 0);
      result = result * 37 + (created_at != null ? created_at.hashCode() : 0);
      result = result * 37 + (updated_at != null ? updated_at.hashCode() : 0);
      result = result * 37 + groups.hashCode();
      result = result * 37 + (state != null ? state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (last_seen != null) builder.append(", last_seen=").append(last_seen);
    if (created_at != null) builder.append(", created_at=").append(created_at);
    if (updated_at != null) builder.append(", updated_at=").append(updated_at);
    if (!groups.isEmpty()) builder.append(", groups=").append(groups);
    if (state != null) builder.append(", state=").append(state);
    // Only present fields and a non-empty groups list appear; a user with just groups [5] prints
    // as "User{groups=[5]}", and one with nothing set prints as "User{}".
    return builder.replace(0, 2, "User{").append('}').toString();
  }

  /**
   * getValue gives the number written for a constant and fromValue the constant read back, so each
   * case in fromValue must match a constructor argument for a value to round-trip.
   */
  public static enum State implements WireEnum {
    UNKNOWN(0),

    FREE(1),

    BLOCKED(2),

    BANNED(3);

    public static final ProtoAdapter<State> ADAPTER = ProtoAdapter.newEnumAdapter(State.class);

    private final int value;

    private State(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static State fromValue(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return FREE;
        case 2: return BLOCKED;
        case 3: return BANNED;
        // Any number outside 0 to 3, for example 7, gives null; decode answers this by keeping 7
        // as an unknown field instead of failing.
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  private static final class ProtoAdapter_User extends ProtoAdapter<User> {
    ProtoAdapter_User() {
      super(FieldEncoding.LENGTH_DELIMITED, User.class);
    }

    @Override
    public int encodedSize(User value) {
      // Null fields add 0 and an empty groups list adds 0, matching the fields encode skips, so a
      // nested User's length prefix equals its bytes.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.last_seen != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.last_seen) : 0)
          + (value.created_at != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.created_at) : 0)
          + (value.updated_at != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.updated_at) : 0)
          + ProtoAdapter.UINT64.asRepeated().encodedSizeWithTag(5, value.groups)
          + (value.state != null ? State.ADAPTER.encodedSizeWithTag(6, value.state) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, User value) throws IOException {
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.last_seen != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.last_seen);
      if (value.created_at != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.created_at);
      if (value.updated_at != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.updated_at);
      // Called even for an empty list, which writes nothing; otherwise each group number goes out
      // under tag 5.
      ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 5, value.groups);
      if (value.state != null) State.ADAPTER.encodeWithTag(writer, 6, value.state);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public User decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes bounded by beginMessage are used up, and that same token
      // must then go to endMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          // A repeated single-valued tag such as 2 replaces the earlier value; only tag 5 collects
          // several values.
          case 2: builder.last_seen(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.created_at(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.updated_at(ProtoAdapter.INT64.decode(reader)); break;
          // Each tag 5 read appends one group number, in wire order.
          case 5: builder.groups.add(ProtoAdapter.UINT64.decode(reader)); break;
          case 6: {
            try {
              builder.state(State.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // For a state number with no constant, such as 7, state keeps its earlier value and
              // 7 is stored as a varint under tag 6, so re-encoding still emits it, though after
              // the known fields.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // An unknown tag is read by its wire type and stored with that type, so encode can
            // write it back as it came.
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
    public User redact(User value) {
      // Redaction here keeps every known field as is and removes only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<User, Builder> {
    public ByteString id;

    public Long last_seen;

    public Long created_at;

    public Long updated_at;

    public List<Long> groups;

    public State state;

    public Builder() {
      // Starts with an empty mutable list so decode can append groups without a null check.
      groups = Internal.newMutableList();
    }

    public Builder id(ByteString id) {
      this.id = id;
      return this;
    }

    public Builder last_seen(Long last_seen) {
      this.last_seen = last_seen;
      return this;
    }

    public Builder created_at(Long created_at) {
      this.created_at = created_at;
      return this;
    }

    public Builder updated_at(Long updated_at) {
      this.updated_at = updated_at;
      return this;
    }

    public Builder groups(List<Long> groups) {
      // Throws if any element is null; the caller's list itself is held, not copied, until build
      // makes the unmodifiable copy.
      Internal.checkElementsNotNull(groups);
      this.groups = groups;
      return this;
    }

    public Builder state(State state) {
      this.state = state;
      return this;
    }

    @Override
    public User build() {
      // The unknown fields gathered so far go into the message, and the groups list is copied into
      // an unmodifiable one, so the builder can still be changed afterwards.
      return new User(id, last_seen, created_at, updated_at, groups, state, super.buildUnknownFields());
    }
  }
}
