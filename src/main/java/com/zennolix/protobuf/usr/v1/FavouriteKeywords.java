/*
 * Immutable protobuf message with one repeated string field, tag 1, plus any unknown fields read
 * from the wire. ADAPTER sizes, encodes, decodes and redacts instances, and CREATOR reuses it for
 * Android parcels. decode() fills a fresh Builder tag by tag and then calls build(). newBuilder()
 * seeds a Builder from an existing message, so edits return through build().
 */
package com.zennolix.protobuf.usr.v1;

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

public final class FavouriteKeywords extends AndroidMessage<FavouriteKeywords, FavouriteKeywords.Builder> {
  public static final ProtoAdapter<FavouriteKeywords> ADAPTER = new ProtoAdapter_FavouriteKeywords();

  public static final Parcelable.Creator<FavouriteKeywords> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> words;

  public FavouriteKeywords(List<String> words) {
    // Locally created messages carry no unknown fields.
    this(words, ByteString.EMPTY);
  }

  public FavouriteKeywords(List<String> words, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.words = Internal.immutableCopyOf("words", words);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.words = Internal.copyOf("words", words);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Both the unknown fields and the word lists must match, so equal words with different unknown
    // bytes compare unequal.
    if (other == this) return true;
    if (!(other instanceof FavouriteKeywords)) return false;
    FavouriteKeywords o = (FavouriteKeywords) other;
    return unknownFields().equals(o.unknownFields())
        && words.equals(o.words);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The inherited hashCode field caches the result, and 0 means not yet computed, so a hash that
    // really is 0 is recomputed on each call. With unknown-field hash u and list hash w the result
    // is u * 37 + w.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + words.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // With words [a, b] the buffer holds ", words=[a, b]", and replacing its first two characters
    // gives "FavouriteKeywords{words=[a, b]}". With no words the buffer is empty, replace clamps
    // to its length, and the result is "FavouriteKeywords{}".
    if (!words.isEmpty()) builder.append(", words=").append(words);
    return builder.replace(0, 2, "FavouriteKeywords{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FavouriteKeywords, Builder> {
    public List<String> words;

    public Builder() {
      words = Internal.newMutableList();
    }

    /**
     * Only the elements are checked for null. The caller's list object becomes the builder's list,
     * so changes to it before build() reach the message.
     */
    public Builder words(List<String> words) {
      Internal.checkElementsNotNull(words);
      this.words = words;
      return this;
    }

    @Override
    public FavouriteKeywords build() {
      return new FavouriteKeywords(words, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FavouriteKeywords extends ProtoAdapter<FavouriteKeywords> {
    ProtoAdapter_FavouriteKeywords() {
      super(FieldEncoding.LENGTH_DELIMITED, FavouriteKeywords.class);
    }

    @Override
    public int encodedSize(FavouriteKeywords value) {
      // Must equal what encode() writes: every tag-1 entry plus the raw length of the unknown
      // fields.
      return STRING.asRepeated().encodedSizeWithTag(1, value.words)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FavouriteKeywords value) throws IOException {
      STRING.asRepeated().encodeWithTag(writer, 1, value.words);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FavouriteKeywords decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() gives -1 at the end of the bounds opened by beginMessage(). Each tag-1
      // occurrence appends one string, so entries keep their wire order.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.words.add(STRING.decode(reader)); break;
          default: {
            // Other tags are read with the raw adapter for their wire encoding and kept as unknown
            // fields, so encode() writes them back after tag 1.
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
    public FavouriteKeywords redact(FavouriteKeywords value) {
      // No field here is marked redacted, so only the unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
