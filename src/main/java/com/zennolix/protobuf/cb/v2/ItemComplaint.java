package com.zennolix.protobuf.cb.v2;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * One item of a complaint. No file here reads or fills its fields, so they all stay as unknown fields and go back out as they came in.
 */
public final class ItemComplaint extends AndroidMessage<ItemComplaint, ItemComplaint.Builder> {
  public static final ProtoAdapter<ItemComplaint> ADAPTER = new ProtoAdapter_ItemComplaint();

  private static final long serialVersionUID = 0L;

  public ItemComplaint(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    return other == this || (other instanceof ItemComplaint && unknownFields().equals(((ItemComplaint) other).unknownFields()));
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  public static final class Builder extends Message.Builder<ItemComplaint, Builder> {
    @Override
    public ItemComplaint build() {
      return new ItemComplaint(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ItemComplaint extends ProtoAdapter<ItemComplaint> {
    ProtoAdapter_ItemComplaint() {
      super(FieldEncoding.LENGTH_DELIMITED, ItemComplaint.class);
    }

    @Override
    public int encodedSize(ItemComplaint value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ItemComplaint value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ItemComplaint decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
        builder.addUnknownField(tag, fieldEncoding, value);
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ItemComplaint redact(ItemComplaint value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
