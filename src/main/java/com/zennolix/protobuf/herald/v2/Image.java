/*
 * Image describes an image by an ImageType, its payload bytes and an optional nested Secure
 * message, which holds an access kind and a basic-auth username and password. Each message type
 * has its own ADAPTER. Image's codec writes tags 1, 2 and 9 and hands tag 9 to Secure.ADAPTER,
 * which in turn uses the SecurityKind enum adapter, in the same way that tag 1 uses ImageType's
 * adapter. Decoding fills the matching builder and calls build, and unknown tags and unrecognised
 * enum numbers are kept as unknown fields so that re-encoding writes them again. Instances are
 * immutable and are changed through newBuilder and build.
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

import okio.ByteString;

public final class Image extends AndroidMessage<Image, Image.ImageBuilder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Image> ADAPTER = new ProtoAdapter<Image>(
      FieldEncoding.LENGTH_DELIMITED, 
      Image.class) {
    @Override
    public int encodedSize(Image value) {
      // This sums the tagged size of each non-null field plus the stored unknown bytes. It has to
      // match encode byte for byte, because when Image is nested in another message this size
      // becomes its length prefix.
      return (value.type != null ? ImageType.ADAPTER.encodedSizeWithTag(1, value.type) : 0)
          + (value.content != null ? ProtoAdapter.BYTES.encodedSizeWithTag(2, value.content) : 0)
          + (value.secure != null ? Secure.ADAPTER.encodedSizeWithTag(9, value.secure) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Image value) throws IOException {
      // Fields go out in tag order 1, 2, 9, with the unknown bytes last. Tags 3 to 8 are not
      // fields here, so any of them seen in decode end up among the unknown bytes.
      if (value.type != null) ImageType.ADAPTER.encodeWithTag(writer, 1, value.type);
      if (value.content != null) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.content);
      if (value.secure != null) Secure.ADAPTER.encodeWithTag(writer, 9, value.secure);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Image decode(ProtoReader reader) throws IOException {
      ImageBuilder builder = new ImageBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // An enum number that ImageType does not list, such as 7, throws
          // EnumConstantNotFoundException. The number is then stored as an unknown varint under
          // tag 1 and type keeps its earlier value, so the number still survives a round trip.
          case 1: {
            try {
              builder.setType(ImageType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // A repeat of tag 2 or tag 9 overwrites the earlier value in the builder.
          case 2: builder.setContent(ProtoAdapter.BYTES.decode(reader)); break;
          case 9: builder.setSecure(Secure.ADAPTER.decode(reader)); break;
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

    @Override
    public Image redact(Image value) {
      ImageBuilder builder = value.newBuilder();
      // Only the nested Secure is redacted, through its own adapter. type and content are kept,
      // and the unknown fields at this level are dropped.
      if (builder.secure != null) builder.secure = Secure.ADAPTER.redact(builder.secure);
      builder.clearUnknownFields();
      return builder.build();
    }
  };

  public static final Parcelable.Creator<Image> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * The default named for type is NO_IMAGE, wire number 0. decode does not fill it in, so when tag
   * 1 is absent, type stays null.
   */
  public static final ImageType DEFAULT_TYPE = ImageType.NO_IMAGE;

  public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;

  @WireField(
      adapter = "com.zennolix.protobuf.herald.v2.Image$ImageType#ADAPTER",
      tag = 1
  )
  public final ImageType type;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      tag = 2
  )
  public final ByteString content;

  @WireField(
      adapter = "com.zennolix.protobuf.herald.v2.Image$Secure#ADAPTER",
      tag = 9
  )
  public final Secure secure;

  /**
   * The values are stored as given. Any field may be null, and null fields are left out of encode,
   * encodedSize, equals and toString.
   */
  public Image(ImageType type, ByteString content, Secure secure, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.content = content;
    this.secure = secure;
  }

  @Override
  public ImageBuilder newBuilder() {
    ImageBuilder builder = new ImageBuilder();
    builder.type = type;
    builder.content = content;
    builder.secure = secure;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Image)) return false;
    Image o = (Image) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(content, o.content)
        && Internal.equals(secure, o.secure);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (secure != null ? secure.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    if (content != null) builder.append(", content=").append(content);
    if (secure != null) builder.append(", secure=").append(secure);
    return builder.replace(0, 2, "Image{").append('}').toString();
  }

  /**
   * These getValue numbers are what the adapter writes as a varint under tag 1.
   */
  public static enum ImageType implements WireEnum {
    NO_IMAGE(0),

    URL(1),

    BASE64(2),

    BYTES(3);

    /**
     * This adapter is built from the enum class and maps numbers through the declared constants.
     * For a number it does not know, it throws EnumConstantNotFoundException, which Image's decode
     * catches.
     */
    public static final ProtoAdapter<ImageType> ADAPTER = ProtoAdapter.newEnumAdapter(ImageType.class);

    private final int value;

    private ImageType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * This maps a wire number to its constant. Anything outside 0 to 3, including negatives,
     * returns null instead of throwing.
     */
    public static ImageType fromValue(int value) {
      switch (value) {
        case 0: return NO_IMAGE;
        case 1: return URL;
        case 2: return BASE64;
        case 3: return BYTES;
        default: return null;
      }
    }
  }

  /**
   * Its fields start null. build passes them, together with the unknown fields collected so far,
   * into a new immutable Image.
   */
  public static final class ImageBuilder extends Message.Builder<Image, ImageBuilder> {
    public ImageType type;

    public ByteString content;

    public Secure secure;

    public ImageBuilder setType(ImageType type) {
      this.type = type;
      return this;
    }

    public ImageBuilder setContent(ByteString content) {
      this.content = content;
      return this;
    }

    public ImageBuilder setSecure(Secure secure) {
      this.secure = secure;
      return this;
    }

    @Override
    public Image build() {
      return new Image(type, content, secure, super.buildUnknownFields());
    }
  }

  /**
   * Secure is a nested message with kind on tag 1 and the basic-auth username and password on tags
   * 2 and 3. Each of these is optional and is written only when it is non-null.
   */
  public static final class Secure extends AndroidMessage<Secure, Secure.SecureBuilder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<Secure> ADAPTER = new ProtoAdapter<Secure>(
        FieldEncoding.LENGTH_DELIMITED, 
        Secure.class) {
      @Override
      public int encodedSize(Secure value) {
        // The same rule as in Image.encodedSize applies: each term must match its write in encode,
        // and null fields count 0.
        return (value.kind != null ? SecurityKind.ADAPTER.encodedSizeWithTag(1, value.kind) : 0)
            + (value.basicAuthUsername != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.basicAuthUsername) : 0)
            + (value.basicAuthPassword != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.basicAuthPassword) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, Secure value) throws IOException {
        if (value.kind != null) SecurityKind.ADAPTER.encodeWithTag(writer, 1, value.kind);
        if (value.basicAuthUsername != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.basicAuthUsername);
        if (value.basicAuthPassword != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.basicAuthPassword);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public Secure decode(ProtoReader reader) throws IOException {
        SecureBuilder builder = new SecureBuilder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // An unlisted SecurityKind number, such as 5, is kept as an unknown varint on tag 1
            // instead of failing the whole decode.
            case 1: {
              try {
                builder.setKind(SecurityKind.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 2: builder.setBasicAuthUsername(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.setBasicAuthPassword(ProtoAdapter.STRING.decode(reader)); break;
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

      @Override
      public Secure redact(Secure value) {
        // Here redaction only clears the unknown fields; kind, basicAuthUsername and
        // basicAuthPassword are copied unchanged.
        SecureBuilder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    };

    public static final Parcelable.Creator<Secure> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * The default named for kind is NOT_SECURED, number 0. When tag 1 is absent, kind still
     * decodes to null.
     */
    public static final SecurityKind DEFAULT_KIND = SecurityKind.NOT_SECURED;

    @WireField(
        adapter = "com.zennolix.protobuf.herald.v2.Image$Secure$SecurityKind#ADAPTER",
        tag = 1
    )
    public final SecurityKind kind;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 2
    )
    public final String basicAuthUsername;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 3
    )
    public final String basicAuthPassword;

    public Secure(SecurityKind kind, String basicAuthUsername, String basicAuthPassword,
        ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.kind = kind;
      this.basicAuthUsername = basicAuthUsername;
      this.basicAuthPassword = basicAuthPassword;
    }

    @Override
    public SecureBuilder newBuilder() {
      SecureBuilder builder = new SecureBuilder();
      builder.kind = kind;
      builder.basicAuthUsername = basicAuthUsername;
      builder.basicAuthPassword = basicAuthPassword;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Secure)) return false;
      Secure o = (Secure) other;
      // Two Secure values are equal only when their unknown bytes and all three fields match, with
      // null equal only to null.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(kind, o.kind)
          && Internal.equals(basicAuthUsername, o.basicAuthUsername)
          && Internal.equals(basicAuthPassword, o.basicAuthPassword);
    }

    @Override
    public int hashCode() {
      // The result is cached in the inherited hashCode field. With all fields null and hash h for
      // the unknown bytes, the result is h*37*37*37, wrapping on int overflow.
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (kind != null ? kind.hashCode() : 0);
        result = result * 37 + (basicAuthUsername != null ? basicAuthUsername.hashCode() : 0);
        result = result * 37 + (basicAuthPassword != null ? basicAuthPassword.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (kind != null) builder.append(", kind=").append(kind);
      if (basicAuthUsername != null) builder.append(", basic_auth_username=").append(basicAuthUsername);
      if (basicAuthPassword != null) builder.append(", basic_auth_password=").append(basicAuthPassword);
      // The labels use the snake_case proto names, and the first ", " becomes "Secure{". For
      // example, kind alone prints as "Secure{kind=SECURE_BASIC_AUTH}".
      return builder.replace(0, 2, "Secure{").append('}').toString();
    }

    public static enum SecurityKind implements WireEnum {
      NOT_SECURED(0),

      SECURE_BASIC_AUTH(1);

      public static final ProtoAdapter<SecurityKind> ADAPTER = ProtoAdapter.newEnumAdapter(SecurityKind.class);

      private final int value;

      private SecurityKind(int value) {
        this.value = value;
      }

      @Override
      public int getValue() {
        return value;
      }

      /**
       * Only 0 and 1 map to constants, and any other number returns null.
       */
      public static SecurityKind fromValue(int value) {
        switch (value) {
          case 0: return NOT_SECURED;
          case 1: return SECURE_BASIC_AUTH;
          default: return null;
        }
      }
    }

    /**
     * Its fields start null, and each setter returns the builder for chaining. build wraps the
     * fields and the collected unknown fields into a new immutable Secure.
     */
    public static final class SecureBuilder extends Message.Builder<Secure, SecureBuilder> {
      public SecurityKind kind;

      public String basicAuthUsername;

      public String basicAuthPassword;

      public SecureBuilder setKind(SecurityKind kind) {
        this.kind = kind;
        return this;
      }

      public SecureBuilder setBasicAuthUsername(String basicAuthUsername) {
        this.basicAuthUsername = basicAuthUsername;
        return this;
      }

      public SecureBuilder setBasicAuthPassword(String basicAuthPassword) {
        this.basicAuthPassword = basicAuthPassword;
        return this;
      }

      @Override
      public Secure build() {
        return new Secure(kind, basicAuthUsername, basicAuthPassword, super.buildUnknownFields());
      }
    }
  }
}
