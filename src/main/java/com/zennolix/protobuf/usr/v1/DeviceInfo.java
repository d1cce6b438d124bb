/*
 * Holds a device record as an immutable Wire protobuf message with Android Parcelable support:
 * opaque id bytes, a platform enum, a nested build record with two version strings, and opaque
 * locality bytes. Each field may be null, meaning it was not set. Callers fill a Builder and call
 * build(), or use newBuilder() to change a copy of an existing message. The private adapter writes
 * every non-null field under its tag, then the saved unknown bytes; it decodes tags back into a
 * Builder, and it redacts by dropping unknown fields. BuildInfo repeats the same message, builder
 * and adapter pattern one level down.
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

/**
 * Base info about device
 */
public final class DeviceInfo extends AndroidMessage<DeviceInfo, DeviceInfo.Builder> {
  /**
   * This one adapter serves the constructors through super(), CREATOR, and every encode or decode
   * of this message. The WireField adapter strings name ADAPTER fields by class and field name, so
   * renaming one breaks those references.
   */
  public static final ProtoAdapter<DeviceInfo> ADAPTER = new ProtoAdapter_DeviceInfo();

  /**
   * Lets Android rebuild a DeviceInfo from a Parcel by running the bytes through ADAPTER.
   */
  public static final Parcelable.Creator<DeviceInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_DUID = ByteString.EMPTY;

  public static final Platform DEFAULT_PLATFORM = Platform.unknown;

  public static final ByteString DEFAULT_LOCALITY = ByteString.EMPTY;

  /**
   * Device unique id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString duid;

  /**
   * Platform the application is installed on
   */
  @WireField(
      tag = 2,
      adapter = "com.zennolix.protobuf.usr.v1.DeviceInfo$Platform#ADAPTER"
  )
  public final Platform platform;

  /**
   * Build information
   */
  @WireField(
      tag = 3,
      adapter = "com.zennolix.protobuf.usr.v1.DeviceInfo$BuildInfo#ADAPTER"
  )
  public final BuildInfo build_info;

  /**
   * Encoded locality data
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString locality;

  /**
   * For messages built in code, which carry no unrecognised tags, so the unknown-field bytes are
   * empty.
   */
  public DeviceInfo(ByteString duid, Platform platform, BuildInfo build_info,
      ByteString locality) {
    this(duid, platform, build_info, locality, ByteString.EMPTY);
  }

  public DeviceInfo(ByteString duid, Platform platform, BuildInfo build_info,
      ByteString locality, ByteString unknownFields) {
    // The adapter and the raw unknown bytes go to the base class; the four fields are stored as
    // given, nulls included.
    super(ADAPTER, unknownFields);
    this.duid = duid;
    this.platform = platform;
    this.build_info = build_info;
    this.locality = locality;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so calling build() on an untouched builder gives a
    // message equal to this one.
    Builder builder = new Builder();
    builder.duid = duid;
    builder.platform = platform;
    builder.build_info = build_info;
    builder.locality = locality;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeviceInfo)) return false;
    DeviceInfo o = (DeviceInfo) other;
    // Unknown fields are compared first, so two messages with identical declared fields but
    // different unrecognised tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(duid, o.duid)
        && Internal.equals(platform, o.platform)
        && Internal.equals(build_info, o.build_info)
        && Internal.equals(locality, o.locality);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose real hash is 0 is recomputed on every call. Fields fold in declaration order
    // with multiplier 37, and a null field counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (duid != null ? duid.hashCode() : 0);
      result = result * 37 + (platform != null ? platform.hashCode() : 0);
      result = result * 37 + (build_info != null ? build_info.hashCode() : 0);
      result = result * 37 + (locality != null ? locality.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (duid != null) builder.append(", duid=").append(duid);
    if (platform != null) builder.append(", platform=").append(platform);
    if (build_info != null) builder.append(", build_info=").append(build_info);
    if (locality != null) builder.append(", locality=").append(locality);
    // Each present field was appended with a leading ", "; replacing the first two characters
    // turns that separator into the header. With no field set the builder is empty, replace clamps
    // its end to the length, and the result is "DeviceInfo{}".
    return builder.replace(0, 2, "DeviceInfo{").append('}').toString();
  }

  /**
   * Each constant's number is what goes on the wire. A new constant also needs a matching case in
   * fromValue.
   */
  public enum Platform implements WireEnum {
    unknown(0),

    android(1),

    ios(2),

    windows(3),

    web(4);

    /**
     * Decoding a number that has no constant makes this adapter throw
     * EnumConstantNotFoundException, which DeviceInfo's decode catches.
     */
    public static final ProtoAdapter<Platform> ADAPTER = ProtoAdapter.newEnumAdapter(Platform.class);

    private final int value;

    Platform(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Platform fromValue(int value) {
      // Maps a wire number to its constant, for example 3 gives windows, and any number without a
      // case, such as 9, gives null.
      switch(value) {
        case 0: return unknown;
        case 1: return android;
        case 2: return ios;
        case 3: return windows;
        case 4: return web;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Nested message with two optional strings, encoded under tag 3 of DeviceInfo.
   */
  public static final class BuildInfo extends AndroidMessage<BuildInfo, BuildInfo.Builder> {
    public static final ProtoAdapter<BuildInfo> ADAPTER = new ProtoAdapter_BuildInfo();

    public static final Parcelable.Creator<BuildInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_APP_VERSION = "";

    public static final String DEFAULT_BUILD_NUMBER = "";

    /**
     * Application version
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String app_version;

    /**
     * Build number of the version
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String build_number;

    /**
     * For values built in code, with no unknown fields.
     */
    public BuildInfo(String app_version, String build_number) {
      this(app_version, build_number, ByteString.EMPTY);
    }

    public BuildInfo(String app_version, String build_number, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.app_version = app_version;
      this.build_number = build_number;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.app_version = app_version;
      builder.build_number = build_number;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof BuildInfo)) return false;
      BuildInfo o = (BuildInfo) other;
      // Unknown fields take part in equality here as well.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(app_version, o.app_version)
          && Internal.equals(build_number, o.build_number);
    }

    @Override
    public int hashCode() {
      // Uses the same lazy caching as DeviceInfo, where 0 means not yet computed.
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (app_version != null ? app_version.hashCode() : 0);
        result = result * 37 + (build_number != null ? build_number.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (app_version != null) builder.append(", app_version=").append(app_version);
      if (build_number != null) builder.append(", build_number=").append(build_number);
      // With neither string set, the result is "BuildInfo{}".
      return builder.replace(0, 2, "BuildInfo{").append('}').toString();
    }

    /**
     * Fields are public and the setters return this for chaining. Nothing is validated, so build()
     * accepts nulls in either field.
     */
    public static final class Builder extends Message.Builder<BuildInfo, Builder> {
      public String app_version;

      public String build_number;

      public Builder() {
      }

      /**
       * Application version
       */
      public Builder app_version(String app_version) {
        this.app_version = app_version;
        return this;
      }

      /**
       * Build number of the version
       */
      public Builder build_number(String build_number) {
        this.build_number = build_number;
        return this;
      }

      @Override
      public BuildInfo build() {
        // buildUnknownFields() gathers the tags that decode recorded through addUnknownField.
        return new BuildInfo(app_version, build_number, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_BuildInfo extends ProtoAdapter<BuildInfo> {
      ProtoAdapter_BuildInfo() {
        super(FieldEncoding.LENGTH_DELIMITED, BuildInfo.class);
      }

      @Override
      public int encodedSize(BuildInfo value) {
        // This must count exactly the bytes encode writes, using the same null checks, because an
        // enclosing message uses it for the length prefix. For example, app_version "1.2" costs 1
        // tag byte, 1 length byte and 3 data bytes, 5 in all.
        return (value.app_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_version) : 0)
            + (value.build_number != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.build_number) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, BuildInfo value) throws IOException {
        if (value.app_version != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_version);
        if (value.build_number != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.build_number);
        // Unknown bytes are written after the known fields, so they survive a decode and
        // re-encode, though their position relative to known tags may change.
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public BuildInfo decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        // The token from beginMessage must go back to endMessage to close this message's
        // length-delimited region. nextTag returns -1 once that region is used up.
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // If a tag repeats, the later value overwrites the earlier one through the setter.
            case 1: builder.app_version(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.build_number(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              // For an unrecognised tag, its wire type is peeked and the raw value is read so the
              // reader moves past it and the value is kept.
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
      public BuildInfo redact(BuildInfo value) {
        // Keeps both strings and drops only the unknown fields.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Same chaining pattern as BuildInfo.Builder. Any field left null is omitted when encoding.
   */
  public static final class Builder extends Message.Builder<DeviceInfo, Builder> {
    public ByteString duid;

    public Platform platform;

    public BuildInfo build_info;

    public ByteString locality;

    public Builder() {
    }

    /**
     * Device unique id
     */
    public Builder duid(ByteString duid) {
      this.duid = duid;
      return this;
    }

    /**
     * Platform the application is installed on
     */
    public Builder platform(Platform platform) {
      this.platform = platform;
      return this;
    }

    /**
     * Build information
     */
    public Builder build_info(BuildInfo build_info) {
      this.build_info = build_info;
      return this;
    }

    /**
     * Encoded locality data
     */
    public Builder locality(ByteString locality) {
      this.locality = locality;
      return this;
    }

    @Override
    public DeviceInfo build() {
      return new DeviceInfo(duid, platform, build_info, locality, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DeviceInfo extends ProtoAdapter<DeviceInfo> {
    ProtoAdapter_DeviceInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, DeviceInfo.class);
    }

    @Override
    public int encodedSize(DeviceInfo value) {
      // Must match encode field by field. For example, a 16-byte duid costs 1 tag byte, 1 length
      // byte and 16 data bytes, 18 in all. The build_info term includes that message's own length
      // prefix.
      return (value.duid != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.duid) : 0)
          + (value.platform != null ? Platform.ADAPTER.encodedSizeWithTag(2, value.platform) : 0)
          + (value.build_info != null ? BuildInfo.ADAPTER.encodedSizeWithTag(3, value.build_info) : 0)
          + (value.locality != null ? ProtoAdapter.BYTES.encodedSizeWithTag(4, value.locality) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeviceInfo value) throws IOException {
      if (value.duid != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.duid);
      // Only null is skipped, so platform set to unknown is still written, as varint 0 under tag
      // 2, costing 2 bytes.
      if (value.platform != null) Platform.ADAPTER.encodeWithTag(writer, 2, value.platform);
      if (value.build_info != null) BuildInfo.ADAPTER.encodeWithTag(writer, 3, value.build_info);
      if (value.locality != null) ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.locality);
      // Unknown bytes go last, after the four known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeviceInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.duid(ProtoAdapter.BYTES.decode(reader)); break;
          // An enum number with no constant is not lost. For example, value 7 is stored as an
          // unknown varint under tag 2, platform keeps whatever it held before (null if unset),
          // and re-encoding writes the 7 back out.
          case 2: {
            try {
              builder.platform(Platform.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // The nested adapter reads its own length-delimited body, including any unknown fields
          // inside it.
          case 3: builder.build_info(BuildInfo.ADAPTER.decode(reader)); break;
          case 4: builder.locality(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // An unrecognised tag is read by its peeked wire type and kept as an unknown field.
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
    public DeviceInfo redact(DeviceInfo value) {
      Builder builder = value.newBuilder();
      // Nested redaction runs first, so unknown fields are stripped from build_info as well as
      // from this message. All declared values are kept.
      if (builder.build_info != null) builder.build_info = BuildInfo.ADAPTER.redact(builder.build_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
