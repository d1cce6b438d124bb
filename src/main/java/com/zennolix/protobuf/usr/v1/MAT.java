/*
 * Defines a protobuf message of five optional scalar fields: two byte strings, a platform enum, an
 * age integer and a gender enum. Any of them may be null, meaning absent. The nested codec writes
 * only the non-null fields, reads them back through a Builder, and builds an immutable instance.
 * Enum numbers with no matching constant are not dropped: they are kept as unknown varint fields,
 * so a later encode writes them out again. The nested enums map each constant to its wire number
 * both ways, and the message can also travel as an Android Parcelable through the same codec.
 */
package com.zennolix.protobuf.usr.v1;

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

import okio.ByteString;

public final class MAT extends AndroidMessage<MAT, MAT.Builder> {
  public static final ProtoAdapter<MAT> ADAPTER = new ProtoAdapter_MAT();

  public static final Parcelable.Creator<MAT> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * None of the DEFAULT_ constants are applied by the constructor, the Builder or decode(). A
   * field missing from the input stays null rather than taking its default.
   */
  public static final ByteString DEFAULT_DUID = ByteString.EMPTY;

  /**
   * Same value as DEFAULT_DUID, because it is assigned from that constant.
   */
  public static final ByteString DEFAULT_DEVICE_ID = DEFAULT_DUID;

  public static final Platform DEFAULT_PLATFORM = Platform.android;

  public static final Integer DEFAULT_AGE = 0;

  public static final Gender DEFAULT_GENDER = Gender.unknown;

  /**
   * Optional. A null value is skipped when encoding and when building toString().
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString duid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString device_id;

  /**
   * Device platform
   */
  @WireField(
      tag = 3,
      adapter = "com.zennolix.protobuf.usr.v1.MAT$Platform#ADAPTER"
  )
  public final Platform platform;

  /**
   * Boxed so that "absent" (null) can be told apart from an explicit 0. An age of 0 is still
   * written as tag 4.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer age;

  @WireField(
      tag = 5,
      adapter = "com.zennolix.protobuf.usr.v1.MAT$Gender#ADAPTER"
  )
  public final Gender gender;

  public MAT(ByteString duid, ByteString device_id, Platform platform, Integer age, Gender gender) {
    this(duid, device_id, platform, age, gender, ByteString.EMPTY);
  }

  /**
   * Fields are stored as given, without validation. Nulls are allowed for every field, and
   * ByteString values are kept by reference.
   */
  public MAT(ByteString duid, ByteString device_id, Platform platform, Integer age, Gender gender, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.duid = duid;
    this.device_id = device_id;
    this.platform = platform;
    this.age = age;
    this.gender = gender;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field reference and the unknown fields into a new builder. Setting builder
    // fields afterwards does not affect this message.
    Builder builder = new Builder();
    builder.duid = duid;
    builder.device_id = device_id;
    builder.platform = platform;
    builder.age = age;
    builder.gender = gender;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MAT)) return false;
    MAT o = (MAT) other;
    // Internal.equals treats two nulls as equal. Unknown fields also have to match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(duid, o.duid)
        && Internal.equals(device_id, o.device_id)
        && Internal.equals(platform, o.platform)
        && Internal.equals(age, o.age)
        && Internal.equals(gender, o.gender);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null field adds 0 at its position. The result is still order-sensitive through the
      // repeated multiply by 37.
      result = result * 37 + (duid != null ? duid.hashCode() : 0);
      result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
      result = result * 37 + (platform != null ? platform.hashCode() : 0);
      result = result * 37 + (age != null ? age.hashCode() : 0);
      result = result * 37 + (gender != null ? gender.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only non-null fields are printed. For example, age 30 alone gives ", age=30", which becomes
    // "MAT{age=30}" after the replace below.
    if (duid != null) builder.append(", duid=").append(duid);
    if (device_id != null) builder.append(", device_id=").append(device_id);
    if (platform != null) builder.append(", platform=").append(platform);
    if (age != null) builder.append(", age=").append(age);
    if (gender != null) builder.append(", gender=").append(gender);
    return builder.replace(0, 2, "MAT{").append('}').toString();
  }

  /**
   * The wire numbers come from the constructor argument, not from declaration order. getValue() is
   * what gets encoded.
   */
  public enum Platform implements WireEnum {
    android(0),

    ios(1),

    windows(2);

    public static final ProtoAdapter<Platform> ADAPTER = ProtoAdapter.newEnumAdapter(Platform.class);

    private final int value;

    Platform(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Reverse lookup from a wire number. Any number other than 0, 1 or 2 returns null.
     */
    public static Platform fromValue(int value) {
      switch (value) {
        case 0: return android;
        case 1: return ios;
        case 2: return windows;
        default: return null;
      }
    }
  }

  public enum Gender implements WireEnum {
    unknown(0),

    male(1),

    female(2);

    public static final ProtoAdapter<Gender> ADAPTER = ProtoAdapter.newEnumAdapter(Gender.class);

    private final int value;

    Gender(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Returns null for any number outside 0 to 2, just like Platform.fromValue.
     */
    public static Gender fromValue(int value) {
      switch (value) {
        case 0: return unknown;
        case 1: return male;
        case 2: return female;
        default: return null;
      }
    }
  }

  /**
   * Unlike the repeated-field builders, every field starts as null, so an unset field builds a
   * message with that field absent.
   */
  public static final class Builder extends Message.Builder<MAT, Builder> {
    public ByteString duid;

    public ByteString device_id;

    public Platform platform;

    public Integer age;

    public Gender gender;

    public Builder() {
    }

    public Builder duid(ByteString duid) {
      this.duid = duid;
      return this;
    }

    public Builder device_id(ByteString device_id) {
      this.device_id = device_id;
      return this;
    }

    public Builder platform(Platform platform) {
      this.platform = platform;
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

    @Override
    public MAT build() {
      return new MAT(duid, device_id, platform, age, gender, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MAT extends ProtoAdapter<MAT> {
    ProtoAdapter_MAT() {
      super(FieldEncoding.LENGTH_DELIMITED, MAT.class);
    }

    @Override
    public int encodedSize(MAT value) {
      // Each null check here has to match the one in encode(). Otherwise the reported size and the
      // written bytes would differ.
      return (value.duid != null ? BYTES.encodedSizeWithTag(1, value.duid) : 0)
          + (value.device_id != null ? BYTES.encodedSizeWithTag(2, value.device_id) : 0)
          + (value.platform != null ? Platform.ADAPTER.encodedSizeWithTag(3, value.platform) : 0)
          + (value.age != null ? INT32.encodedSizeWithTag(4, value.age) : 0)
          + (value.gender != null ? Gender.ADAPTER.encodedSizeWithTag(5, value.gender) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MAT value) throws IOException {
      // Fields are written in tag order, and only when non-null. A message with all fields null
      // encodes to just its unknown-field bytes.
      if (value.duid != null) BYTES.encodeWithTag(writer, 1, value.duid);
      if (value.device_id != null) BYTES.encodeWithTag(writer, 2, value.device_id);
      if (value.platform != null) Platform.ADAPTER.encodeWithTag(writer, 3, value.platform);
      if (value.age != null) INT32.encodeWithTag(writer, 4, value.age);
      if (value.gender != null) Gender.ADAPTER.encodeWithTag(writer, 5, value.gender);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MAT decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // If a tag repeats, the later record overwrites the earlier value through the setter, so the
      // last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.duid(BYTES.decode(reader)); break;
          case 2: builder.device_id(BYTES.decode(reader)); break;
          case 3: {
            try {
              builder.platform(Platform.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.age(INT32.decode(reader)); break;
          case 5: {
            try {
              builder.gender(Gender.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Same handling as for platform. An unmapped gender number is kept as an unknown
              // tag-5 varint instead of being lost.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is read according to its own wire type and stored as an unknown field.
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
    public MAT redact(MAT value) {
      // Redaction clears only the unknown fields. The five declared fields, including the
      // identifiers, are carried over unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
