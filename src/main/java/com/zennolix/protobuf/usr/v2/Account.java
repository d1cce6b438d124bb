/*
 * Defines an immutable protobuf message of twelve optional fields for the Wire runtime: an account
 * type, two unsigned ids, several strings, an age and a gender. Callers assemble instances through
 * Builder, and newBuilder copies an existing instance back into a Builder for edits.
 * ProtoAdapter_Account turns instances into protobuf bytes and back, and the same ADAPTER also
 * backs CREATOR for Android parceling. Tags the adapter does not know, and enum numbers outside
 * Type or Gender, are kept as unknown fields, so a decode followed by an encode does not lose
 * them.
 */
package com.zennolix.protobuf.usr.v2;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * Any field may be null, meaning absent on the wire; nothing in this class substitutes the
 * DEFAULT_ constants for null, so readers of a decoded message must handle null themselves.
 */
public final class Account extends com.squareup.wire.AndroidMessage<Account, Account.Builder> {
  /**
   * One shared adapter; the constructor passes it to the superclass, so every instance's
   * serialization goes through ProtoAdapter_Account.
   */
  public static final com.squareup.wire.ProtoAdapter<Account> ADAPTER = new ProtoAdapter_Account();

  private static final long serialVersionUID = 0L;

  /**
   * Built from ADAPTER, so writing to and reading from a Parcel go through the same protobuf
   * encode and decode as any other serialization.
   */
  public static final android.os.Parcelable.Creator<Account> CREATOR = com.squareup.wire.AndroidMessage.newCreator(ADAPTER);

  public static final Type DEFAULT_TYPE = Type.UNKNOWN;

  public static final Long DEFAULT_SOCIAL_ID = 0L;

  public static final String DEFAULT_USERNAME = "";

  public static final String DEFAULT_FIRST_NAME = "";

  public static final String DEFAULT_SECOND_NAME = "";

  public static final String DEFAULT_LAST_NAME = "";

  public static final Integer DEFAULT_AGE = 0;

  public static final Gender DEFAULT_GENDER = Gender.GENDERFLUID;

  public static final String DEFAULT_BIRTHDATE = "";

  /**
   * Reuses the boxed 0L of DEFAULT_SOCIAL_ID rather than a separate literal, so both defaults are
   * the same object.
   */
  public static final Long DEFAULT_LOCALITY_ID = DEFAULT_SOCIAL_ID;

  public static final String DEFAULT_AVATAR_LINK = "";

  public static final String DEFAULT_ACCESS_TOKEN = "";

  @com.squareup.wire.WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.usr.v2.Account$Type#ADAPTER"
  )
  public final Type type;

  /**
   * UINT64 held in a signed Long: wire values above Long.MAX_VALUE read back as negative numbers,
   * and a negative Long is written as the matching unsigned 64-bit value.
   */
  @com.squareup.wire.WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long social_id;

  @com.squareup.wire.WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String username;

  @com.squareup.wire.WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String first_name;

  @com.squareup.wire.WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String second_name;

  @com.squareup.wire.WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String last_name;

  /**
   * INT32 writes negative ages sign-extended, so -1 takes ten bytes on the wire while 5 takes one.
   */
  @com.squareup.wire.WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer age;

  @com.squareup.wire.WireField(
      tag = 8,
      adapter = "com.zennolix.protobuf.usr.v2.Account$Gender#ADAPTER"
  )
  public final Gender gender;

  @com.squareup.wire.WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String birthdate;

  @com.squareup.wire.WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long locality_id;

  @com.squareup.wire.WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar_link;

  @com.squareup.wire.WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String access_token;

  public Account(Type type, Long social_id, String username, String first_name, String second_name, String last_name, Integer age, Gender gender, String birthdate, Long locality_id, String avatar_link, String access_token) {
    // Convenience form for messages built by hand, with no unknown fields attached.
    this(type, social_id, username, first_name, second_name, last_name, age, gender, birthdate, locality_id, avatar_link, access_token, ByteString.EMPTY);
  }

  public Account(Type type, Long social_id, String username, String first_name, String second_name, String last_name, Integer age, Gender gender, String birthdate, Long locality_id, String avatar_link, String access_token, ByteString unknownFields) {
    // References are stored as given with no checks; unknownFields holds the raw bytes that decode
    // collected and that encode appends after the known fields.
    super(ADAPTER, unknownFields);
    this.type = type;
    this.social_id = social_id;
    this.username = username;
    this.first_name = first_name;
    this.second_name = second_name;
    this.last_name = last_name;
    this.age = age;
    this.gender = gender;
    this.birthdate = birthdate;
    this.locality_id = locality_id;
    this.avatar_link = avatar_link;
    this.access_token = access_token;
  }

  @Override
  public Builder newBuilder() {
    // Copies all twelve fields and the unknown fields, so calling build() on an unchanged builder
    // gives a message equal to this one.
    Builder builder = new Builder();
    builder.type = type;
    builder.social_id = social_id;
    builder.username = username;
    builder.first_name = first_name;
    builder.second_name = second_name;
    builder.last_name = last_name;
    builder.age = age;
    builder.gender = gender;
    builder.birthdate = birthdate;
    builder.locality_id = locality_id;
    builder.avatar_link = avatar_link;
    builder.access_token = access_token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Account)) return false;
    Account o = (Account) other;
    // Unknown fields are compared first, so two messages with identical declared fields but
    // different unknown bytes are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(social_id, o.social_id)
        && Internal.equals(username, o.username)
        && Internal.equals(first_name, o.first_name)
        && Internal.equals(second_name, o.second_name)
        && Internal.equals(last_name, o.last_name)
        && Internal.equals(age, o.age)
        && Internal.equals(gender, o.gender)
        && Internal.equals(birthdate, o.birthdate)
        && Internal.equals(locality_id, o.locality_id)
        && Internal.equals(avatar_link, o.avatar_link)
        && Internal.equals(access_token, o.access_token);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field; a hash that happens to compute to 0
    // looks uncached and is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with 0 for null; with only type
      // set, the result is h*37^12 + type.hashCode()*37^11, where h is the unknown fields' hash.
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (social_id != null ? social_id.hashCode() : 0);
      result = result * 37 + (username != null ? username.hashCode() : 0);
      result = result * 37 + (first_name != null ? first_name.hashCode() : 0);
      result = result * 37 + (second_name != null ? second_name.hashCode() : 0);
      result = result * 37 + (last_name != null ? last_name.hashCode() : 0);
      result = result * 37 + (age != null ? age.hashCode() : 0);
      result = result * 37 + (gender != null ? gender.hashCode() : 0);
      result = result * 37 + (birthdate != null ? birthdate.hashCode() : 0);
      result = result * 37 + (locality_id != null ? locality_id.hashCode() : 0);
      result = result * 37 + (avatar_link != null ? avatar_link.hashCode() : 0);
      result = result * 37 + (access_token != null ? access_token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only non-null fields are printed, each prefixed with ", "; with type FB and age 5 the buffer
    // holds ", type=FB, age=5".
    if (type != null) builder.append(", type=").append(type);
    if (social_id != null) builder.append(", social_id=").append(social_id);
    if (username != null) builder.append(", username=").append(username);
    if (first_name != null) builder.append(", first_name=").append(first_name);
    if (second_name != null) builder.append(", second_name=").append(second_name);
    if (last_name != null) builder.append(", last_name=").append(last_name);
    if (age != null) builder.append(", age=").append(age);
    if (gender != null) builder.append(", gender=").append(gender);
    if (birthdate != null) builder.append(", birthdate=").append(birthdate);
    if (locality_id != null) builder.append(", locality_id=").append(locality_id);
    if (avatar_link != null) builder.append(", avatar_link=").append(avatar_link);
    if (access_token != null) builder.append(", access_token=").append(access_token);
    // Swaps the leading ", " for "Account{", giving "Account{type=FB, age=5}"; with no fields set,
    // the buffer is empty, replace clamps its end to the length and the output is "Account{}".
    return builder.replace(0, 2, "Account{").append('}').toString();
  }

  public enum Type implements com.squareup.wire.WireEnum {
    UNKNOWN(0),

    FB(1),

    OK(2),

    TG(3),

    VB(4),

    VK(5),

    YA(6),

    GG(7),

    AM(8);

    /**
     * Its decode throws EnumConstantNotFoundException for a number with no constant, which
     * ProtoAdapter_Account.decode catches.
     */
    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Type fromValue(int value) {
      // UNKNOWN comes back only for 0; any other number outside 0 to 8, including negatives, gives
      // null.
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return FB;
        case 2: return OK;
        case 3: return TG;
        case 4: return VB;
        case 5: return VK;
        case 6: return YA;
        case 7: return GG;
        case 8: return AM;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      // The number written on the wire for this constant, which fromValue maps back.
      return value;
    }
  }

  public enum Gender implements com.squareup.wire.WireEnum {
    GENDERFLUID(0),

    MALE(1),

    FEMALE(2);

    public static final ProtoAdapter<Gender> ADAPTER = ProtoAdapter.newEnumAdapter(Gender.class);

    private final int value;

    Gender(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Gender fromValue(int value) {
      // Numbers outside 0 to 2 give null rather than GENDERFLUID, which comes back only for 0.
      switch (value) {
        case 0: return GENDERFLUID;
        case 1: return MALE;
        case 2: return FEMALE;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Fields are public and mutable, setters return this for chaining, and nothing is validated, so
   * build never fails on missing fields.
   */
  public static final class Builder extends com.squareup.wire.Message.Builder<Account, Builder> {
    public Type type;

    public Long social_id;

    public String username;

    public String first_name;

    public String second_name;

    public String last_name;

    public Integer age;

    public Gender gender;

    public String birthdate;

    public Long locality_id;

    public String avatar_link;

    public String access_token;

    public Builder() {
    }

    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    public Builder social_id(Long social_id) {
      this.social_id = social_id;
      return this;
    }

    public Builder username(String username) {
      this.username = username;
      return this;
    }

    public Builder first_name(String first_name) {
      this.first_name = first_name;
      return this;
    }

    public Builder second_name(String second_name) {
      this.second_name = second_name;
      return this;
    }

    public Builder last_name(String last_name) {
      this.last_name = last_name;
      return this;
    }

    public Builder age(Integer age) {
      this.age = age;
      return this;
    }

    public Builder gender(Gender gender) {
      this.gender = gender;
      return this;
    }

    public Builder birthdate(String birthdate) {
      this.birthdate = birthdate;
      return this;
    }

    public Builder locality_id(Long locality_id) {
      this.locality_id = locality_id;
      return this;
    }

    public Builder avatar_link(String avatar_link) {
      this.avatar_link = avatar_link;
      return this;
    }

    public Builder access_token(String access_token) {
      this.access_token = access_token;
      return this;
    }

    @Override
    public Account build() {
      // buildUnknownFields gathers the fields added by decode through addUnknownField, or copied
      // in by newBuilder.
      return new Account(type, social_id, username, first_name, second_name, last_name, age, gender, birthdate, locality_id, avatar_link, access_token, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Account extends ProtoAdapter<Account> {
    ProtoAdapter_Account() {
      // LENGTH_DELIMITED because a message nested in another message is written as a
      // length-prefixed byte block.
      super(FieldEncoding.LENGTH_DELIMITED, Account.class);
    }

    @Override
    public int encodedSize(Account value) {
      // Must agree byte for byte with encode, since the writer uses this size for length prefixes;
      // age 5 alone gives 2, one key byte for tag 7 plus one varint byte.
      return (value.type != null ? Type.ADAPTER.encodedSizeWithTag(1, value.type) : 0)
          + (value.social_id != null ? UINT64.encodedSizeWithTag(2, value.social_id) : 0)
          + (value.username != null ? STRING.encodedSizeWithTag(3, value.username) : 0)
          + (value.first_name != null ? STRING.encodedSizeWithTag(4, value.first_name) : 0)
          + (value.second_name != null ? STRING.encodedSizeWithTag(5, value.second_name) : 0)
          + (value.last_name != null ? STRING.encodedSizeWithTag(6, value.last_name) : 0)
          + (value.age != null ? INT32.encodedSizeWithTag(7, value.age) : 0)
          + (value.gender != null ? Gender.ADAPTER.encodedSizeWithTag(8, value.gender) : 0)
          + (value.birthdate != null ? STRING.encodedSizeWithTag(9, value.birthdate) : 0)
          + (value.locality_id != null ? UINT64.encodedSizeWithTag(10, value.locality_id) : 0)
          + (value.avatar_link != null ? STRING.encodedSizeWithTag(11, value.avatar_link) : 0)
          + (value.access_token != null ? STRING.encodedSizeWithTag(12, value.access_token) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Account value) throws IOException {
      // Fields go out in ascending tag order, and null ones are skipped entirely, mirroring the
      // null checks in encodedSize.
      if (value.type != null) Type.ADAPTER.encodeWithTag(writer, 1, value.type);
      if (value.social_id != null) UINT64.encodeWithTag(writer, 2, value.social_id);
      if (value.username != null) STRING.encodeWithTag(writer, 3, value.username);
      if (value.first_name != null) STRING.encodeWithTag(writer, 4, value.first_name);
      if (value.second_name != null) STRING.encodeWithTag(writer, 5, value.second_name);
      if (value.last_name != null) STRING.encodeWithTag(writer, 6, value.last_name);
      if (value.age != null) INT32.encodeWithTag(writer, 7, value.age);
      if (value.gender != null) Gender.ADAPTER.encodeWithTag(writer, 8, value.gender);
      if (value.birthdate != null) STRING.encodeWithTag(writer, 9, value.birthdate);
      if (value.locality_id != null) UINT64.encodeWithTag(writer, 10, value.locality_id);
      if (value.avatar_link != null) STRING.encodeWithTag(writer, 11, value.avatar_link);
      if (value.access_token != null) STRING.encodeWithTag(writer, 12, value.access_token);
      // Unknown fields are written as raw bytes after the known ones, so their original position
      // among the tags is not kept.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Account decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be handed to endMessage after the loop so the reader leaves this message's
      // bytes and goes back to the enclosing scope.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up, ending the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.type(Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognized number, say 9 for type, leaves type null and keeps 9 as a VARINT
              // unknown field under tag 1, so encode writes it back after the known fields.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // If a tag occurs more than once, each setter overwrites the earlier value, so the last
          // occurrence wins.
          case 2: builder.social_id(UINT64.decode(reader)); break;
          case 3: builder.username(STRING.decode(reader)); break;
          case 4: builder.first_name(STRING.decode(reader)); break;
          case 5: builder.second_name(STRING.decode(reader)); break;
          case 6: builder.last_name(STRING.decode(reader)); break;
          case 7: builder.age(INT32.decode(reader)); break;
          case 8: {
            try {
              builder.gender(Gender.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 9: builder.birthdate(STRING.decode(reader)); break;
          case 10: builder.locality_id(UINT64.decode(reader)); break;
          case 11: builder.avatar_link(STRING.decode(reader)); break;
          case 12: builder.access_token(STRING.decode(reader)); break;
          default: {
            // The unknown tag is read according to its own wire encoding, so the reader moves past
            // it correctly, and the raw value is kept for re-encoding.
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
    public Account redact(Account value) {
      // Only unknown fields are dropped; all twelve declared fields, access_token among them, pass
      // through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
