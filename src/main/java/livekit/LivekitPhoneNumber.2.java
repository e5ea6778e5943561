package livekit;

import com.google.gson.j;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Timestamp;

import java.util.Collections;
import java.util.List;

/**
 * Holder for the phone-number protobuf messages; it keeps no state of its own.
 */
public final class LivekitPhoneNumber {

  public static final class PhoneNumber extends
      com.google.protobuf.GeneratedMessageLite<
          PhoneNumber, PhoneNumber.Builder> implements
      PhoneNumberOrBuilder {
    private static final PhoneNumber DEFAULT_INSTANCE = new PhoneNumber();

    /**
     * This builder wraps a PhoneNumber instance and forwards every getter and setter to it. A
     * built message and the builder share that instance until the next mutation copies it.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          PhoneNumber, Builder> implements
        PhoneNumberOrBuilder {
      private Builder() {
        super(PhoneNumber.DEFAULT_INSTANCE);
      }

      @Override
      public String getId() {
        return instance.getId();
      }
      public Builder setId(String value) {
        // copyOnWrite() must come before every change to instance, here and in every other mutator
        // of this builder. If the current instance was already handed out by build(), the builder
        // first takes its own copy, so messages built earlier stay unchanged.
        copyOnWrite();
        instance.setId(value);
        return this;
      }

      @Override
      public String getE164Format() {
        return instance.getE164Format();
      }
      public Builder setE164Format(String value) {
        copyOnWrite();
        instance.setE164Format(value);
        return this;
      }

      /**
       * Takes the raw enum number, so any int is accepted, including numbers with no constant in
       * PhoneNumberType. setNumberType only takes the named constants.
       */
      public Builder setNumberTypeValue(int value) {
        copyOnWrite();
        instance.setNumberTypeValue(value);
        return this;
      }
      public Builder setNumberType(PhoneNumberType value) {
        copyOnWrite();
        instance.setNumberType(value);
        return this;
      }

      public Builder setStatusValue(int value) {
        copyOnWrite();
        instance.setStatusValue(value);
        return this;
      }
      public Builder setStatus(PhoneNumberStatus value) {
        copyOnWrite();
        instance.setStatus(value);
        return this;
      }

      public Builder setSpamScore(double value) {
        copyOnWrite();
        instance.setSpamScore(value);
        return this;
      }

      @Override
      public String getSipDispatchRuleId() {
        return instance.getSipDispatchRuleId();
      }
      public Builder setSipDispatchRuleId(String value) {
        copyOnWrite();
        instance.setSipDispatchRuleId(value);
        return this;
      }

      /**
       * Appends every element of values in iteration order; capabilities already present are kept.
       */
      public Builder addAllCapabilities(Iterable<String> values) {
        copyOnWrite();
        instance.addAllCapabilities(values);
        return this;
      }

      public Builder addCapabilities(String value) {
        copyOnWrite();
        instance.addCapabilities(value);
        return this;
      }

      public Builder addCapabilitiesBytes(ByteString value) {
        copyOnWrite();
        instance.addCapabilitiesBytes(value);
        return this;
      }

      public Builder clearAreaCode() {
        copyOnWrite();
        instance.clearAreaCode();
        return this;
      }

      public Builder clearAssignedAt() {
        copyOnWrite();
        instance.clearAssignedAt();
        return this;
      }

      public Builder clearCapabilities() {
        copyOnWrite();
        instance.clearCapabilities();
        return this;
      }

      public Builder clearCountryCode() {
        copyOnWrite();
        instance.clearCountryCode();
        return this;
      }

      public Builder clearCreatedAt() {
        copyOnWrite();
        instance.clearCreatedAt();
        return this;
      }

      public Builder clearE164Format() {
        copyOnWrite();
        instance.clearE164Format();
        return this;
      }

      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }

      public Builder clearLocality() {
        copyOnWrite();
        instance.clearLocality();
        return this;
      }

      public Builder clearNumberType() {
        copyOnWrite();
        instance.clearNumberType();
        return this;
      }

      public Builder clearRegion() {
        copyOnWrite();
        instance.clearRegion();
        return this;
      }

      public Builder clearReleasedAt() {
        copyOnWrite();
        instance.clearReleasedAt();
        return this;
      }

      public Builder clearSipDispatchRuleId() {
        copyOnWrite();
        instance.clearSipDispatchRuleId();
        return this;
      }

      /**
       * Resets the score to 0.0. There is no hasSpamScore(), so a cleared score cannot be told
       * apart from an explicit 0.0.
       */
      public Builder clearSpamScore() {
        copyOnWrite();
        instance.clearSpamScore();
        return this;
      }

      public Builder clearStatus() {
        copyOnWrite();
        instance.clearStatus();
        return this;
      }

      public Builder clearUpdatedAt() {
        copyOnWrite();
        instance.clearUpdatedAt();
        return this;
      }

      @Override
      public String getAreaCode() {
        return instance.getAreaCode();
      }

      @Override
      public ByteString getAreaCodeBytes() {
        return instance.getAreaCodeBytes();
      }

      @Override
      public Timestamp getAssignedAt() {
        return instance.getAssignedAt();
      }

      /**
       * index must be in 0 to getCapabilitiesCount() - 1. For example, with 2 capabilities only 0
       * and 1 are valid; anything else throws IndexOutOfBoundsException.
       */
      @Override
      public String getCapabilities(int index) {
        return instance.getCapabilities(index);
      }

      @Override
      public ByteString getCapabilitiesBytes(int index) {
        return instance.getCapabilitiesBytes(index);
      }

      @Override
      public int getCapabilitiesCount() {
        return instance.getCapabilitiesCount();
      }

      @Override
      public List<String> getCapabilitiesList() {
        // The list is wrapped read-only because it is the builder's live storage. Writing through
        // it would skip copyOnWrite() and could alter a message that was already built.
        return Collections.unmodifiableList(instance.getCapabilitiesList());
      }

      @Override
      public String getCountryCode() {
        return instance.getCountryCode();
      }

      @Override
      public ByteString getCountryCodeBytes() {
        return instance.getCountryCodeBytes();
      }

      @Override
      public Timestamp getCreatedAt() {
        return instance.getCreatedAt();
      }

      @Override
      public ByteString getE164FormatBytes() {
        return instance.getE164FormatBytes();
      }

      @Override
      public ByteString getIdBytes() {
        return instance.getIdBytes();
      }

      @Override
      public String getLocality() {
        return instance.getLocality();
      }

      @Override
      public ByteString getLocalityBytes() {
        return instance.getLocalityBytes();
      }

      @Override
      public PhoneNumberType getNumberType() {
        return instance.getNumberType();
      }

      @Override
      public int getNumberTypeValue() {
        return instance.getNumberTypeValue();
      }

      @Override
      public String getRegion() {
        return instance.getRegion();
      }

      @Override
      public ByteString getRegionBytes() {
        return instance.getRegionBytes();
      }

      @Override
      public Timestamp getReleasedAt() {
        return instance.getReleasedAt();
      }

      @Override
      public ByteString getSipDispatchRuleIdBytes() {
        return instance.getSipDispatchRuleIdBytes();
      }

      @Override
      public double getSpamScore() {
        return instance.getSpamScore();
      }

      @Override
      public PhoneNumberStatus getStatus() {
        return instance.getStatus();
      }

      @Override
      public int getStatusValue() {
        return instance.getStatusValue();
      }

      @Override
      public Timestamp getUpdatedAt() {
        return instance.getUpdatedAt();
      }

      /**
       * Presence is tracked only for the Timestamp fields. When this is false, getAssignedAt()
       * returns a default Timestamp, not null.
       */
      @Override
      public boolean hasAssignedAt() {
        return instance.hasAssignedAt();
      }

      @Override
      public boolean hasCreatedAt() {
        return instance.hasCreatedAt();
      }

      @Override
      public boolean hasReleasedAt() {
        return instance.hasReleasedAt();
      }

      @Override
      public boolean hasUpdatedAt() {
        return instance.hasUpdatedAt();
      }

      /**
       * Merges value into the current assignedAt under protobuf merge rules: fields that value
       * sets overwrite, and the rest are kept. When assignedAt is not set yet, the result equals
       * value.
       */
      public Builder mergeAssignedAt(Timestamp value) {
        copyOnWrite();
        instance.mergeAssignedAt(value);
        return this;
      }

      public Builder mergeCreatedAt(Timestamp value) {
        copyOnWrite();
        instance.mergeCreatedAt(value);
        return this;
      }

      public Builder mergeReleasedAt(Timestamp value) {
        copyOnWrite();
        instance.mergeReleasedAt(value);
        return this;
      }

      public Builder mergeUpdatedAt(Timestamp value) {
        copyOnWrite();
        instance.mergeUpdatedAt(value);
        return this;
      }

      public Builder setAreaCode(String value) {
        copyOnWrite();
        instance.setAreaCode(value);
        return this;
      }

      public Builder setAreaCodeBytes(ByteString value) {
        copyOnWrite();
        instance.setAreaCodeBytes(value);
        return this;
      }

      public Builder setAssignedAt(Timestamp.Builder builderForValue) {
        copyOnWrite();
        // The Timestamp is built at call time, so later edits to builderForValue do not reach this
        // message.
        instance.setAssignedAt(builderForValue.build());
        return this;
      }

      /**
       * Replaces the element at index and never appends, so index must already exist. Use
       * addCapabilities to grow the list.
       */
      public Builder setCapabilities(int index, String value) {
        copyOnWrite();
        instance.setCapabilities(index, value);
        return this;
      }

      public Builder setCountryCode(String value) {
        copyOnWrite();
        instance.setCountryCode(value);
        return this;
      }

      public Builder setCountryCodeBytes(ByteString value) {
        copyOnWrite();
        instance.setCountryCodeBytes(value);
        return this;
      }

      public Builder setCreatedAt(Timestamp.Builder builderForValue) {
        copyOnWrite();
        instance.setCreatedAt(builderForValue.build());
        return this;
      }

      public Builder setE164FormatBytes(ByteString value) {
        copyOnWrite();
        instance.setE164FormatBytes(value);
        return this;
      }

      public Builder setIdBytes(ByteString value) {
        copyOnWrite();
        instance.setIdBytes(value);
        return this;
      }

      public Builder setLocality(String value) {
        copyOnWrite();
        instance.setLocality(value);
        return this;
      }

      public Builder setLocalityBytes(ByteString value) {
        copyOnWrite();
        instance.setLocalityBytes(value);
        return this;
      }

      public Builder setRegion(String value) {
        copyOnWrite();
        instance.setRegion(value);
        return this;
      }

      public Builder setRegionBytes(ByteString value) {
        copyOnWrite();
        instance.setRegionBytes(value);
        return this;
      }

      public Builder setReleasedAt(Timestamp.Builder builderForValue) {
        copyOnWrite();
        instance.setReleasedAt(builderForValue.build());
        return this;
      }

      public Builder setSipDispatchRuleIdBytes(ByteString value) {
        copyOnWrite();
        instance.setSipDispatchRuleIdBytes(value);
        return this;
      }

      public Builder setUpdatedAt(Timestamp.Builder builderForValue) {
        copyOnWrite();
        instance.setUpdatedAt(builderForValue.build());
        return this;
      }

      public Builder setAssignedAt(Timestamp value) {
        copyOnWrite();
        instance.setAssignedAt(value);
        return this;
      }

      public Builder setCreatedAt(Timestamp value) {
        copyOnWrite();
        instance.setCreatedAt(value);
        return this;
      }

      public Builder setReleasedAt(Timestamp value) {
        copyOnWrite();
        instance.setReleasedAt(value);
        return this;
      }

      public Builder setUpdatedAt(Timestamp value) {
        copyOnWrite();
        instance.setUpdatedAt(value);
        return this;
      }
    }
  }

  /**
   * Read-only view shared by PhoneNumber and its Builder, so reading code can take either one
   * without building first.
   */
  public interface PhoneNumberOrBuilder extends MessageLiteOrBuilder {
    String getAreaCode();

    ByteString getAreaCodeBytes();

    Timestamp getAssignedAt();

    String getCapabilities(int index);

    ByteString getCapabilitiesBytes(int index);

    int getCapabilitiesCount();

    List<String> getCapabilitiesList();

    String getCountryCode();

    ByteString getCountryCodeBytes();

    Timestamp getCreatedAt();

    @Override
    MessageLite getDefaultInstanceForType();

    String getE164Format();

    ByteString getE164FormatBytes();

    String getId();

    ByteString getIdBytes();

    String getLocality();

    ByteString getLocalityBytes();

    PhoneNumberType getNumberType();

    int getNumberTypeValue();

    String getRegion();

    ByteString getRegionBytes();

    Timestamp getReleasedAt();

    String getSipDispatchRuleId();

    ByteString getSipDispatchRuleIdBytes();

    double getSpamScore();

    PhoneNumberStatus getStatus();

    int getStatusValue();

    Timestamp getUpdatedAt();

    boolean hasAssignedAt();

    boolean hasCreatedAt();

    boolean hasReleasedAt();

    boolean hasUpdatedAt();

    @Override
    boolean isInitialized();
  }

  public interface ReleasePhoneNumbersResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
  }
  public static final class ReleasePhoneNumbersResponse extends
      com.google.protobuf.GeneratedMessageLite<
          ReleasePhoneNumbersResponse, ReleasePhoneNumbersResponse.Builder> implements
      ReleasePhoneNumbersResponseOrBuilder {
    /**
     * Private, so instances come only from DEFAULT_INSTANCE, from parsing, or through the builder.
     */
    private ReleasePhoneNumbersResponse() {
    }
    /**
     * Every parseFrom overload decodes into a new message, using DEFAULT_INSTANCE as the template.
     * Malformed input throws InvalidProtocolBufferException instead of returning a partial
     * message.
     */
    public static ReleasePhoneNumbersResponse parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ReleasePhoneNumbersResponse parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ReleasePhoneNumbersResponse parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ReleasePhoneNumbersResponse parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ReleasePhoneNumbersResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ReleasePhoneNumbersResponse parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ReleasePhoneNumbersResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ReleasePhoneNumbersResponse parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix, then exactly that many bytes. It returns null when the stream
     * is already at its end, so callers can loop over messages written one after another.
     */
    public static ReleasePhoneNumbersResponse parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ReleasePhoneNumbersResponse parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ReleasePhoneNumbersResponse parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ReleasePhoneNumbersResponse parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    /**
     * The builder starts with the prototype's field values; the prototype itself is not modified.
     */
    public static Builder newBuilder(ReleasePhoneNumbersResponse prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ReleasePhoneNumbersResponse, Builder> implements
        ReleasePhoneNumbersResponseOrBuilder {
      // Construct using livekit.LivekitPhoneNumber.ReleasePhoneNumbersResponse.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ReleasePhoneNumbersResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // ReleasePhoneNumbersResponseOrBuilder declares no field accessors, so no field objects
        // are passed and objects stays null.
        case BUILD_MESSAGE_INFO: {
            Object[] objects = null;
            String info =
                "\0\0";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        // The parser is created lazily with double-checked locking. PARSER is volatile, so a
        // parser built by one thread is fully visible to the others. It is re-read inside the
        // lock, so only one instance is ever stored.
        case GET_PARSER: {
          com.google.protobuf.Parser<ReleasePhoneNumbersResponse> parser = PARSER;
          if (parser == null) {
            synchronized (ReleasePhoneNumbersResponse.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<ReleasePhoneNumbersResponse>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        // The message always reports itself initialized, so there is no state to memoize in the
        // case below.
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
        // Method kinds not listed above end here and yield null.
        default: {
          j.a();
          return null;
        }
      }
    }


    private static final ReleasePhoneNumbersResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ReleasePhoneNumbersResponse();
      GeneratedMessageLite.registerDefaultInstance(
        ReleasePhoneNumbersResponse.class, DEFAULT_INSTANCE);
    }

    /**
     * Shared instance with every field at its default; newBuilder() and the parseFrom overloads
     * start from it.
     */
    public static ReleasePhoneNumbersResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ReleasePhoneNumbersResponse> PARSER;

    /**
     * Returns the same lazily created PARSER that the GET_PARSER case hands out.
     */
    public static com.google.protobuf.Parser<ReleasePhoneNumbersResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
