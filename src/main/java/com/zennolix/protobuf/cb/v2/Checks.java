/*
 * Holds a repeated list of Check messages under tag 1 and converts it to and from protobuf bytes
 * through the Wire runtime. Instances are immutable: to change one, copy it into a Builder with
 * newBuilder, edit it, and call build. The nested adapter handles size calculation, encoding,
 * decoding and redaction, and it also backs Android parceling. Unknown fields read from the wire
 * are kept and written back after the known field.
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

public final class Checks extends AndroidMessage<Checks, Checks.Builder> {
  public static final ProtoAdapter<Checks> ADAPTER = new ProtoAdapter_Checks();

  /**
   * Must stay below ADAPTER, because static fields initialise in textual order. If this line were
   * moved above it, the creator would be built from a null adapter.
   */
  public static final Parcelable.Creator<Checks> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.cb.v2.Check#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Check> checks;

  public Checks(List<Check> checks) {
    this(checks, ByteString.EMPTY);
  }

  public Checks(List<Check> checks, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Frozen copy, so later changes to the caller's list or the builder's list do not leak into
    // the message. Wire throws here if the list itself is null.
    this.checks = Internal.immutableCopyOf("checks", checks);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.checks = Internal.copyOf("checks", checks);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Checks)) return false;
    Checks o = (Checks) other;
    return unknownFields().equals(o.unknownFields())
        && checks.equals(o.checks);
  }

  @Override
  public int hashCode() {
    // The hash is cached in a field inherited from Message, where 0 means not yet computed. A hash
    // that really is 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + checks.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!checks.isEmpty()) builder.append(", checks=").append(checks);
    // Each part starts with ", ", so the first two characters are replaced by the prefix. An empty
    // list gives "Checks{}", and one entry gives "Checks{checks=[...]}".
    return builder.replace(0, 2, "Checks{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Checks, Builder> {
    public List<Check> checks;

    public Builder() {
      checks = Internal.newMutableList();
    }

    public Builder checks(List<Check> checks) {
      Internal.checkElementsNotNull(checks);
      // Stores the caller's list itself, without copying it. The immutable copy is made later, by
      // build.
      this.checks = checks;
      return this;
    }

    @Override
    public Checks build() {
      return new Checks(checks, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Checks extends ProtoAdapter<Checks> {
    ProtoAdapter_Checks() {
      super(FieldEncoding.LENGTH_DELIMITED, Checks.class);
    }

    @Override
    public int encodedSize(Checks value) {
      return Check.ADAPTER.asRepeated().encodedSizeWithTag(1, value.checks) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Checks value) throws IOException {
      Check.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.checks);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Checks decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record appends one Check, so entries spread across several records in the
          // stream are rebuilt in their original order.
          case 1: builder.checks.add(Check.ADAPTER.decode(reader)); break;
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
    public Checks redact(Checks value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.checks, Check.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
