/*
 * Holds an immutable credentials message made of a duid byte string, a provider enum, a token
 * string and a nested AuthCredentialsExtra. It is built, encoded and decoded through the same
 * Builder-and-adapter round trip as the other messages. Decoding fills a Builder tag by tag and
 * hands tag 4 to AuthCredentialsExtra.ADAPTER. Any unrecognized tag, and any provider number the
 * enum lacks, is kept as an unknown field instead of failing the decode. Encoding writes non-null
 * fields in tag order and then the unknown bytes, and redaction recurses into the nested extra.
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

public final class AuthCredentials extends AndroidMessage<AuthCredentials, AuthCredentials.Builder> {
  public static final ProtoAdapter<AuthCredentials> ADAPTER = new ProtoAdapter_AuthCredentials();

  public static final Parcelable.Creator<AuthCredentials> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_DUID = ByteString.EMPTY;

  /**
   * The constant with wire value 0. The constructor does not apply it, so an unset provider stays
   * null.
   */
  public static final AuthProvider DEFAULT_PROVIDER = AuthProvider.unknown;

  public static final String DEFAULT_TOKEN = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString duid;

  /**
   * Written through the enum's own adapter as the constant's number in varint form.
   */
  @WireField(
      tag = 2,
      adapter = "com.zennolix.protobuf.usr.v1.AuthCredentials$AuthProvider#ADAPTER"
  )
  public final AuthProvider provider;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String token;

  /**
   * A nested length-delimited message; when null, tag 4 is left out of the bytes entirely.
   */
  @WireField(
      tag = 4,
      adapter = "com.zennolix.protobuf.usr.v1.AuthCredentialsExtra#ADAPTER"
  )
  public final AuthCredentialsExtra extra;

  public AuthCredentials(ByteString duid, AuthProvider provider, String token,
      AuthCredentialsExtra extra) {
    // Convenience form with no unknown fields, for building in code rather than from decoded
    // bytes.
    this(duid, provider, token, extra, ByteString.EMPTY);
  }

  public AuthCredentials(ByteString duid, AuthProvider provider, String token,
      AuthCredentialsExtra extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.duid = duid;
    this.provider = provider;
    this.token = token;
    this.extra = extra;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.duid = duid;
    builder.provider = provider;
    builder.token = token;
    builder.extra = extra;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AuthCredentials)) return false;
    AuthCredentials o = (AuthCredentials) other;
    // The nested extra is compared with its own equals, which also counts that message's unknown
    // fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(duid, o.duid)
        && Internal.equals(provider, o.provider)
        && Internal.equals(token, o.token)
        && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    // Same lazy cache as the other messages, with 0 meaning not yet computed; the nested extra
    // adds its own cached hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (duid != null ? duid.hashCode() : 0);
      result = result * 37 + (provider != null ? provider.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (duid != null) builder.append(", duid=").append(duid);
    if (provider != null) builder.append(", provider=").append(provider);
    if (token != null) builder.append(", token=").append(token);
    if (extra != null) builder.append(", extra=").append(extra);
    return builder.replace(0, 2, "AuthCredentials{").append('}').toString();
  }

  /**
   * Each constant carries the number written on the wire. Numbers must stay unique and match the
   * cases in fromValue, or encode and decode will disagree.
   */
  public enum AuthProvider implements WireEnum {
    unknown(0),

    fb(1),

    ok(2),

    tg(3),

    vb(4),

    vk(5),

    ya(6),

    gg(7),

    am(8);

    public static final ProtoAdapter<AuthProvider> ADAPTER = ProtoAdapter.newEnumAdapter(AuthProvider.class);

    private final int value;

    AuthProvider(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Returns null for any number outside 0 to 8, for example fromValue(9), so callers must handle
     * null rather than assume a constant.
     */
    public static AuthProvider fromValue(int value) {
      switch (value) {
        case 0: return unknown;
        case 1: return fb;
        case 2: return ok;
        case 3: return tg;
        case 4: return vb;
        case 5: return vk;
        case 6: return ya;
        case 7: return gg;
        case 8: return am;
        default: return null;
      }
    }
  }

  /**
   * Mutable holder used by decode and by callers. Fields start null, and each setter returns the
   * builder for chaining.
   */
  public static final class Builder extends Message.Builder<AuthCredentials, Builder> {
    public ByteString duid;

    public AuthProvider provider;

    public String token;

    public AuthCredentialsExtra extra;

    public Builder() {
    }

    public Builder duid(ByteString duid) {
      this.duid = duid;
      return this;
    }

    public Builder provider(AuthProvider provider) {
      this.provider = provider;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public Builder extra(AuthCredentialsExtra extra) {
      this.extra = extra;
      return this;
    }

    @Override
    public AuthCredentials build() {
      return new AuthCredentials(duid, provider, token, extra, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AuthCredentials extends ProtoAdapter<AuthCredentials> {
    ProtoAdapter_AuthCredentials() {
      super(FieldEncoding.LENGTH_DELIMITED, AuthCredentials.class);
    }

    @Override
    public int encodedSize(AuthCredentials value) {
      // The nested extra's size includes its tag and length prefix. For example, provider vk
      // (value 5) costs 1 tag byte + 1 varint byte = 2.
      return (value.duid != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.duid) : 0)
          + (value.provider != null ? AuthProvider.ADAPTER.encodedSizeWithTag(2, value.provider) : 0)
          + (value.token != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.token) : 0)
          + (value.extra != null ? AuthCredentialsExtra.ADAPTER.encodedSizeWithTag(4, value.extra) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AuthCredentials value) throws IOException {
      if (value.duid != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.duid);
      if (value.provider != null) AuthProvider.ADAPTER.encodeWithTag(writer, 2, value.provider);
      if (value.token != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.token);
      if (value.extra != null) AuthCredentialsExtra.ADAPTER.encodeWithTag(writer, 4, value.extra);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AuthCredentials decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.duid(ProtoAdapter.BYTES.decode(reader)); break;
          // An unknown provider number makes the enum adapter throw. Storing that number as a
          // VARINT unknown field keeps it for re-encoding; for example, value 12 leaves provider
          // unset and writes tag 2 with 12 again.
          case 2: {
            try {
              builder.provider(AuthProvider.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.token(ProtoAdapter.STRING.decode(reader)); break;
          // Recurses into the nested adapter, which reads only that field's length-delimited
          // bytes; a second tag 4 replaces the first rather than merging with it.
          case 4: builder.extra(AuthCredentialsExtra.ADAPTER.decode(reader)); break;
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
    public AuthCredentials redact(AuthCredentials value) {
      Builder builder = value.newBuilder();
      // Redacts the nested extra as well, so unknown fields are stripped at both levels while the
      // other fields are copied unchanged.
      if (builder.extra != null) builder.extra = AuthCredentialsExtra.ADAPTER.redact(builder.extra);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
