/*
 * Protobuf message with no declared fields, used as an empty value. Its only state is the
 * unknown-field bytes, which decode fills from every tag it reads and encode writes back
 * unchanged.
 */
package zennolix.protobuf.ml.v1;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class Void extends AndroidMessage<Void, Void.VoidBuilder> {
  public static final ProtoAdapter<Void> ADAPTER = new VoidAdapter();

  public static final Parcelable.Creator<Void> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public Void() {
    // ByteString.EMPTY makes this an empty message whose encoded size is 0.
    this(ByteString.EMPTY);
  }

  public Void(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public VoidBuilder newBuilder() {
    VoidBuilder builder = new VoidBuilder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // With no fields, equality and the hash depend only on the unknown bytes, so any two Void
    // instances built without input are equal.
    return other instanceof Void && unknownFields().equals(((Void) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder is empty, and replace clamps its end index to the length 0, so the result is
    // always Void{}.
    return builder.replace(0, 2, "Void{").append('}').toString();
  }

  public static final class VoidBuilder extends Message.Builder<Void, VoidBuilder> {
    public VoidBuilder() {
    }

    @Override
    public Void build() {
      return new Void(super.buildUnknownFields());
    }
  }

  private static final class VoidAdapter extends ProtoAdapter<Void> {
    VoidAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Void.class);
    }

    @Override
    public int encodedSize(Void value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Void value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Void decode(ProtoReader reader) throws IOException {
      VoidBuilder builder = new VoidBuilder();
      long token = reader.beginMessage();
      // Every tag is unknown here, so each one is decoded with the raw adapter for its wire type
      // and stored; nothing is dropped.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
        builder.addUnknownField(tag, fieldEncoding, value);
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Void redact(Void value) {
      VoidBuilder builder = value.newBuilder();
      // Clearing unknown fields leaves nothing, so redaction always yields an empty Void.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
