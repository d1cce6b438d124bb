/*
 * Crypta is an immutable protobuf message built on the Wire runtime, with seven optional fields:
 * two byte strings, two enums, an int32 and two int64 values, each tagged 1 to 7. Callers create
 * instances through Builder or the constructors, and copy and edit them through newBuilder().
 * ADAPTER turns an instance into bytes and back, and CREATOR reuses it so Android can pass the
 * message as a Parcelable. Decoding fills a Builder tag by tag and then calls build(). Tags and
 * enum numbers that this class does not know are kept as unknown fields and written back on
 * encode.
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

public final class Crypta extends AndroidMessage<Crypta, Crypta.Builder> {
  /**
   * ADAPTER must stay above CREATOR, because static fields are set in the order they are written
   * and newCreator reads ADAPTER when it runs.
   */
  public static final ProtoAdapter<Crypta> ADAPTER = new ProtoAdapter_Crypta();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<Crypta> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * The DEFAULT_ constants are not applied anywhere in this class: a field left unset stays null,
   * and encode skips it.
   */
  public static final ByteString DEFAULT_DUID = ByteString.EMPTY;

  public static final ByteString DEFAULT_DEVICE_ID = ByteString.EMPTY;

  public static final Platform DEFAULT_PLATFORM = Platform.android;

  public static final Integer DEFAULT_AGE = 0;

  public static final Gender DEFAULT_GENDER = Gender.unknown;

  public static final Long DEFAULT_REGION_ID = 0L;

  public static final Long DEFAULT_SELECTED_CITY_ID = 0L;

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

  @WireField(
      tag = 3,
      adapter = "com.zennolix.protobuf.usr.v1.Crypta$Platform#ADAPTER"
  )
  public final Platform platform;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer age;

  @WireField(
      tag = 5,
      adapter = "com.zennolix.protobuf.usr.v1.Crypta$Gender#ADAPTER"
  )
  public final Gender gender;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long region_id;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long selected_city_id;

  public Crypta(ByteString duid, ByteString device_id, Platform platform,
      Integer age, Gender gender, Long region_id, Long selected_city_id) {
    // Messages made through this constructor start with no unknown fields.
    this(duid, device_id, platform, age, gender, region_id, selected_city_id, ByteString.EMPTY);
  }

  public Crypta(ByteString duid, ByteString device_id, Platform platform,
      Integer age, Gender gender, Long region_id, Long selected_city_id, ByteString unknownFields) {
    // The superclass keeps the unknown-field bytes, and unknownFields() returns them to equals,
    // hashCode, newBuilder and the adapter.
    super(ADAPTER, unknownFields);
    this.duid = duid;
    this.device_id = device_id;
    this.platform = platform;
    this.age = age;
    this.gender = gender;
    this.region_id = region_id;
    this.selected_city_id = selected_city_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.duid = duid;
    builder.device_id = device_id;
    builder.platform = platform;
    builder.age = age;
    builder.gender = gender;
    builder.region_id = region_id;
    builder.selected_city_id = selected_city_id;
    // Unknown fields are carried into the builder so that building again keeps tags this class
    // cannot decode.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Crypta)) return false;
    Crypta o = (Crypta) other;
    // Unknown fields are part of equality, so two messages with the same seven fields but
    // different unrecognised tags are not equal. Every field may be null, and null equals only
    // null.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(duid, o.duid)
        && Internal.equals(device_id, o.device_id)
        && Internal.equals(platform, o.platform)
        && Internal.equals(age, o.age)
        && Internal.equals(gender, o.gender)
        && Internal.equals(region_id, o.region_id)
        && Internal.equals(selected_city_id, o.selected_city_id);
  }

  @Override
  public int hashCode() {
    // hashCode is an inherited cache field in which 0 means not yet computed, so a message whose
    // hash really is 0 recomputes it on every call. Since the message is immutable, the cached
    // value stays correct.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 before adding the next field's hash, so field order changes the
      // result and int overflow simply wraps. A null field adds 0.
      result = result * 37 + (duid != null ? duid.hashCode() : 0);
      result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
      result = result * 37 + (platform != null ? platform.hashCode() : 0);
      result = result * 37 + (age != null ? age.hashCode() : 0);
      result = result * 37 + (gender != null ? gender.hashCode() : 0);
      result = result * 37 + (region_id != null ? region_id.hashCode() : 0);
      result = result * 37 + (selected_city_id != null ? selected_city_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (duid != null) builder.append(", duid=").append(duid);
    if (device_id != null) builder.append(", device_id=").append(device_id);
    if (platform != null) builder.append(", platform=").append(platform);
    if (age != null) builder.append(", age=").append(age);
    if (gender != null) builder.append(", gender=").append(gender);
    if (region_id != null) builder.append(", region_id=").append(region_id);
    if (selected_city_id != null) builder.append(", selected_city_id=").append(selected_city_id);
    // Every present field is written with a leading ", ", and replace(0, 2, ...) turns the first
    // one into the prefix. With only age=5 set, the text becomes "Crypta{age=5}". With nothing set
    // the builder is empty, replace clamps its end to length 0, and the result is "Crypta{}".
    // Unknown fields are never printed.
    return builder.replace(0, 2, "Crypta{").append('}').toString();
  }

  public enum Platform implements WireEnum {
    android(0),

    ios(1),

    windows(2);

    /**
     * The enum adapter reads a varint and maps it through fromValue. A number with no constant
     * raises EnumConstantNotFoundException, which decode catches.
     */
    public static final ProtoAdapter<Platform> ADAPTER = ProtoAdapter.newEnumAdapter(Platform.class);

    private final int value;

    Platform(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    public static Platform fromValue(int value) {
      switch (value) {
        case 0: return android;
        case 1: return ios;
        case 2: return windows;
        // Numbers outside 0 to 2 return null rather than throwing.
        default: return null;
      }
    }
  }

  public enum Gender implements WireEnum {
    unknown(0),

    /**
     * Муж
     */
    male(1),

    /**
     * Жен
     */
    female(2);

    /**
     * Gender follows the same adapter and fromValue pattern as Platform, and unknown(0) is the
     * zero value.
     */
    public static final ProtoAdapter<Gender> ADAPTER = ProtoAdapter.newEnumAdapter(Gender.class);

    private final int value;

    Gender(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    public static Gender fromValue(int value) {
      switch (value) {
        case 0: return unknown;
        case 1: return male;
        case 2: return female;
        // Any number other than 0, 1 or 2 returns null.
        default: return null;
      }
    }
  }

  /**
   * The builder fields are public and mutable, and the setters return the builder so calls can be
   * chained. Nothing is validated, so build() accepts any mix of nulls.
   */
  public static final class Builder extends Message.Builder<Crypta, Builder> {
    public ByteString duid;

    public ByteString device_id;

    public Platform platform;

    public Integer age;

    public Gender gender;

    public Long region_id;

    public Long selected_city_id;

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

    public Builder region_id(Long region_id) {
      this.region_id = region_id;
      return this;
    }

    public Builder selected_city_id(Long selected_city_id) {
      this.selected_city_id = selected_city_id;
      return this;
    }

    @Override
    public Crypta build() {
      // buildUnknownFields() packs the unknown fields added through addUnknownField or
      // addUnknownFields into the bytes the new message keeps.
      return new Crypta(duid, device_id, platform, age, gender, region_id, selected_city_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Crypta extends ProtoAdapter<Crypta> {
    ProtoAdapter_Crypta() {
      // A nested message of this type is written as a length-prefixed field, which is why the
      // encoding is LENGTH_DELIMITED.
      super(FieldEncoding.LENGTH_DELIMITED, Crypta.class);
    }

    @Override
    public int encodedSize(Crypta value) {
      // This sum must match exactly what encode writes, using the same null checks and the same
      // trailing unknown-field bytes. A writer that puts this size in front as a length prefix
      // would produce bytes that do not parse if the two drift apart.
      return (value.duid != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.duid) : 0)
          + (value.device_id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(2, value.device_id) : 0)
          + (value.platform != null ? Platform.ADAPTER.encodedSizeWithTag(3, value.platform) : 0)
          + (value.age != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.age) : 0)
          + (value.gender != null ? Gender.ADAPTER.encodedSizeWithTag(5, value.gender) : 0)
          + (value.region_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.region_id) : 0)
          + (value.selected_city_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.selected_city_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Crypta value) throws IOException {
      // Fields are written in tag order and null ones are left out. The stored unknown-field bytes
      // follow, unchanged, after all known fields.
      if (value.duid != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.duid);
      if (value.device_id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.device_id);
      if (value.platform != null) Platform.ADAPTER.encodeWithTag(writer, 3, value.platform);
      if (value.age != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.age);
      if (value.gender != null) Gender.ADAPTER.encodeWithTag(writer, 5, value.gender);
      if (value.region_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.region_id);
      if (value.selected_city_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.selected_city_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Crypta decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must go back to endMessage, which closes this message's bounds
      // in the reader.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message ends. If a tag appears twice, the later value
      // overwrites the earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.duid(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.device_id(ProtoAdapter.BYTES.decode(reader)); break;
          case 3: {
            try {
              builder.platform(Platform.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no constant is kept as a varint unknown field. For example, a
              // platform of 7 leaves platform null, and encode later writes tag 3 with value 7
              // after the known fields.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.age(ProtoAdapter.INT32.decode(reader)); break;
          case 5: {
            try {
              builder.gender(Gender.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.region_id(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.selected_city_id(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Any other tag is read raw, according to its wire type, and stored, so it survives a
            // decode and encode round trip.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build() also attaches the unknown fields gathered while decoding.
      return builder.build();
    }

    @Override
    public Crypta redact(Crypta value) {
      // Redaction clears only the unknown fields. All seven declared fields are copied across
      // unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
