/*
 * Holds one device's identifying values as an immutable protobuf message for the Wire runtime,
 * with eight optional fields keyed by tags 1 to 8. Instances come from the constructors, from
 * Builder (either fresh or seeded by newBuilder), or from ADAPTER.decode. ADAPTER.encode and
 * encodedSize turn them back into bytes, and CREATOR parcels them on Android through that same
 * adapter. An absent field is null rather than its DEFAULT_ value, which is why encode,
 * encodedSize, equals, hashCode and toString all check for null. Field numbers the class does not
 * know, and platform numbers the Platform enum cannot map, are kept as unknown fields and written
 * back unchanged.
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

public final class DeviceCredentials extends AndroidMessage<DeviceCredentials, DeviceCredentials.Builder> {
  /**
   * CREATOR's initializer reads ADAPTER, and static fields initialise top to bottom, so ADAPTER
   * has to stay declared above CREATOR or CREATOR would be built from null.
   */
  public static final ProtoAdapter<DeviceCredentials> ADAPTER = new ProtoAdapter_DeviceCredentials();

  public static final Parcelable.Creator<DeviceCredentials> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * None of the DEFAULT_ constants is applied by the constructors or the decoder, so an absent
   * field stays null and callers that want a default fall back to these values themselves.
   */
  public static final ByteString DEFAULT_ADID = ByteString.EMPTY;

  public static final ByteString DEFAULT_DEVICE_ID = ByteString.EMPTY;

  public static final ByteString DEFAULT_DISTINCT_ID = ByteString.EMPTY;

  public static final Platform DEFAULT_PLATFORM = Platform.unknown;

  public static final String DEFAULT_TOKEN = "";

  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;

  public static final Integer DEFAULT_TIMEZONE = 0;

  public static final ByteString DEFAULT_TMX_ID = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString adid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString device_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString distinct_id;

  @WireField(
      tag = 4,
      adapter = "com.zennolix.protobuf.usr.v1.DeviceCredentials$Platform#ADAPTER"
  )
  public final Platform platform;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String token;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString uuid;

  /**
   * Signed 32-bit value; as with any protobuf int32, a negative number is written as a ten-byte
   * varint.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer timezone;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString tmx_id;

  public DeviceCredentials(ByteString adid, ByteString device_id, ByteString distinct_id, Platform platform, String token, ByteString uuid, Integer timezone, ByteString tmx_id) {
    this(adid, device_id, distinct_id, platform, token, uuid, timezone, tmx_id, ByteString.EMPTY);
  }

  /**
   * Stores the references as given, with no null checks. unknownFields carries the raw tag and
   * value bytes collected during decoding, and encode writes them back out.
   */
  public DeviceCredentials(ByteString adid, ByteString device_id, ByteString distinct_id, Platform platform, String token, ByteString uuid, Integer timezone, ByteString tmx_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.adid = adid;
    this.device_id = device_id;
    this.distinct_id = distinct_id;
    this.platform = platform;
    this.token = token;
    this.uuid = uuid;
    this.timezone = timezone;
    this.tmx_id = tmx_id;
  }

  /**
   * Copies every field and the unknown-field bytes into a fresh Builder, so editing the builder
   * and calling build yields a new message while this one stays unchanged.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.adid = adid;
    builder.device_id = device_id;
    builder.distinct_id = distinct_id;
    builder.platform = platform;
    builder.token = token;
    builder.uuid = uuid;
    builder.timezone = timezone;
    builder.tmx_id = tmx_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Equality needs all eight fields and the unknown-field bytes to match, so a message decoded
   * with an extra unknown tag is not equal to one decoded without it.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeviceCredentials)) return false;
    DeviceCredentials o = (DeviceCredentials) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(adid, o.adid)
        && Internal.equals(device_id, o.device_id)
        && Internal.equals(distinct_id, o.distinct_id)
        && Internal.equals(platform, o.platform)
        && Internal.equals(token, o.token)
        && Internal.equals(uuid, o.uuid)
        && Internal.equals(timezone, o.timezone)
        && Internal.equals(tmx_id, o.tmx_id);
  }

  /**
   * Caches the result in the inherited hashCode field, which works because every field is final.
   * Each field is folded in with a multiplier of 37, and a null field counts as 0. A message whose
   * hash comes out as exactly 0 looks not yet computed and is recalculated on every call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (adid != null ? adid.hashCode() : 0);
      result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
      result = result * 37 + (distinct_id != null ? distinct_id.hashCode() : 0);
      result = result * 37 + (platform != null ? platform.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      result = result * 37 + (timezone != null ? timezone.hashCode() : 0);
      result = result * 37 + (tmx_id != null ? tmx_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Appends a ", name=value" piece for each non-null field, then replaces the first two characters
   * with the class prefix. With only platform set to ios, ", platform=ios" becomes
   * "DeviceCredentials{platform=ios}". With every field null the builder is empty, replace clamps
   * its end to length 0, and the result is "DeviceCredentials{}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (adid != null) builder.append(", adid=").append(adid);
    if (device_id != null) builder.append(", device_id=").append(device_id);
    if (distinct_id != null) builder.append(", distinct_id=").append(distinct_id);
    if (platform != null) builder.append(", platform=").append(platform);
    if (token != null) builder.append(", token=").append(token);
    if (uuid != null) builder.append(", uuid=").append(uuid);
    if (timezone != null) builder.append(", timezone=").append(timezone);
    if (tmx_id != null) builder.append(", tmx_id=").append(tmx_id);
    return builder.replace(0, 2, "DeviceCredentials{").append('}').toString();
  }

  public enum Platform implements WireEnum {
    unknown(0),

    android(1),

    ios(2),

    windows(3),

    superapp(4);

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
     * Returns null for any number outside 0 to 4. The enum ADAPTER reports that case as
     * EnumConstantNotFoundException, which decode catches so the number is kept as an unknown
     * field.
     */
    public static Platform fromValue(int value) {
      switch (value) {
        case 0: return unknown;
        case 1: return android;
        case 2: return ios;
        case 3: return windows;
        case 4: return superapp;
        default: return null;
      }
    }
  }

  /**
   * Mutable counterpart of the message. Every field starts null and each setter only assigns and
   * returns this for chaining, so a field that is never set builds as null.
   */
  public static final class Builder extends Message.Builder<DeviceCredentials, Builder> {
    public ByteString adid;

    public ByteString device_id;

    public ByteString distinct_id;

    public Platform platform;

    public String token;

    public ByteString uuid;

    public Integer timezone;

    public ByteString tmx_id;

    public Builder() {
    }

    public Builder adid(ByteString adid) {
      this.adid = adid;
      return this;
    }

    public Builder device_id(ByteString device_id) {
      this.device_id = device_id;
      return this;
    }

    public Builder distinct_id(ByteString distinct_id) {
      this.distinct_id = distinct_id;
      return this;
    }

    public Builder platform(Platform platform) {
      this.platform = platform;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public Builder uuid(ByteString uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder timezone(Integer timezone) {
      this.timezone = timezone;
      return this;
    }

    public Builder tmx_id(ByteString tmx_id) {
      this.tmx_id = tmx_id;
      return this;
    }

    @Override
    public DeviceCredentials build() {
      return new DeviceCredentials(adid, device_id, distinct_id, platform, token, uuid, timezone, tmx_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DeviceCredentials extends ProtoAdapter<DeviceCredentials> {
    ProtoAdapter_DeviceCredentials() {
      super(FieldEncoding.LENGTH_DELIMITED, DeviceCredentials.class);
    }

    /**
     * Must mirror encode exactly, with the same null checks and tags plus the raw unknown-field
     * bytes; otherwise the length prefix written for an enclosing message would not match the
     * bytes actually produced. For example, a message with only timezone set to 5 sizes to 2
     * bytes: one tag byte for field 7 and one varint byte.
     */
    @Override
    public int encodedSize(DeviceCredentials value) {
      return (value.adid != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.adid) : 0)
          + (value.device_id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(2, value.device_id) : 0)
          + (value.distinct_id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(3, value.distinct_id) : 0)
          + (value.platform != null ? Platform.ADAPTER.encodedSizeWithTag(4, value.platform) : 0)
          + (value.token != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.token) : 0)
          + (value.uuid != null ? ProtoAdapter.BYTES.encodedSizeWithTag(6, value.uuid) : 0)
          + (value.timezone != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.timezone) : 0)
          + (value.tmx_id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(8, value.tmx_id) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes the present fields in tag order, then appends the unknown fields verbatim. Only null
     * is skipped, so a default-looking value such as an empty token or a timezone of 0 is still
     * written.
     */
    @Override
    public void encode(ProtoWriter writer, DeviceCredentials value) throws IOException {
      if (value.adid != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.adid);
      if (value.device_id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.device_id);
      if (value.distinct_id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.distinct_id);
      if (value.platform != null) Platform.ADAPTER.encodeWithTag(writer, 4, value.platform);
      if (value.token != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.token);
      if (value.uuid != null) ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.uuid);
      if (value.timezone != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.timezone);
      if (value.tmx_id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 8, value.tmx_id);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tag by tag until nextTag returns -1 at the end of this message's bytes. A scalar tag
     * that appears twice overwrites the earlier value, so the last occurrence wins.
     */
    @Override
    public DeviceCredentials decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // This token is the reader's position marker for beginMessage and endMessage and is
      // unrelated to the token field; the two calls must pair up around the loop.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.adid(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.device_id(ProtoAdapter.BYTES.decode(reader)); break;
          case 3: builder.distinct_id(ProtoAdapter.BYTES.decode(reader)); break;
          case 4: {
            // An unmapped platform number, say 9, leaves platform null and stores 9 as a VARINT
            // unknown field under tag 4, so re-encoding writes it back.
            try {
              builder.platform(Platform.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: builder.token(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.uuid(ProtoAdapter.BYTES.decode(reader)); break;
          case 7: builder.timezone(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.tmx_id(ProtoAdapter.BYTES.decode(reader)); break;
          // Any other tag is read raw according to its wire encoding and kept with that encoding,
          // so encode can copy it back out unchanged.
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

    /**
     * Drops only the unknown fields. No known field is marked for redaction, so all eight values
     * remain in the returned copy.
     */
    @Override
    public DeviceCredentials redact(DeviceCredentials value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
