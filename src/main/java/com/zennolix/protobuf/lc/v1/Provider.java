/*
 * Defines an immutable message holding two optional strings, uuid at tag 1 and name at tag 2, with
 * its binary codec and builder. decode reads tags into a ProviderBuilder until the message ends
 * and then builds the result. encodedSize and encode skip null fields and append any preserved
 * unknown-field bytes, and the two must agree byte for byte. Providers uses ADAPTER for each
 * element of its repeated field.
 */
package com.zennolix.protobuf.lc.v1;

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

public final class Provider extends AndroidMessage<Provider, Provider.ProviderBuilder> {
  /**
   * Must stay above CREATOR, because static fields initialise in order and newCreator needs a
   * non-null adapter.
   */
  public static final ProtoAdapter<Provider> ADAPTER = new ProviderAdapter();

  public static final Parcelable.Creator<Provider> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String uuid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * A null argument means the field is absent and nothing is written for it; unknownFields keeps
   * the bytes of tags this class does not define.
   */
  public Provider(String uuid, String name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uuid = uuid;
    this.name = name;
  }

  @Override
  public ProviderBuilder newBuilder() {
    // Copies both fields and the unknown bytes, so building the untouched builder gives an equal
    // Provider.
    ProviderBuilder builder = new ProviderBuilder();
    builder.uuid = uuid;
    builder.name = name;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof Provider)) return false;
    Provider other = (Provider) o;
    // Unknown fields count toward equality, so a Provider decoded with an extra tag is not equal
    // to one built from the same uuid and name.
    return unknownFields().equals(other.unknownFields())
        && Internal.equals(uuid, other.uuid)
        && Internal.equals(name, other.name);
  }

  @Override
  public int hashCode() {
    // Zero in the inherited cache means not computed yet; for example, a running 3 and a uuid hash
    // of 4 give 3*37+4 = 115 at the next step.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uuid != null) builder.append(", UUID=").append(uuid);
    if (name != null) builder.append(", name=").append(name);
    // Replaces the leading ", " of the first present field: name "x" alone gives
    // "Provider{name=x}", and no fields give "Provider{}".
    return builder.replace(0, 2, "Provider{").append('}').toString();
  }

  private static final class ProviderAdapter extends ProtoAdapter<Provider> {
    ProviderAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Provider.class);
    }

    @Override
    public int encodedSize(Provider value) {
      // A string field costs one key byte, a varint length and its UTF-8 bytes, so name "abc"
      // gives 1+1+3 = 5; this total must equal what encode writes.
      return (value.uuid != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.uuid) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Provider value) throws IOException {
      if (value.uuid != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uuid);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      // Unknown bytes are written after the known tags, exactly as decode captured them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Provider redact(Provider value) {
      ProviderBuilder builder = value.newBuilder();
      // Keeps uuid and name; only the unknown fields are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public Provider decode(ProtoReader reader) throws IOException {
      ProviderBuilder builder = new ProviderBuilder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1, and a repeated tag 1 or 2 overwrites the earlier
      // value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setUuid(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setName(ProtoAdapter.STRING.decode(reader)); break;
          // Other tags are kept raw with their wire type, so encode can write them back.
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
  }

  /**
   * build passes null fields through unchanged, so an empty builder yields a Provider with both
   * fields absent.
   */
  public static final class ProviderBuilder extends Message.Builder<Provider, ProviderBuilder> {
    public String uuid;

    public String name;

    public ProviderBuilder() {
    }

    public ProviderBuilder setUuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    public ProviderBuilder setName(String name) {
      this.name = name;
      return this;
    }

    @Override
    public Provider build() {
      return new Provider(uuid, name, super.buildUnknownFields());
    }
  }
}
