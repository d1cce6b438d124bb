/*
 * Context is a message that carries one optional string, useragent, on tag 1, plus any unknown
 * fields. ADAPTER encodes, sizes, decodes and redacts it, and Catalogs uses this adapter for its
 * tag-2 field. Decoding fills a ContextBuilder and calls build, while newBuilder copies the fields
 * back out so that an immutable instance can be turned into a changed new one.
 */
package com.zennolix.protobuf.herald.v2;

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

public final class Context extends AndroidMessage<Context, Context.ContextBuilder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Context> ADAPTER = new ProtoAdapter<Context>(
      FieldEncoding.LENGTH_DELIMITED, 
      Context.class) {
    @Override
    public int encodedSize(Context value) {
      // A null useragent writes nothing and adds 0 bytes. An empty string is still written, as its
      // tag plus a zero length.
      return (value.useragent != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.useragent) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Context value) throws IOException {
      if (value.useragent != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.useragent);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Context decode(ProtoReader reader) throws IOException {
      ContextBuilder builder = new ContextBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, the last string read wins.
          case 1: builder.setUseragent(ProtoAdapter.STRING.decode(reader)); break;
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
    public Context redact(Context value) {
      // Only the unknown fields are cleared, and useragent is copied through unchanged.
      ContextBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  };

  public static final Parcelable.Creator<Context> CREATOR = AndroidMessage.newCreator(ADAPTER);

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String useragent;

  /**
   * unknownFields holds the raw bytes of any fields with tags other than 1. build passes an empty
   * value when none were added.
   */
  public Context(String useragent, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.useragent = useragent;
  }

  @Override
  public ContextBuilder newBuilder() {
    ContextBuilder builder = new ContextBuilder();
    builder.useragent = useragent;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Context)) return false;
    Context o = (Context) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(useragent, o.useragent);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The field hash is mixed into the unknown-field hash with multiplier 37, and a null
      // useragent adds 0. For example, an unknown hash h with no useragent gives h*37.
      result = result * 37 + (useragent != null ? useragent.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The label is capitalised, unlike the field name. The leading ", " is then replaced by
    // "Context{", which gives "Context{}" when useragent is null.
    if (useragent != null) builder.append(", Useragent=").append(useragent);
    return builder.replace(0, 2, "Context{").append('}').toString();
  }

  public static final class ContextBuilder extends Message.Builder<Context, ContextBuilder> {
    public String useragent;

    /**
     * The setter returns this builder so that calls chain. Passing null clears the field, so it is
     * left out on encode.
     */
    public ContextBuilder setUseragent(String useragent) {
      this.useragent = useragent;
      return this;
    }

    @Override
    public Context build() {
      return new Context(useragent, super.buildUnknownFields());
    }
  }
}
