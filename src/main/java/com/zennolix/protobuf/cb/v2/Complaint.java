/*
 * Carries a complaint made of a byte-string check_id (tag 1), an email string (tag 2) and a
 * repeated list of ItemComplaint messages (tag 3). ADAPTER encodes and decodes it with Wire and
 * also backs Android parceling. Instances are immutable, and edits go through newBuilder, the
 * field setters and build, which copies the item list. The scalar fields may be null, meaning
 * absent: encoding skips them, and decoding leaves them null when their tag never appears. Unknown
 * tags are preserved and re-emitted after the known fields.
 */
package com.zennolix.protobuf.cb.v2;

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
import java.util.List;

import okio.ByteString;

public final class Complaint extends AndroidMessage<Complaint, Complaint.Builder> {
  public static final ProtoAdapter<Complaint> ADAPTER = new ProtoAdapter_Complaint();

  public static final Parcelable.Creator<Complaint> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_CHECK_ID = ByteString.EMPTY;

  public static final String DEFAULT_EMAIL = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString check_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String email;

  @WireField(
      tag = 3,
      adapter = "com.zennolix.protobuf.cb.v2.ItemComplaint#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ItemComplaint> items;

  public Complaint(ByteString check_id, String email, List<ItemComplaint> items) {
    this(check_id, email, items, ByteString.EMPTY);
  }

  public Complaint(ByteString check_id, String email, List<ItemComplaint> items, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Stored as given, so a null argument is kept and marks the field as not set.
    this.check_id = check_id;
    this.email = email;
    // Only the list is turned into an immutable copy. Wire rejects a null list here.
    this.items = Internal.immutableCopyOf("items", items);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.check_id = check_id;
    builder.email = email;
    builder.items = Internal.copyOf("items", items);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Complaint)) return false;
    Complaint o = (Complaint) other;
    // Unknown fields take part in equality, so two complaints with identical known fields but
    // different unparsed extra bytes compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(check_id, o.check_id)
        && Internal.equals(email, o.email)
        && items.equals(o.items);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null field contributes 0, which matches the null-tolerant comparison in equals.
      result = result * 37 + (check_id != null ? check_id.hashCode() : 0);
      result = result * 37 + (email != null ? email.hashCode() : 0);
      result = result * 37 + items.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (check_id != null) builder.append(", check_id=").append(check_id);
    if (email != null) builder.append(", email=").append(email);
    if (!items.isEmpty()) builder.append(", items=").append(items);
    // If nothing is set the result is "Complaint{}". With only the email "a" set, it is
    // "Complaint{email=a}".
    return builder.replace(0, 2, "Complaint{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Complaint, Builder> {
    public ByteString check_id;

    public String email;

    public List<ItemComplaint> items;

    public Builder() {
      items = Internal.newMutableList();
    }

    public Builder check_id(ByteString check_id) {
      this.check_id = check_id;
      return this;
    }

    public Builder email(String email) {
      this.email = email;
      return this;
    }

    public Builder items(List<ItemComplaint> items) {
      // Throws if the list or any of its elements is null. The caller's list is kept by reference
      // until build copies it.
      Internal.checkElementsNotNull(items);
      this.items = items;
      return this;
    }

    @Override
    public Complaint build() {
      return new Complaint(check_id, email, items, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Complaint extends ProtoAdapter<Complaint> {
    ProtoAdapter_Complaint() {
      super(FieldEncoding.LENGTH_DELIMITED, Complaint.class);
    }

    @Override
    public int encodedSize(Complaint value) {
      // Must agree byte for byte with encode. Null scalars add nothing, an empty item list adds 0,
      // and unknown bytes are counted at their raw size.
      return (value.check_id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.check_id) : 0)
          + (value.email != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.email) : 0)
          + ItemComplaint.ADAPTER.asRepeated().encodedSizeWithTag(3, value.items)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Complaint value) throws IOException {
      if (value.check_id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.check_id);
      if (value.email != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.email);
      // Items are written after the scalars and before the unknown fields, each item in its own
      // tag-3 record.
      ItemComplaint.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.items);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Complaint decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier value, so the last check_id in the stream
          // wins. Tag 3, by contrast, appends.
          case 1: builder.check_id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.email(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.items.add(ItemComplaint.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // rawProtoAdapter reads the value in its wire form, so it can be stored and later
            // written back unchanged.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Complaint redact(Complaint value) {
      Builder builder = value.newBuilder();
      // Redaction reaches only the items and the unknown fields. check_id and email pass through
      // unchanged.
      Internal.redactElements(builder.items, ItemComplaint.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
