/*
 * Holds an immutable user profile record of eight text fields and two flags, and converts it to
 * and from the protocol buffer wire format through the nested adapter. Decoding reads tags into a
 * Builder and then calls build. Encoding and size calculation walk the same ten tags in order and
 * skip null fields. Fields with tags the adapter does not know are kept as raw bytes, so they
 * survive a decode and re-encode. The same adapter backs Android Parcelable support through
 * CREATOR, and newBuilder copies an instance back into a mutable Builder for edits.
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

import okio.ByteString;

public final class UserInfo extends AndroidMessage<UserInfo, UserInfo.Builder> {
  /**
   * One adapter instance is shared by the constructor (passed to super), by CREATOR and by callers
   * that encode or decode. It must stay declared above CREATOR, because static initialisers run in
   * textual order and CREATOR reads it.
   */
  public static final ProtoAdapter<UserInfo> ADAPTER = new ProtoAdapter_UserInfo();

  /**
   * Parcels carry the encoded message bytes produced and read by ADAPTER, so Parcelable support
   * follows any change to the fields.
   */
  public static final Parcelable.Creator<UserInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * decode and build leave an absent field null rather than filling in these default values.
   */
  public static final Boolean DEFAULT_IS_PLUS = false;

  public static final Boolean DEFAULT_IS_EDADEALOID = false;

  public static final String DEFAULT_LOGIN = "";

  public static final String DEFAULT_FIRST_NAME = "";

  public static final String DEFAULT_LAST_NAME = "";

  public static final String DEFAULT_AVATAR_LINK = "";

  public static final String DEFAULT_ACCESS_TOKEN = "";

  public static final String DEFAULT_SOCIAL_UID = "";

  public static final String DEFAULT_EMAIL = "";

  public static final String DEFAULT_DISPLAY_NAME = "";

  /**
   * Each field is null when absent. Its tag number is the wire identifier and must match the case
   * in decode and the tag used in encode and encodedSize.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String first_name;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String last_name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar_link;

  /**
   * Boolean rather than boolean, so that null (not sent) stays distinct from false; a false value
   * is still written to the wire.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_plus;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String email;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String access_token;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String social_uid;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String login;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_edadealoid;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String display_name;

  /**
   * Builds a message with no unknown fields by passing ByteString.EMPTY to the full constructor.
   */
  public UserInfo(String first_name, String last_name, String avatar_link, Boolean is_plus,
      String email, String access_token, String social_uid, String login, Boolean is_edadealoid,
      String display_name) {
    this(first_name, last_name, avatar_link, is_plus, email, access_token, social_uid, login, is_edadealoid, display_name, ByteString.EMPTY);
  }

  public UserInfo(String first_name, String last_name, String avatar_link, Boolean is_plus,
      String email, String access_token, String social_uid, String login, Boolean is_edadealoid,
      String display_name, ByteString unknownFields) {
    // super stores the adapter and the unknown-field bytes that unknownFields() returns and that
    // encode appends.
    super(ADAPTER, unknownFields);
    this.first_name = first_name;
    this.last_name = last_name;
    this.avatar_link = avatar_link;
    this.is_plus = is_plus;
    this.email = email;
    this.access_token = access_token;
    this.social_uid = social_uid;
    this.login = login;
    this.is_edadealoid = is_edadealoid;
    this.display_name = display_name;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.first_name = first_name;
    builder.last_name = last_name;
    builder.avatar_link = avatar_link;
    builder.is_plus = is_plus;
    builder.email = email;
    builder.access_token = access_token;
    builder.social_uid = social_uid;
    builder.login = login;
    builder.is_edadealoid = is_edadealoid;
    builder.display_name = display_name;
    // Carries the unknown fields over, so a message built from this Builder writes them out again.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserInfo)) return false;
    UserInfo o = (UserInfo) other;
    // Unknown fields take part in equality, so two messages with equal known fields but different
    // unrecognised data are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(first_name, o.first_name)
        && Internal.equals(last_name, o.last_name)
        && Internal.equals(avatar_link, o.avatar_link)
        && Internal.equals(is_plus, o.is_plus)
        && Internal.equals(email, o.email)
        && Internal.equals(access_token, o.access_token)
        && Internal.equals(social_uid, o.social_uid)
        && Internal.equals(login, o.login)
        && Internal.equals(is_edadealoid, o.is_edadealoid)
        && Internal.equals(display_name, o.display_name);
  }

  @Override
  public int hashCode() {
    // hashCode is an inherited cache where 0 means not yet computed, so a message whose hash
    // really works out to 0 is recomputed on every call. Fields are folded in the same order that
    // equals checks them, and each null adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (first_name != null ? first_name.hashCode() : 0);
      result = result * 37 + (last_name != null ? last_name.hashCode() : 0);
      result = result * 37 + (avatar_link != null ? avatar_link.hashCode() : 0);
      result = result * 37 + (is_plus != null ? is_plus.hashCode() : 0);
      result = result * 37 + (email != null ? email.hashCode() : 0);
      result = result * 37 + (access_token != null ? access_token.hashCode() : 0);
      result = result * 37 + (social_uid != null ? social_uid.hashCode() : 0);
      result = result * 37 + (login != null ? login.hashCode() : 0);
      result = result * 37 + (is_edadealoid != null ? is_edadealoid.hashCode() : 0);
      result = result * 37 + (display_name != null ? display_name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (first_name != null) builder.append(", first_name=").append(first_name);
    if (last_name != null) builder.append(", last_name=").append(last_name);
    if (avatar_link != null) builder.append(", avatar_link=").append(avatar_link);
    if (is_plus != null) builder.append(", is_plus=").append(is_plus);
    if (email != null) builder.append(", email=").append(email);
    if (access_token != null) builder.append(", access_token=").append(access_token);
    if (social_uid != null) builder.append(", social_uid=").append(social_uid);
    if (login != null) builder.append(", login=").append(login);
    if (is_edadealoid != null) builder.append(", is_edadealoid=").append(is_edadealoid);
    if (display_name != null) builder.append(", display_name=").append(display_name);
    // Every appended part starts with ", ", and replace swaps those first two characters for the
    // prefix. With only login "a" set, ", login=a" becomes "UserInfo{login=a}". With every field
    // null the buffer is empty, replace clamps its end to 0, and the result is "UserInfo{}".
    return builder.replace(0, 2, "UserInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_UserInfo extends ProtoAdapter<UserInfo> {
    ProtoAdapter_UserInfo() {
      // LENGTH_DELIMITED because an embedded UserInfo is written as a length-prefixed block of
      // bytes.
      super(FieldEncoding.LENGTH_DELIMITED, UserInfo.class);
    }

    @Override
    public int encodedSize(UserInfo value) {
      // Must equal exactly what encode writes: the same null checks and tags, plus the raw
      // unknown-field bytes. When this message is nested, its length prefix is taken from this
      // value, so any mismatch corrupts the output.
      return (value.first_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.first_name) : 0)
          + (value.last_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.last_name) : 0)
          + (value.avatar_link != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_link) : 0)
          + (value.is_plus != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.is_plus) : 0)
          + (value.email != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.email) : 0)
          + (value.access_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.access_token) : 0)
          + (value.social_uid != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.social_uid) : 0)
          + (value.login != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.login) : 0)
          + (value.is_edadealoid != null ? ProtoAdapter.BOOL.encodedSizeWithTag(9, value.is_edadealoid) : 0)
          + (value.display_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.display_name) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserInfo value) throws IOException {
      // Known fields go out in tag order and the unknown-field bytes are appended unchanged after
      // them, so the output order can differ from the order of the input that was decoded.
      if (value.first_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.first_name);
      if (value.last_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.last_name);
      if (value.avatar_link != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_link);
      if (value.is_plus != null) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.is_plus);
      if (value.email != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.email);
      if (value.access_token != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.access_token);
      if (value.social_uid != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.social_uid);
      if (value.login != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.login);
      if (value.is_edadealoid != null) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.is_edadealoid);
      if (value.display_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.display_name);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage to close this message's bounds.
      // nextTag returns -1 once those bounds are reached.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag seen more than once overwrites the earlier value in the builder, so the last
          // occurrence wins.
          case 1: builder.first_name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.last_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.avatar_link(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.is_plus(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: builder.email(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.access_token(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.social_uid(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.login(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.is_edadealoid(ProtoAdapter.BOOL.decode(reader)); break;
          case 10: builder.display_name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and stored
            // together with that type, so encode can write it back.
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
    public UserInfo redact(UserInfo value) {
      // Only unknown fields are dropped. All ten known fields, including access_token and email,
      // are kept as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * The public mutable fields mirror the message fields. A field left null stays unset in the
   * built message.
   */
  public static final class Builder extends Message.Builder<UserInfo, Builder> {
    public String first_name;

    public String last_name;

    public String avatar_link;

    public Boolean is_plus;

    public String email;

    public String access_token;

    public String social_uid;

    public String login;

    public Boolean is_edadealoid;

    public String display_name;

    public Builder() {
    }

    /**
     * Each setter assigns the value and returns this so that calls can be chained; passing null
     * clears the field.
     */
    public Builder first_name(String first_name) {
      this.first_name = first_name;
      return this;
    }

    public Builder last_name(String last_name) {
      this.last_name = last_name;
      return this;
    }

    public Builder avatar_link(String avatar_link) {
      this.avatar_link = avatar_link;
      return this;
    }

    public Builder is_plus(Boolean is_plus) {
      this.is_plus = is_plus;
      return this;
    }

    public Builder email(String email) {
      this.email = email;
      return this;
    }

    public Builder access_token(String access_token) {
      this.access_token = access_token;
      return this;
    }

    public Builder social_uid(String social_uid) {
      this.social_uid = social_uid;
      return this;
    }

    public Builder login(String login) {
      this.login = login;
      return this;
    }

    public Builder is_edadealoid(Boolean is_edadealoid) {
      this.is_edadealoid = is_edadealoid;
      return this;
    }

    public Builder display_name(String display_name) {
      this.display_name = display_name;
      return this;
    }

    @Override
    public UserInfo build() {
      // buildUnknownFields gathers what addUnknownField and addUnknownFields collected. build may
      // be called repeatedly, and each call returns a new message made from the builder's current
      // state.
      return new UserInfo(first_name, last_name, avatar_link, is_plus, email, access_token, social_uid, login, is_edadealoid, display_name, super.buildUnknownFields());
    }
  }
}
