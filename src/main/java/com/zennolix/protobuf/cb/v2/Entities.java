/*
 * Bundles three repeated lists into one immutable Wire protobuf message: groups (tag 1), complaint
 * reasons (tag 2) and strategy templates (tag 3). The adapter writes the lists in tag order,
 * followed by any unknown fields. Decoding appends each nested record to the matching builder
 * list, so interleaved records are regrouped by tag while the order within each list is kept. The
 * same adapter backs Android parceling through CREATOR. Redaction is handed element by element to
 * the nested messages' adapters.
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

public final class Entities extends AndroidMessage<Entities, Entities.Builder> {
  public static final ProtoAdapter<Entities> ADAPTER = new ProtoAdapter_Entities();

  public static final Parcelable.Creator<Entities> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.cb.v2.Group#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Group> groups;

  @WireField(
      tag = 2,
      adapter = "com.zennolix.protobuf.cb.v2.ComplaintReason#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ComplaintReason> complaint_reasons;

  @WireField(
      tag = 3,
      adapter = "com.zennolix.protobuf.cb.v2.StrategyTemplate#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<StrategyTemplate> strategy_templates;

  public Entities(List<Group> groups, List<ComplaintReason> complaint_reasons,
      List<StrategyTemplate> strategy_templates) {
    this(groups, complaint_reasons, strategy_templates, ByteString.EMPTY);
  }

  public Entities(List<Group> groups, List<ComplaintReason> complaint_reasons,
      List<StrategyTemplate> strategy_templates, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Each list is frozen separately. A null list for any of the three makes Wire throw before the
    // message is created.
    this.groups = Internal.immutableCopyOf("groups", groups);
    this.complaint_reasons = Internal.immutableCopyOf("complaint_reasons", complaint_reasons);
    this.strategy_templates = Internal.immutableCopyOf("strategy_templates", strategy_templates);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Mutable copies, so a builder can add or remove entries without touching this immutable
    // instance.
    builder.groups = Internal.copyOf("groups", groups);
    builder.complaint_reasons = Internal.copyOf("complaint_reasons", complaint_reasons);
    builder.strategy_templates = Internal.copyOf("strategy_templates", strategy_templates);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Entities)) return false;
    Entities o = (Entities) other;
    // Lists compare element by element in order, so the same entries in a different order make two
    // instances unequal.
    return unknownFields().equals(o.unknownFields())
        && groups.equals(o.groups)
        && complaint_reasons.equals(o.complaint_reasons)
        && strategy_templates.equals(o.strategy_templates);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + groups.hashCode();
      result = result * 37 + complaint_reasons.hashCode();
      result = result * 37 + strategy_templates.hashCode();
      // Reordering these steps changes every hash value but not correctness, as long as equals
      // keeps using the same fields.
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!groups.isEmpty()) builder.append(", groups=").append(groups);
    if (!complaint_reasons.isEmpty()) builder.append(", complaint_reasons=").append(complaint_reasons);
    if (!strategy_templates.isEmpty()) builder.append(", strategy_templates=").append(strategy_templates);
    // Empty lists are left out. With only reasons set, the output is
    // "Entities{complaint_reasons=[...]}".
    return builder.replace(0, 2, "Entities{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Entities, Builder> {
    public List<Group> groups;

    public List<ComplaintReason> complaint_reasons;

    public List<StrategyTemplate> strategy_templates;

    /**
     * All three lists start empty and mutable because decode appends straight into them.
     */
    public Builder() {
      groups = Internal.newMutableList();
      complaint_reasons = Internal.newMutableList();
      strategy_templates = Internal.newMutableList();
    }

    /**
     * Replaces the whole list by reference after checking that neither the list nor any element is
     * null. Entries already added to the builder are discarded.
     */
    public Builder groups(List<Group> groups) {
      Internal.checkElementsNotNull(groups);
      this.groups = groups;
      return this;
    }

    public Builder complaint_reasons(List<ComplaintReason> complaint_reasons) {
      Internal.checkElementsNotNull(complaint_reasons);
      this.complaint_reasons = complaint_reasons;
      return this;
    }

    public Builder strategy_templates(List<StrategyTemplate> strategy_templates) {
      Internal.checkElementsNotNull(strategy_templates);
      this.strategy_templates = strategy_templates;
      return this;
    }

    @Override
    public Entities build() {
      return new Entities(groups, complaint_reasons, strategy_templates, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Entities extends ProtoAdapter<Entities> {
    ProtoAdapter_Entities() {
      super(FieldEncoding.LENGTH_DELIMITED, Entities.class);
    }

    @Override
    public int encodedSize(Entities value) {
      // Each repeated part counts one tagged record per element, so an empty list adds 0. The
      // total must match what encode writes.
      return Group.ADAPTER.asRepeated().encodedSizeWithTag(1, value.groups)
          + ComplaintReason.ADAPTER.asRepeated().encodedSizeWithTag(2, value.complaint_reasons)
          + StrategyTemplate.ADAPTER.asRepeated().encodedSizeWithTag(3, value.strategy_templates)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Entities value) throws IOException {
      Group.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.groups);
      ComplaintReason.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.complaint_reasons);
      StrategyTemplate.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.strategy_templates);
      // Unknown fields go last, after all known lists. Their bytes are kept, but their position
      // relative to the known fields may differ from the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Entities decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each case appends one nested message, decoded from its length-delimited slice of the
          // stream.
          case 1: builder.groups.add(Group.ADAPTER.decode(reader)); break;
          case 2: builder.complaint_reasons.add(ComplaintReason.ADAPTER.decode(reader)); break;
          case 3: builder.strategy_templates.add(StrategyTemplate.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Any tag other than 1 to 3 is read raw together with its wire encoding and kept so it
            // can be re-encoded.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Entities redact(Entities value) {
      Builder builder = value.newBuilder();
      // Each element is replaced by the redacted copy that its own adapter produces, so a
      // ComplaintReason here loses only its unknown fields.
      Internal.redactElements(builder.groups, Group.ADAPTER);
      Internal.redactElements(builder.complaint_reasons, ComplaintReason.ADAPTER);
      Internal.redactElements(builder.strategy_templates, StrategyTemplate.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
