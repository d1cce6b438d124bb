/*
 * Defines an immutable protobuf message for one device record, built with the Wire runtime and
 * usable as an Android Parcelable. Values are gathered in the nested Builder, then frozen into a
 * Device by build(). ProtoAdapter_Device turns a Device into bytes and back: encodedSize and
 * encode write each non-null field under its tag, and decode fills a fresh Builder tag by tag.
 * Tags the code does not know, and platform numbers that match no enum constant, are kept as
 * unknown fields and written back out after the known fields. The Platform enum maps wire integers
 * to constants for tag 2.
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

public final class Device extends AndroidMessage<Device, Device.Builder> {
  /**
   * The single adapter used by the constructors, by CREATOR and by Wire's encode and decode calls;
   * it must be set up before CREATOR, which reads it.
   */
  public static final ProtoAdapter<Device> ADAPTER = new ProtoAdapter_Device();

  /**
   * Rebuilds a Device from a Parcel by running the encoded bytes back through ADAPTER.
   */
  public static final Parcelable.Creator<Device> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_ constants are not read by the constructors or the Builder, so a field that was
   * never set stays null rather than taking these values.
   */
  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final Device.Platform DEFAULT_PLATFORM = Device.Platform.UNKNOWN;

  public static final ByteString DEFAULT_METRICA_ID = ByteString.EMPTY;

  public static final ByteString DEFAULT_ADID = ByteString.EMPTY;

  public static final ByteString DEFAULT_DISTINCT_ID = ByteString.EMPTY;

  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;

  public static final String DEFAULT_PUSH_TOKEN = "";

  public static final Long DEFAULT_LAST_SEEN = 0L;

  public static final Long DEFAULT_CREATED_AT = 0L;

  public static final Long DEFAULT_UPDATED_AT = 0L;

  public static final Integer DEFAULT_TIMEZONE = 0;

  public static final Long DEFAULT_DEVICE_ID_HASH = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  @WireField(
      tag = 2,
      adapter = "com.zennolix.protobuf.usr.v2.Device$Platform#ADAPTER"
  )
  public final Device.Platform platform;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString metrica_id;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString adid;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString distinct_id;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString uuid;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String push_token;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long last_seen;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long created_at;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long updated_at;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer timezone;

  /**
   * Each element is a uint64, so a value above Long.MAX_VALUE arrives as a negative Long; for
   * example, 2^63 on the wire reads as Long.MIN_VALUE.
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> groups;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long device_id_hash;

  /**
   * Convenience constructor for callers with no unknown fields; it passes ByteString.EMPTY so that
   * unknownFields() never has to be null.
   */
  public Device(ByteString id, Device.Platform platform, ByteString metrica_id, ByteString adid,
      ByteString distinct_id, ByteString uuid, String push_token, Long last_seen, Long created_at,
      Long updated_at, Integer timezone, List<Long> groups, Long device_id_hash) {
    this(id, platform, metrica_id, adid, distinct_id, uuid, push_token, last_seen, created_at, updated_at, timezone, groups, device_id_hash, ByteString.EMPTY);
  }

  public Device(ByteString id, Device.Platform platform, ByteString metrica_id, ByteString adid,
      ByteString distinct_id, ByteString uuid, String push_token, Long last_seen, Long created_at,
      Long updated_at, Integer timezone, List<Long> groups, Long device_id_hash,
      ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown-field bytes, which equals, hashCode, encode
    // and redact read back through unknownFields().
    super(ADAPTER, unknownFields);
    this.id = id;
    this.platform = platform;
    this.metrica_id = metrica_id;
    this.adid = adid;
    this.distinct_id = distinct_id;
    this.uuid = uuid;
    this.push_token = push_token;
    this.last_seen = last_seen;
    this.created_at = created_at;
    this.updated_at = updated_at;
    this.timezone = timezone;
    // Wire stores an immutable copy of the list here, so later changes to the Builder's list do
    // not show up in this message.
    this.groups = Internal.immutableCopyOf("groups", groups);
    this.device_id_hash = device_id_hash;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.platform = platform;
    builder.metrica_id = metrica_id;
    builder.adid = adid;
    builder.distinct_id = distinct_id;
    builder.uuid = uuid;
    builder.push_token = push_token;
    builder.last_seen = last_seen;
    builder.created_at = created_at;
    builder.updated_at = updated_at;
    builder.timezone = timezone;
    // The Builder gets its own mutable copy, so adding to builder.groups does not change this
    // message.
    builder.groups = Internal.copyOf("groups", groups);
    builder.device_id_hash = device_id_hash;
    // Carries unknown fields across, so a message rebuilt from this builder still writes them on
    // encode.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Device)) return false;
    Device o = (Device) other;
    // Unknown fields take part in equality, so two messages with the same known values but
    // different unknown tags are not equal; groups is compared directly, with no null guard,
    // unlike every other field.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(platform, o.platform)
        && Internal.equals(metrica_id, o.metrica_id)
        && Internal.equals(adid, o.adid)
        && Internal.equals(distinct_id, o.distinct_id)
        && Internal.equals(uuid, o.uuid)
        && Internal.equals(push_token, o.push_token)
        && Internal.equals(last_seen, o.last_seen)
        && Internal.equals(created_at, o.created_at)
        && Internal.equals(updated_at, o.updated_at)
        && Internal.equals(timezone, o.timezone)
        && groups.equals(o.groups)
        && Internal.equals(device_id_hash, o.device_id_hash);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed; if the
    // mix itself comes out as 0, it is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with 0 standing in for null, so
      // the field order here fixes the result.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (platform != null ? platform.hashCode() : 0);
      result = result * 37 + (metrica_id != null ? metrica_id.hashCode() : 0);
      result = result * 37 + (adid != null ? adid.hashCode() : 0);
      result = result * 37 + (distinct_id != null ? distinct_id.hashCode() : 0);
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      result = result * 37 + (push_token != null ? push_token.hashCode() : 0);
      result = result * 37 + (last_seen != null ? last_seen.hashCode() : 0);
      result = result * 37 + (created_at != null ? created_at.hashCode() : 0);
      result = result * 37 + (updated_at != null ? updated_at.hashCode() : 0);
      result = result * 37 + (timezone != null ? timezone.hashCode() : 0);
      result = result * 37 + groups.hashCode();
      result = result * 37 + (device_id_hash != null ? device_id_hash.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Only non-null fields and a non-empty groups list are printed, each with a leading ", ".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (platform != null) builder.append(", platform=").append(platform);
    if (metrica_id != null) builder.append(", metrica_id=").append(metrica_id);
    if (adid != null) builder.append(", adid=").append(adid);
    if (distinct_id != null) builder.append(", distinct_id=").append(distinct_id);
    if (uuid != null) builder.append(", uuid=").append(uuid);
    if (push_token != null) builder.append(", push_token=").append(push_token);
    if (last_seen != null) builder.append(", last_seen=").append(last_seen);
    if (created_at != null) builder.append(", created_at=").append(created_at);
    if (updated_at != null) builder.append(", updated_at=").append(updated_at);
    if (timezone != null) builder.append(", timezone=").append(timezone);
    if (!groups.isEmpty()) builder.append(", groups=").append(groups);
    if (device_id_hash != null) builder.append(", device_id_hash=").append(device_id_hash);
    // Replacing the first two characters swaps the leading ", " for the prefix; with only timezone
    // = 3 set, ", timezone=3" becomes "Device{timezone=3}", and with nothing set the empty buffer
    // becomes "Device{}".
    return builder.replace(0, 2, "Device{").append('}').toString();
  }

  public enum Platform implements WireEnum {
    UNKNOWN(0),

    IOS(1),

    ANDROID(2),

    WINDOWS(3);

    /**
     * Wire's enum adapter looks numbers up through fromValue and throws
     * EnumConstantNotFoundException when fromValue returns null.
     */
    public static final ProtoAdapter<Device.Platform> ADAPTER = ProtoAdapter.newEnumAdapter(Device.Platform.class);

    private final int value;

    Platform(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Maps a wire number to its constant; any number other than 0 to 3 gives null, which the
     * adapter reports as an unknown constant.
     */
    public static Device.Platform fromValue(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return IOS;
        case 2: return ANDROID;
        case 3: return WINDOWS;
        default: return null;
      }
    }
  }

  /**
   * Every field is public and starts out null, except groups; build() takes whatever values are
   * present, and nothing is required.
   */
  public static final class Builder extends Message.Builder<Device, Builder> {
    public ByteString id;

    public Device.Platform platform;

    public ByteString metrica_id;

    public ByteString adid;

    public ByteString distinct_id;

    public ByteString uuid;

    public String push_token;

    public Long last_seen;

    public Long created_at;

    public Long updated_at;

    public Integer timezone;

    public List<Long> groups;

    public Long device_id_hash;

    /**
     * groups starts as an empty list so that decode can append to it directly and build() never
     * receives null.
     */
    public Builder() {
      groups = Internal.newMutableList();
    }

    /**
     * ID устройства.
     */
    public Device.Builder id(ByteString id) {
      this.id = id;
      return this;
    }

    /**
     * Платформа.
     */
    public Device.Builder platform(Device.Platform platform) {
      this.platform = platform;
      return this;
    }

    /**
     * ID Метрики.
     */
    public Device.Builder metrica_id(ByteString metrica_id) {
      this.metrica_id = metrica_id;
      return this;
    }

    /**
     * ID для рекламы.
     */
    public Device.Builder adid(ByteString adid) {
      this.adid = adid;
      return this;
    }

    /**
     * ID для аналитики.
     */
    public Device.Builder distinct_id(ByteString distinct_id) {
      this.distinct_id = distinct_id;
      return this;
    }

    /**
     * UUID устройства.
     */
    public Device.Builder uuid(ByteString uuid) {
      this.uuid = uuid;
      return this;
    }

    /**
     * Пуш-токен устройства.
     */
    public Device.Builder push_token(String push_token) {
      this.push_token = push_token;
      return this;
    }

    /**
     * Время последнего появления.
     */
    public Device.Builder last_seen(Long last_seen) {
      this.last_seen = last_seen;
      return this;
    }

    /**
     * Время создания.
     */
    public Device.Builder created_at(Long created_at) {
      this.created_at = created_at;
      return this;
    }

    /**
     * Время последнего обновления.
     */
    public Device.Builder updated_at(Long updated_at) {
      this.updated_at = updated_at;
      return this;
    }

    /**
     * Таймзона у устройства.
     */
    public Device.Builder timezone(Integer timezone) {
      this.timezone = timezone;
      return this;
    }

    /**
     * Список групп.
     */
    public Device.Builder groups(List<Long> groups) {
      // A null element fails here, when the list is set, rather than later when the message is
      // encoded.
      Internal.checkElementsNotNull(groups);
      // The list is kept by reference, so the caller's later changes show up in the builder until
      // build() copies it.
      this.groups = groups;
      return this;
    }

    /**
     * Хеш от ID устройства.
     */
    public Device.Builder device_id_hash(Long device_id_hash) {
      this.device_id_hash = device_id_hash;
      return this;
    }

    @Override
    public Device build() {
      // The unknown fields collected through addUnknownField in decode are joined into one
      // ByteString for the message.
      return new Device(id, platform, metrica_id, adid, distinct_id, uuid, push_token, last_seen, created_at, updated_at, timezone, groups, device_id_hash, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Device extends ProtoAdapter<Device> {
    ProtoAdapter_Device() {
      // LENGTH_DELIMITED is the wire type used when a Device is nested inside another message as a
      // field.
      super(FieldEncoding.LENGTH_DELIMITED, Device.class);
    }

    @Override
    public int encodedSize(Device value) {
      // Must stay in step with encode: any field added to one needs the same null test and tag in
      // the other, or the length prefix written for a nested Device will not match its bytes. As
      // an example, a 16-byte id costs 1 key byte, 1 length byte and 16 data bytes, 18 in all; a
      // negative int32 timezone such as -180 takes a 10-byte varint plus its key byte.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.platform != null ? Device.Platform.ADAPTER.encodedSizeWithTag(2, value.platform) : 0)
          + (value.metrica_id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(3, value.metrica_id) : 0)
          + (value.adid != null ? ProtoAdapter.BYTES.encodedSizeWithTag(4, value.adid) : 0)
          + (value.distinct_id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(5, value.distinct_id) : 0)
          + (value.uuid != null ? ProtoAdapter.BYTES.encodedSizeWithTag(6, value.uuid) : 0)
          + (value.push_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.push_token) : 0)
          + (value.last_seen != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.last_seen) : 0)
          + (value.created_at != null ? ProtoAdapter.INT64.encodedSizeWithTag(9, value.created_at) : 0)
          + (value.updated_at != null ? ProtoAdapter.INT64.encodedSizeWithTag(10, value.updated_at) : 0)
          + (value.timezone != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.timezone) : 0)
          + ProtoAdapter.UINT64.asRepeated().encodedSizeWithTag(12, value.groups)
          + (value.device_id_hash != null ? ProtoAdapter.UINT64.encodedSizeWithTag(13, value.device_id_hash) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Device value) throws IOException {
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.platform != null) Device.Platform.ADAPTER.encodeWithTag(writer, 2, value.platform);
      if (value.metrica_id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.metrica_id);
      if (value.adid != null) ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.adid);
      if (value.distinct_id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.distinct_id);
      if (value.uuid != null) ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.uuid);
      if (value.push_token != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.push_token);
      if (value.last_seen != null) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.last_seen);
      if (value.created_at != null) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.created_at);
      if (value.updated_at != null) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.updated_at);
      if (value.timezone != null) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.timezone);
      // Each element of groups is written under tag 12, and an empty list writes nothing.
      ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 12, value.groups);
      if (value.device_id_hash != null) ProtoAdapter.UINT64.encodeWithTag(writer, 13, value.device_id_hash);
      // Unknown fields are written last, as raw bytes, so a platform value that was kept as
      // unknown comes back out after tag 13 rather than in its original position.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Device decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage once the field loop ends, so the
      // reader checks that this message's bytes were read in full.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; until then each pass reads exactly one
      // field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For a singular field that appears more than once, the setter overwrites, so the last
          // value read wins; two tag 8 fields leave only the second last_seen.
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: {
            try {
              builder.platform(Device.Platform.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognised platform number is not lost: with 7 on the wire, platform stays
              // null and tag 2 with varint 7 is kept among the unknown fields, then written again
              // on encode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.metrica_id(ProtoAdapter.BYTES.decode(reader)); break;
          case 4: builder.adid(ProtoAdapter.BYTES.decode(reader)); break;
          case 5: builder.distinct_id(ProtoAdapter.BYTES.decode(reader)); break;
          case 6: builder.uuid(ProtoAdapter.BYTES.decode(reader)); break;
          case 7: builder.push_token(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.last_seen(ProtoAdapter.INT64.decode(reader)); break;
          case 9: builder.created_at(ProtoAdapter.INT64.decode(reader)); break;
          case 10: builder.updated_at(ProtoAdapter.INT64.decode(reader)); break;
          case 11: builder.timezone(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag 12 field appends one element, so duplicates are kept and the order on the
          // wire is preserved.
          case 12: builder.groups.add(ProtoAdapter.UINT64.decode(reader)); break;
          case 13: builder.device_id_hash(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Reads the field with the raw adapter for its wire type, so the value can be kept
            // without knowing what it means.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Device redact(Device value) {
      Builder builder = value.newBuilder();
      // No field is marked as redacted, so the known fields pass through unchanged and only the
      // unknown fields are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
