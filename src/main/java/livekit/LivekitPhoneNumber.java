package livekit;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * Holder for the phone-number protobuf messages; it keeps no state of its own.
 */
public final class LivekitPhoneNumber {
  private LivekitPhoneNumber() {}

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  public static final class PhoneNumber extends
      GeneratedMessageLite<
          PhoneNumber, PhoneNumber.Builder> implements
      PhoneNumberOrBuilder {
    private PhoneNumber() {
    }

    private static volatile Parser<PhoneNumber> PARSER;

    public static final int ID_FIELD_NUMBER = 1;
    private String id_ = "";
    @Override
    public String getId() {
      return id_;
    }
    @Override
    public ByteString
        getIdBytes() {
      return ByteString.copyFromUtf8(id_);
    }
    private void setId(
        String value) {
      value.getClass();

      id_ = value;
    }
    private void clearId() {
      id_ = getDefaultInstance().getId();
    }
    private void setIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      id_ = value.toStringUtf8();

    }

    public static final int E164_FORMAT_FIELD_NUMBER = 2;
    private String e164Format_ = "";
    @Override
    public String getE164Format() {
      return e164Format_;
    }
    @Override
    public ByteString
        getE164FormatBytes() {
      return ByteString.copyFromUtf8(e164Format_);
    }
    private void setE164Format(
        String value) {
      value.getClass();

      e164Format_ = value;
    }
    private void clearE164Format() {
      e164Format_ = getDefaultInstance().getE164Format();
    }
    private void setE164FormatBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      e164Format_ = value.toStringUtf8();

    }

    public static final int COUNTRY_CODE_FIELD_NUMBER = 3;
    private String countryCode_ = "";
    @Override
    public String getCountryCode() {
      return countryCode_;
    }
    @Override
    public ByteString
        getCountryCodeBytes() {
      return ByteString.copyFromUtf8(countryCode_);
    }
    private void setCountryCode(
        String value) {
      value.getClass();

      countryCode_ = value;
    }
    private void clearCountryCode() {
      countryCode_ = getDefaultInstance().getCountryCode();
    }
    private void setCountryCodeBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      countryCode_ = value.toStringUtf8();

    }

    public static final int AREA_CODE_FIELD_NUMBER = 4;
    private String areaCode_ = "";
    @Override
    public String getAreaCode() {
      return areaCode_;
    }
    @Override
    public ByteString
        getAreaCodeBytes() {
      return ByteString.copyFromUtf8(areaCode_);
    }
    private void setAreaCode(
        String value) {
      value.getClass();

      areaCode_ = value;
    }
    private void clearAreaCode() {
      areaCode_ = getDefaultInstance().getAreaCode();
    }
    private void setAreaCodeBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      areaCode_ = value.toStringUtf8();

    }

    public static final int NUMBER_TYPE_FIELD_NUMBER = 5;
    private int numberType_;
    @Override
    public int getNumberTypeValue() {
      return numberType_;
    }
    @Override
    public PhoneNumberType getNumberType() {
      PhoneNumberType result = PhoneNumberType.forNumber(numberType_);
      return result == null ? PhoneNumberType.UNRECOGNIZED : result;
    }
    private void setNumberTypeValue(int value) {
        numberType_ = value;
    }
    private void setNumberType(PhoneNumberType value) {
      numberType_ = value.getNumber();

    }
    private void clearNumberType() {
      numberType_ = 0;
    }

    public static final int LOCALITY_FIELD_NUMBER = 6;
    private String locality_ = "";
    @Override
    public String getLocality() {
      return locality_;
    }
    @Override
    public ByteString
        getLocalityBytes() {
      return ByteString.copyFromUtf8(locality_);
    }
    private void setLocality(
        String value) {
      value.getClass();

      locality_ = value;
    }
    private void clearLocality() {
      locality_ = getDefaultInstance().getLocality();
    }
    private void setLocalityBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      locality_ = value.toStringUtf8();

    }

    public static final int REGION_FIELD_NUMBER = 7;
    private String region_ = "";
    @Override
    public String getRegion() {
      return region_;
    }
    @Override
    public ByteString
        getRegionBytes() {
      return ByteString.copyFromUtf8(region_);
    }
    private void setRegion(
        String value) {
      value.getClass();

      region_ = value;
    }
    private void clearRegion() {
      region_ = getDefaultInstance().getRegion();
    }
    private void setRegionBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      region_ = value.toStringUtf8();

    }

    public static final int SPAM_SCORE_FIELD_NUMBER = 8;
    private double spamScore_;
    @Override
    public double getSpamScore() {
      return spamScore_;
    }
    private void setSpamScore(double value) {

      spamScore_ = value;
    }
    private void clearSpamScore() {

      spamScore_ = 0D;
    }

    public static final int CREATED_AT_FIELD_NUMBER = 9;
    private Timestamp createdAt_;
    @Override
    public boolean hasCreatedAt() {
      return createdAt_ != null;
    }
    @Override
    public Timestamp getCreatedAt() {
      return createdAt_ == null ? Timestamp.getDefaultInstance() : createdAt_;
    }
    private void setCreatedAt(Timestamp value) {
      value.getClass();
    createdAt_ = value;

    }
    private void clearCreatedAt() { createdAt_ = null;

    }
    private void mergeCreatedAt(Timestamp value) {
      value.getClass();
    if (createdAt_ != null &&
        createdAt_ != Timestamp.getDefaultInstance()) {
      createdAt_ =
        Timestamp.newBuilder(createdAt_).mergeFrom(value).buildPartial();
    } else {
      createdAt_ = value;
    }

    }

    public static final int UPDATED_AT_FIELD_NUMBER = 10;
    private Timestamp updatedAt_;
    @Override
    public boolean hasUpdatedAt() {
      return updatedAt_ != null;
    }
    @Override
    public Timestamp getUpdatedAt() {
      return updatedAt_ == null ? Timestamp.getDefaultInstance() : updatedAt_;
    }
    private void setUpdatedAt(Timestamp value) {
      value.getClass();
    updatedAt_ = value;

    }
    private void clearUpdatedAt() { updatedAt_ = null;

    }
    private void mergeUpdatedAt(Timestamp value) {
      value.getClass();
    if (updatedAt_ != null &&
        updatedAt_ != Timestamp.getDefaultInstance()) {
      updatedAt_ =
        Timestamp.newBuilder(updatedAt_).mergeFrom(value).buildPartial();
    } else {
      updatedAt_ = value;
    }

    }

    public static final int CAPABILITIES_FIELD_NUMBER = 11;
    private Internal.ProtobufList<String> capabilities_ = emptyProtobufList();
    @Override
    public List<String>
        getCapabilitiesList() {
      return capabilities_;
    }
    @Override
    public int getCapabilitiesCount() {
      return capabilities_.size();
    }
    @Override
    public String getCapabilities(int index) {
      return capabilities_.get(index);
    }
    @Override
    public ByteString
        getCapabilitiesBytes(int index) {
      return ByteString.copyFromUtf8(
          capabilities_.get(index));
    }
    private void ensureCapabilitiesIsMutable() {
      Internal.ProtobufList<String> tmp = capabilities_;
      if (!tmp.isModifiable()) {
        capabilities_ =
            mutableCopy(tmp);
      }
    }
    private void setCapabilities(
        int index, String value) {
      value.getClass();
ensureCapabilitiesIsMutable();
      capabilities_.set(index, value);

    }
    private void addCapabilities(
        String value) {
      value.getClass();
ensureCapabilitiesIsMutable();
      capabilities_.add(value);

    }
    private void addAllCapabilities(
        Iterable<String> values) {
      ensureCapabilitiesIsMutable();
      AbstractMessageLite.addAll(
          values, capabilities_);

    }
    private void clearCapabilities() {
      capabilities_ = emptyProtobufList();

    }
    private void addCapabilitiesBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      ensureCapabilitiesIsMutable();
      capabilities_.add(value.toStringUtf8());
    }

    public static final int STATUS_FIELD_NUMBER = 12;
    private int status_;
    @Override
    public int getStatusValue() {
      return status_;
    }
    @Override
    public PhoneNumberStatus getStatus() {
      PhoneNumberStatus result = PhoneNumberStatus.forNumber(status_);
      return result == null ? PhoneNumberStatus.UNRECOGNIZED : result;
    }
    private void setStatusValue(int value) {
        status_ = value;
    }
    private void setStatus(PhoneNumberStatus value) {
      status_ = value.getNumber();

    }
    private void clearStatus() {
      status_ = 0;
    }

    public static final int ASSIGNED_AT_FIELD_NUMBER = 13;
    private Timestamp assignedAt_;
    @Override
    public boolean hasAssignedAt() {
      return assignedAt_ != null;
    }
    @Override
    public Timestamp getAssignedAt() {
      return assignedAt_ == null ? Timestamp.getDefaultInstance() : assignedAt_;
    }
    private void setAssignedAt(Timestamp value) {
      value.getClass();
    assignedAt_ = value;

    }
    private void clearAssignedAt() {  assignedAt_ = null;

    }
    private void mergeAssignedAt(Timestamp value) {
      value.getClass();
    if (assignedAt_ != null &&
        assignedAt_ != Timestamp.getDefaultInstance()) {
      assignedAt_ =
        Timestamp.newBuilder(assignedAt_).mergeFrom(value).buildPartial();
    } else {
      assignedAt_ = value;
    }

    }

    public static final int RELEASED_AT_FIELD_NUMBER = 14;
    private Timestamp releasedAt_;
    @Override
    public boolean hasReleasedAt() {
      return releasedAt_ != null;
    }
    @Override
    public Timestamp getReleasedAt() {
      return releasedAt_ == null ? Timestamp.getDefaultInstance() : releasedAt_;
    }
    private void setReleasedAt(Timestamp value) {
      value.getClass();
    releasedAt_ = value;

    }
    private void clearReleasedAt() {  releasedAt_ = null;

    }
    private void mergeReleasedAt(Timestamp value) {
      value.getClass();
    if (releasedAt_ != null &&
        releasedAt_ != Timestamp.getDefaultInstance()) {
      releasedAt_ =
        Timestamp.newBuilder(releasedAt_).mergeFrom(value).buildPartial();
    } else {
      releasedAt_ = value;
    }

    }

    public static final int SIP_DISPATCH_RULE_ID_FIELD_NUMBER = 15;
    private String sipDispatchRuleId_ = "";
    @Override
    public String getSipDispatchRuleId() {
      return sipDispatchRuleId_;
    }
    @Override
    public ByteString
        getSipDispatchRuleIdBytes() {
      return ByteString.copyFromUtf8(sipDispatchRuleId_);
    }
    private void setSipDispatchRuleId(
        String value) {
      value.getClass();

      sipDispatchRuleId_ = value;
    }
    private void clearSipDispatchRuleId() {
      sipDispatchRuleId_ = getDefaultInstance().getSipDispatchRuleId();
    }
    private void setSipDispatchRuleIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      sipDispatchRuleId_ = value.toStringUtf8();

    }

    public static PhoneNumber getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PhoneNumber prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PhoneNumber();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "id_",
              "e164Format_",
              "countryCode_",
              "areaCode_",
              "numberType_",
              "locality_",
              "region_",
              "spamScore_",
              "createdAt_",
              "updatedAt_",
              "capabilities_",
              "status_",
              "assignedAt_",
              "releasedAt_",
              "sipDispatchRuleId_",
            };
            // Schema of the fields listed above, in order
            String info =
                "\u0000\u000f\u0000\u0000\u0001\u000f\u000f\u0000\u0001\u0000\u0001\u0208\u0002\u0208" +
                "\u0003\u0208\u0004\u0208\u0005\f\u0006\u0208\u0007\u0208\b\u0000\t\t\n\t\u000b\u021a" +
                "\f\f\r\t\u000e\t\u000f\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<PhoneNumber> parser = PARSER;
          if (parser == null) {
            synchronized (PhoneNumber.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<PhoneNumber>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }


    private static final PhoneNumber DEFAULT_INSTANCE;
    static {
      PhoneNumber defaultInstance = new PhoneNumber();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        PhoneNumber.class, defaultInstance);
    }

    public static PhoneNumber parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PhoneNumber parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PhoneNumber parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PhoneNumber parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PhoneNumber parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PhoneNumber parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PhoneNumber parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PhoneNumber parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PhoneNumber parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PhoneNumber parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PhoneNumber parseFrom(ByteBuffer input) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PhoneNumber parseFrom(
        ByteBuffer input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }


    public static Parser<PhoneNumber> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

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
        // Method kinds not listed above end here and throw UnsupportedOperationException.
        default: {
          throw new UnsupportedOperationException();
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

  public static final class ReleasePhoneNumbersRequest extends
      GeneratedMessageLite<
      ReleasePhoneNumbersRequest, ReleasePhoneNumbersRequest.Builder> implements
      ReleasePhoneNumbersRequestOrBuilder {

    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method, Object o0, Object o1) {

      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new ReleasePhoneNumbersRequest();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO:
          Object[] objects = {
            "ids_",
            "phoneNumbers_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0002\u0000\u0001\u021a\u0002"
                  + "\u021a";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER:
          Parser<ReleasePhoneNumbersRequest> parser = PARSER;
          if (parser == null) {
            synchronized (ReleasePhoneNumbersRequest.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
        default:
          throw new UnsupportedOperationException();
      }
    }

    public static final int IDS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<String> ids_ = emptyProtobufList();
    /**
     * <code>repeated string ids = 1;</code>
     * @return A list containing the ids.
     */
    @Override
    public List<String>
        getIdsList() {
      return ids_;
    }
    /**
     * <code>repeated string ids = 1;</code>
     * @return The count of ids.
     */
    @Override
    public int getIdsCount() {
      return ids_.size();
    }
    /**
     * <code>repeated string ids = 1;</code>
     * @param index The index of the element to return.
     * @return The ids at the given index.
     */
    @Override
    public String getIds(int index) {
      return ids_.get(index);
    }
    /**
     * <code>repeated string ids = 1;</code>
     * @param index The index of the value to return.
     * @return The bytes of the ids at the given index.
     */
    @Override
    public ByteString
        getIdsBytes(int index) {
      return ByteString.copyFromUtf8(ids_.get(index));
    }
    private void ensureIdsIsMutable() {
      Internal.ProtobufList<String> tmp = ids_;
      if (!tmp.isModifiable()) {
        ids_ =
            mutableCopy(tmp);
      }
    }
    /**
     * <code>repeated string ids = 1;</code>
     * @param index The index to set the value at.
     * @param value The ids to set.
     */
    private void setIds(
        int index, String value) {
      value.getClass();
  ensureIdsIsMutable();
      ids_.set(index, value);
    }
    /**
     * <code>repeated string ids = 1;</code>
     * @param value The ids to add.
     */
    private void addIds(
        String value) {
      value.getClass();
  ensureIdsIsMutable();
      ids_.add(value);
    }
    /**
     * <code>repeated string ids = 1;</code>
     * @param values The ids to add.
     */
    private void addAllIds(
        Iterable<String> values) {
      ensureIdsIsMutable();
      AbstractMessageLite.addAll(
          values, ids_);
    }
    /**
     * <code>repeated string ids = 1;</code>
     */
    private void clearIds() {
      ids_ = emptyProtobufList();
    }
    /**
     * <code>repeated string ids = 1;</code>
     * @param value The bytes of the ids to add.
     */
    private void addIdsBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      ensureIdsIsMutable();
      ids_.add(value.toStringUtf8());
    }

    public static final int PHONE_NUMBERS_FIELD_NUMBER = 2;
    private Internal.ProtobufList<String> phoneNumbers_ = emptyProtobufList();
    /**
     * <code>repeated string phone_numbers = 2;</code>
     * @return A list containing the phoneNumbers.
     */
    @Override
    public List<String>
        getPhoneNumbersList() {
      return phoneNumbers_;
    }
    /**
     * <code>repeated string phone_numbers = 2;</code>
     * @return The count of phoneNumbers.
     */
    @Override
    public int getPhoneNumbersCount() {
      return phoneNumbers_.size();
    }
    /**
     * <code>repeated string phone_numbers = 2;</code>
     * @param index The index of the element to return.
     * @return The phoneNumbers at the given index.
     */
    @Override
    public String getPhoneNumbers(int index) {
      return phoneNumbers_.get(index);
    }
    /**
     * <code>repeated string phone_numbers = 2;</code>
     * @param index The index of the value to return.
     * @return The bytes of the phoneNumbers at the given index.
     */
    @Override
    public ByteString
        getPhoneNumbersBytes(int index) {
      return ByteString.copyFromUtf8(phoneNumbers_.get(index));
    }
    private void ensurePhoneNumbersIsMutable() {
      Internal.ProtobufList<String> tmp = phoneNumbers_;
      if (!tmp.isModifiable()) {
        phoneNumbers_ =
            mutableCopy(tmp);
      }
    }
    /**
     * <code>repeated string phone_numbers = 2;</code>
     * @param index The index to set the value at.
     * @param value The phoneNumbers to set.
     */
    private void setPhoneNumbers(
        int index, String value) {
      value.getClass();
  ensurePhoneNumbersIsMutable();
      phoneNumbers_.set(index, value);
    }
    /**
     * <code>repeated string phone_numbers = 2;</code>
     * @param value The phoneNumbers to add.
     */
    private void addPhoneNumbers(
        String value) {
      value.getClass();
  ensurePhoneNumbersIsMutable();
      phoneNumbers_.add(value);
    }
    /**
     * <code>repeated string phone_numbers = 2;</code>
     * @param values The phoneNumbers to add.
     */
    private void addAllPhoneNumbers(
        Iterable<String> values) {
      ensurePhoneNumbersIsMutable();
      AbstractMessageLite.addAll(
          values, phoneNumbers_);
    }
    /**
     * <code>repeated string phone_numbers = 2;</code>
     */
    private void clearPhoneNumbers() {
      phoneNumbers_ = emptyProtobufList();
    }
    /**
     * <code>repeated string phone_numbers = 2;</code>
     * @param value The bytes of the phoneNumbers to add.
     */
    private void addPhoneNumbersBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      ensurePhoneNumbersIsMutable();
      phoneNumbers_.add(value.toStringUtf8());
    }

    public static ReleasePhoneNumbersRequest parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ReleasePhoneNumbersRequest parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ReleasePhoneNumbersRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ReleasePhoneNumbersRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ReleasePhoneNumbersRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ReleasePhoneNumbersRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ReleasePhoneNumbersRequest parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ReleasePhoneNumbersRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ReleasePhoneNumbersRequest parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ReleasePhoneNumbersRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ReleasePhoneNumbersRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ReleasePhoneNumbersRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ReleasePhoneNumbersRequest prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code livekit.ReleasePhoneNumbersRequest}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ReleasePhoneNumbersRequest, Builder>
        implements
        ReleasePhoneNumbersRequestOrBuilder {
      // Construct using livekit.LivekitPhoneNumber.ReleasePhoneNumbersRequest.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>repeated string ids = 1;</code>
       * @return A list containing the ids.
       */
      @Override
      public List<String>
          getIdsList() {
        return Collections.unmodifiableList(
            instance.getIdsList());
      }
      /**
       * <code>repeated string ids = 1;</code>
       * @return The count of ids.
       */
      @Override
      public int getIdsCount() {
        return instance.getIdsCount();
      }
      /**
       * <code>repeated string ids = 1;</code>
       * @param index The index of the element to return.
       * @return The ids at the given index.
       */
      @Override
      public String getIds(int index) {
        return instance.getIds(index);
      }
      /**
       * <code>repeated string ids = 1;</code>
       * @param index The index of the value to return.
       * @return The bytes of the ids at the given index.
       */
      @Override
      public ByteString
          getIdsBytes(int index) {
        return instance.getIdsBytes(index);
      }
      /**
       * <code>repeated string ids = 1;</code>
       * @param index The index to set the value at.
       * @param value The ids to set.
       * @return This builder for chaining.
       */
      public Builder setIds(
          int index, String value) {
        copyOnWrite();
        instance.setIds(index, value);
        return this;
      }
      /**
       * <code>repeated string ids = 1;</code>
       * @param value The ids to add.
       * @return This builder for chaining.
       */
      public Builder addIds(
          String value) {
        copyOnWrite();
        instance.addIds(value);
        return this;
      }
      /**
       * <code>repeated string ids = 1;</code>
       * @param values The ids to add.
       * @return This builder for chaining.
       */
      public Builder addAllIds(
          Iterable<String> values) {
        copyOnWrite();
        instance.addAllIds(values);
        return this;
      }
      /**
       * <code>repeated string ids = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearIds() {
        copyOnWrite();
        instance.clearIds();
        return this;
      }
      /**
       * <code>repeated string ids = 1;</code>
       * @param value The bytes of the ids to add.
       * @return This builder for chaining.
       */
      public Builder addIdsBytes(
          ByteString value) {
        copyOnWrite();
        instance.addIdsBytes(value);
        return this;
      }

      /**
       * <code>repeated string phone_numbers = 2;</code>
       * @return A list containing the phoneNumbers.
       */
      @Override
      public List<String>
          getPhoneNumbersList() {
        return Collections.unmodifiableList(
            instance.getPhoneNumbersList());
      }
      /**
       * <code>repeated string phone_numbers = 2;</code>
       * @return The count of phoneNumbers.
       */
      @Override
      public int getPhoneNumbersCount() {
        return instance.getPhoneNumbersCount();
      }
      /**
       * <code>repeated string phone_numbers = 2;</code>
       * @param index The index of the element to return.
       * @return The phoneNumbers at the given index.
       */
      @Override
      public String getPhoneNumbers(int index) {
        return instance.getPhoneNumbers(index);
      }
      /**
       * <code>repeated string phone_numbers = 2;</code>
       * @param index The index of the value to return.
       * @return The bytes of the phoneNumbers at the given index.
       */
      @Override
      public ByteString
          getPhoneNumbersBytes(int index) {
        return instance.getPhoneNumbersBytes(index);
      }
      /**
       * <code>repeated string phone_numbers = 2;</code>
       * @param index The index to set the value at.
       * @param value The phoneNumbers to set.
       * @return This builder for chaining.
       */
      public Builder setPhoneNumbers(
          int index, String value) {
        copyOnWrite();
        instance.setPhoneNumbers(index, value);
        return this;
      }
      /**
       * <code>repeated string phone_numbers = 2;</code>
       * @param value The phoneNumbers to add.
       * @return This builder for chaining.
       */
      public Builder addPhoneNumbers(
          String value) {
        copyOnWrite();
        instance.addPhoneNumbers(value);
        return this;
      }
      /**
       * <code>repeated string phone_numbers = 2;</code>
       * @param values The phoneNumbers to add.
       * @return This builder for chaining.
       */
      public Builder addAllPhoneNumbers(
          Iterable<String> values) {
        copyOnWrite();
        instance.addAllPhoneNumbers(values);
        return this;
      }
      /**
       * <code>repeated string phone_numbers = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearPhoneNumbers() {
        copyOnWrite();
        instance.clearPhoneNumbers();
        return this;
      }
      /**
       * <code>repeated string phone_numbers = 2;</code>
       * @param value The bytes of the phoneNumbers to add.
       * @return This builder for chaining.
       */
      public Builder addPhoneNumbersBytes(
          ByteString value) {
        copyOnWrite();
        instance.addPhoneNumbersBytes(value);
        return this;
      }
    }

    private static final ReleasePhoneNumbersRequest DEFAULT_INSTANCE;
    static {
      ReleasePhoneNumbersRequest defaultInstance = new ReleasePhoneNumbersRequest();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        ReleasePhoneNumbersRequest.class, defaultInstance);
    }

    private ReleasePhoneNumbersRequest() {}

    public static ReleasePhoneNumbersRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ReleasePhoneNumbersRequest> PARSER;

    public static Parser<ReleasePhoneNumbersRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ReleasePhoneNumbersRequestOrBuilder extends
      MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * <code>repeated string ids = 1;</code>
     * @return A list containing the ids.
     */
    List<String> getIdsList();
    /**
     * <code>repeated string ids = 1;</code>
     * @return The count of ids.
     */
    int getIdsCount();
    /**
     * <code>repeated string ids = 1;</code>
     * @param index The index of the element to return.
     * @return The ids at the given index.
     */
    String getIds(int index);
    /**
     * <code>repeated string ids = 1;</code>
     * @param index The index of the value to return.
     * @return The bytes of the ids at the given index.
     */
    ByteString
        getIdsBytes(int index);

    /**
     * <code>repeated string phone_numbers = 2;</code>
     * @return A list containing the phoneNumbers.
     */
    List<String>
        getPhoneNumbersList();
    /**
     * <code>repeated string phone_numbers = 2;</code>
     * @return The count of phoneNumbers.
     */
    int getPhoneNumbersCount();
    /**
     * <code>repeated string phone_numbers = 2;</code>
     * @param index The index of the element to return.
     * @return The phoneNumbers at the given index.
     */
    String getPhoneNumbers(int index);
    /**
     * <code>repeated string phone_numbers = 2;</code>
     * @param index The index of the value to return.
     * @return The bytes of the phoneNumbers at the given index.
     */
    ByteString
        getPhoneNumbersBytes(int index);

    @Override
    boolean isInitialized();
  }

  public static final class UpdatePhoneNumberResponse extends
      GeneratedMessageLite<
          UpdatePhoneNumberResponse,
          UpdatePhoneNumberResponse.Builder> implements
      UpdatePhoneNumberResponseOrBuilder {

    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method, Object o0, Object o1) {

      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new UpdatePhoneNumberResponse();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO:
          Object[] objects = {
            "phoneNumber_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER:
          Parser<UpdatePhoneNumberResponse> parser = PARSER;
          if (parser == null) {
            synchronized (UpdatePhoneNumberResponse.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
        default:
          throw new UnsupportedOperationException();
      }
    }

    public static final int PHONE_NUMBER_FIELD_NUMBER = 1;
    private PhoneNumber phoneNumber_;
    /**
     * <code>.livekit.PhoneNumber phone_number = 1;</code>
     * @return Whether the phoneNumber field is set.
     */
    @Override
    public boolean hasPhoneNumber() {
      return phoneNumber_ != null;
    }
    /**
     * <code>.livekit.PhoneNumber phone_number = 1;</code>
     * @return The phoneNumber.
     */
    @Override
    public PhoneNumber getPhoneNumber() {
      return phoneNumber_ == null ? PhoneNumber.getDefaultInstance() : phoneNumber_;
    }
    /**
     * <code>.livekit.PhoneNumber phone_number = 1;</code>
     */
    private void setPhoneNumber(PhoneNumber value) {
      value.getClass();
  phoneNumber_ = value;
      
    }
    /**
     * <code>.livekit.PhoneNumber phone_number = 1;</code>
     */
    private void clearPhoneNumber() {  
      phoneNumber_ = null;
      
    }
    /**
     * <code>.livekit.PhoneNumber phone_number = 1;</code>
     */
    private void mergePhoneNumber(PhoneNumber value) {
      value.getClass();
  if (phoneNumber_ != null &&
          phoneNumber_ != PhoneNumber.getDefaultInstance()) {
        phoneNumber_ =
          (PhoneNumber) ((PhoneNumber.Builder) PhoneNumber.newBuilder(phoneNumber_).mergeFrom(value)).buildPartial();
      } else {
        phoneNumber_ = value;
      }
      
    }

    public static UpdatePhoneNumberResponse parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UpdatePhoneNumberResponse parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UpdatePhoneNumberResponse parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UpdatePhoneNumberResponse parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UpdatePhoneNumberResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UpdatePhoneNumberResponse parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UpdatePhoneNumberResponse parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UpdatePhoneNumberResponse parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UpdatePhoneNumberResponse parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UpdatePhoneNumberResponse parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UpdatePhoneNumberResponse parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UpdatePhoneNumberResponse parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(UpdatePhoneNumberResponse prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <code>livekit.UpdatePhoneNumberResponse</code>
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            UpdatePhoneNumberResponse, Builder>
        implements
        UpdatePhoneNumberResponseOrBuilder {
      // Construct using UpdatePhoneNumberResponse.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>.livekit.PhoneNumber phone_number = 1;</code>
       * @return Whether the phoneNumber field is set.
       */
      @Override
      public boolean hasPhoneNumber() {
        return instance.hasPhoneNumber();
      }
      /**
       * <code>.livekit.PhoneNumber phone_number = 1;</code>
       * @return The phoneNumber.
       */
      @Override
      public PhoneNumber getPhoneNumber() {
        return instance.getPhoneNumber();
      }
      /**
       * <code>.livekit.PhoneNumber phone_number = 1;</code>
       */
      public Builder setPhoneNumber(PhoneNumber value) {
        copyOnWrite();
        instance.setPhoneNumber(value);
        return this;
        }
      /**
       * <code>.livekit.PhoneNumber phone_number = 1;</code>
       */
      public Builder setPhoneNumber(
          PhoneNumber.Builder builderForValue) {
        copyOnWrite();
        instance.setPhoneNumber((PhoneNumber) builderForValue.build());
        return this;
      }
      /**
       * <code>.livekit.PhoneNumber phone_number = 1;</code>
       */
      public Builder mergePhoneNumber(PhoneNumber value) {
        copyOnWrite();
        instance.mergePhoneNumber(value);
        return this;
      }
      /**
       * <code>.livekit.PhoneNumber phone_number = 1;</code>
       */
      public Builder clearPhoneNumber() {  copyOnWrite();
        instance.clearPhoneNumber();
        return this;
      }
    }

    private static final UpdatePhoneNumberResponse DEFAULT_INSTANCE;
    static {
      UpdatePhoneNumberResponse defaultInstance = new UpdatePhoneNumberResponse();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        UpdatePhoneNumberResponse.class, defaultInstance);
    }

    private UpdatePhoneNumberResponse() {}

    public static UpdatePhoneNumberResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UpdatePhoneNumberResponse> PARSER;

    public static Parser<UpdatePhoneNumberResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface UpdatePhoneNumberResponseOrBuilder extends
      MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * <code>.livekit.PhoneNumber phone_number = 1;</code>
     * @return Whether the phoneNumber field is set.
     */
    boolean hasPhoneNumber();
    /**
     * <code>.livekit.PhoneNumber phone_number = 1;</code>
     * @return The phoneNumber.
     */
    PhoneNumber getPhoneNumber();

    @Override
    boolean isInitialized();
  }

  public interface GetPhoneNumberResponseOrBuilder extends
      MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * <code>.livekit.PhoneNumber phone_number = 1;</code>
     * @return Whether the phoneNumber field is set.
     */
    boolean hasPhoneNumber();
    /**
     * <code>.livekit.PhoneNumber phone_number = 1;</code>
     * @return The phoneNumber.
     */
    PhoneNumber getPhoneNumber();

    @Override
    boolean isInitialized();
  }

  public  static final class GetPhoneNumberResponse extends
      GeneratedMessageLite<GetPhoneNumberResponse, GetPhoneNumberResponse.Builder>
      implements
      GetPhoneNumberResponseOrBuilder {
    private GetPhoneNumberResponse() {
      super();
    }
    public static final int PHONE_NUMBER_FIELD_NUMBER = 1;
    private PhoneNumber phoneNumber_;
    /**
     * <code>.livekit.PhoneNumber phone_number = 1;</code>
     * @return Whether the phoneNumber field is set.
     */
    @Override
    public boolean hasPhoneNumber() {
      return phoneNumber_ != null;
    }
    /**
     * <code>.livekit.PhoneNumber phone_number = 1;</code>
     * @return The phoneNumber.
     */
    @Override
    public PhoneNumber getPhoneNumber() {
      return phoneNumber_ == null ? PhoneNumber.getDefaultInstance() : phoneNumber_;
    }
    /**
     * <code>.livekit.PhoneNumber phone_number = 1;</code>
     */
    private void setPhoneNumber(PhoneNumber value) {
      value.getClass();
  phoneNumber_ = value;
      
    }
    private void mergePhoneNumber(PhoneNumber value) {
      value.getClass();
  if (phoneNumber_ != null &&
      phoneNumber_ != PhoneNumber.getDefaultInstance()) {
    phoneNumber_ =
      PhoneNumber.newBuilder(phoneNumber_).mergeFrom(value).buildPartial();
  } else {
    phoneNumber_ = value;
  }
      
    }
    private void clearPhoneNumber() {  phoneNumber_ = null;
      
    }
  
    public static GetPhoneNumberResponse parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetPhoneNumberResponse parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetPhoneNumberResponse parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetPhoneNumberResponse parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetPhoneNumberResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetPhoneNumberResponse parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetPhoneNumberResponse parseFrom(
        InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetPhoneNumberResponse parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetPhoneNumberResponse parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetPhoneNumberResponse parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetPhoneNumberResponse parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetPhoneNumberResponse parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
  
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(GetPhoneNumberResponse prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
  
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetPhoneNumberResponse, Builder>
        implements
        GetPhoneNumberResponseOrBuilder {
      // Construct using livekit.LivekitPhoneNumber.GetPhoneNumberResponse.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
  
  
      /**
       * <code>.livekit.PhoneNumber phone_number = 1;</code>
       * @return Whether the phoneNumber field is set.
       */
      @Override
      public boolean hasPhoneNumber() {
        return instance.hasPhoneNumber();
      }
      /**
       * <code>.livekit.PhoneNumber phone_number = 1;</code>
       * @return The phoneNumber.
       */
      @Override
      public PhoneNumber getPhoneNumber() {
        return instance.getPhoneNumber();
      }
      /**
       * <code>.livekit.PhoneNumber phone_number = 1;</code>
       */
      public Builder setPhoneNumber(PhoneNumber value) {
        copyOnWrite();
        instance.setPhoneNumber(value);
        return this;
        }
      /**
       * <code>.livekit.PhoneNumber phone_number = 1;</code>
       */
      public Builder setPhoneNumber(
          PhoneNumber.Builder builderForValue) {
        copyOnWrite();
        instance.setPhoneNumber(builderForValue.build());
        return this;
        }
      public Builder mergePhoneNumber(PhoneNumber value) {
        copyOnWrite();
        instance.mergePhoneNumber(value);
        return this;
      }
      /**
       * <code>.livekit.PhoneNumber phone_number = 1;</code>
       */
      public Builder clearPhoneNumber() {  copyOnWrite();
        instance.clearPhoneNumber();
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetPhoneNumberResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "phoneNumber_",
            };
            String info =
                "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\t";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<GetPhoneNumberResponse> parser = PARSER;
          if (parser == null) {
            synchronized (GetPhoneNumberResponse.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<GetPhoneNumberResponse>(DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }
  
    private static final GetPhoneNumberResponse DEFAULT_INSTANCE;
    static {
      GetPhoneNumberResponse defaultInstance = new GetPhoneNumberResponse();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        GetPhoneNumberResponse.class, defaultInstance);
    }
  
    public static GetPhoneNumberResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  
    private static volatile Parser<GetPhoneNumberResponse> PARSER;
  
    public static Parser<GetPhoneNumberResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface UpdatePhoneNumberRequestOrBuilder extends
      MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * <code>string id = 1;</code>
     * @return The id.
     */
    String getId();
    /**
     * <code>string id = 1;</code>
     * @return The bytes for id.
     */
    ByteString
        getIdBytes();

    /**
     * <code>string phone_number = 2;</code>
     * @return The phoneNumber.
     */
    String getPhoneNumber();
    /**
     * <code>string phone_number = 2;</code>
     * @return The bytes for phoneNumber.
     */
    ByteString
        getPhoneNumberBytes();

    /**
     * <code>string sip_dispatch_rule_id = 3;</code>
     * @return The sipDispatchRuleId.
     */
    String getSipDispatchRuleId();
    /**
     * <code>string sip_dispatch_rule_id = 3;</code>
     * @return The bytes for sipDispatchRuleId.
     */
    ByteString
        getSipDispatchRuleIdBytes();

    @Override
    boolean isInitialized();
  }

  public  static final class UpdatePhoneNumberRequest extends
      GeneratedMessageLite<UpdatePhoneNumberRequest, UpdatePhoneNumberRequest.Builder>
      implements
      UpdatePhoneNumberRequestOrBuilder {
    private UpdatePhoneNumberRequest() {
      super();
    }
    public static final int ID_FIELD_NUMBER = 1;
    private String id_ = "";
    /**
     * <code>string id = 1;</code>
     * @return The id.
     */
    @Override
    public String getId() {
      return id_;
    }
    /**
     * <code>string id = 1;</code>
     * @return The bytes for id.
     */
    @Override
    public ByteString
        getIdBytes() {
      return ByteString.copyFromUtf8(id_);
    }
    /**
     * <code>string id = 1;</code>
     */
    private void setId(String s) {
      
      s.getClass();
  id_ = s;
  
    }
    /**
     * <code>string id = 1;</code>
     */
    private void clearId() {
      
  id_ = getDefaultInstance().getId();
  
    }
    /**
     * <code>string id = 1;</code>
     * @param value The bytes for id to set.
     */
    private void setIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      id_ = value.toStringUtf8();
      
    }

    public static final int PHONE_NUMBER_FIELD_NUMBER = 2;
    private String phoneNumber_ = "";
    /**
     * <code>string phone_number = 2;</code>
     * @return The phoneNumber.
     */
    @Override
    public String getPhoneNumber() {
      return phoneNumber_;
    }
    /**
     * <code>string phone_number = 2;</code>
     * @return The bytes for phoneNumber.
     */
    @Override
    public ByteString
        getPhoneNumberBytes() {
      return ByteString.copyFromUtf8(phoneNumber_);
    }
    /**
     * <code>string phone_number = 2;</code>
     */
    private void setPhoneNumber(String s) {
      
      s.getClass();
  phoneNumber_ = s;
  
    }
    /**
     * <code>string phone_number = 2;</code>
     */
    private void clearPhoneNumber() {
      
  phoneNumber_ = getDefaultInstance().getPhoneNumber();
  
    }
    /**
     * <code>string phone_number = 2;</code>
     * @param value The bytes for phoneNumber to set.
     */
    private void setPhoneNumberBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      phoneNumber_ = value.toStringUtf8();
      
    }

    public static final int SIP_DISPATCH_RULE_ID_FIELD_NUMBER = 3;
    private String sipDispatchRuleId_ = "";
    /**
     * <code>string sip_dispatch_rule_id = 3;</code>
     * @return The sipDispatchRuleId.
     */
    @Override
    public String getSipDispatchRuleId() {
      return sipDispatchRuleId_;
    }
    /**
     * <code>string sip_dispatch_rule_id = 3;</code>
     * @return The bytes for sipDispatchRuleId.
     */
    @Override
    public ByteString
        getSipDispatchRuleIdBytes() {
      return ByteString.copyFromUtf8(sipDispatchRuleId_);
    }
    /**
     * <code>string sip_dispatch_rule_id = 3;</code>
     */
    private void setSipDispatchRuleId(String s) {
      
      s.getClass();
  sipDispatchRuleId_ = s;
  
    }
    /**
     * <code>string sip_dispatch_rule_id = 3;</code>
     */
    private void clearSipDispatchRuleId() {
      
  sipDispatchRuleId_ = getDefaultInstance().getSipDispatchRuleId();
  
    }
    /**
     * <code>string sip_dispatch_rule_id = 3;</code>
     * @param value The bytes for sipDispatchRuleId to set.
     */
    private void setSipDispatchRuleIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      sipDispatchRuleId_ = value.toStringUtf8();
      
    }
  
    public static UpdatePhoneNumberRequest parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UpdatePhoneNumberRequest parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UpdatePhoneNumberRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UpdatePhoneNumberRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UpdatePhoneNumberRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UpdatePhoneNumberRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UpdatePhoneNumberRequest parseFrom(
        InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UpdatePhoneNumberRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UpdatePhoneNumberRequest parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UpdatePhoneNumberRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UpdatePhoneNumberRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UpdatePhoneNumberRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
  
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(UpdatePhoneNumberRequest prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
  
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          UpdatePhoneNumberRequest, Builder>
        implements
        UpdatePhoneNumberRequestOrBuilder {
      // Construct using livekit.LivekitPhoneNumber.UpdatePhoneNumberRequest.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
  
  
      /**
       * <code>string id = 1;</code>
       * @return The id.
       */
      @Override
      public String getId() {
        return instance.getId();
      }
      /**
       * <code>string id = 1;</code>
       * @return The bytes for id.
       */
      @Override
      public ByteString
          getIdBytes() {
        return instance.getIdBytes();
      }
      /**
       * <code>string id = 1;</code>
       * @param value The id to set.
       * @return This builder for chaining.
       */
      public Builder setId(
          String value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      /**
       * <code>string id = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearId() {  copyOnWrite();
        instance.clearId();
  
        return this;
      }
      /**
       * <code>string id = 1;</code>
       * @param value The bytes for id to set.
       * @return This builder for chaining.
       */
      public Builder setIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setIdBytes(value);
        return this;
      }

      /**
       * <code>string phone_number = 2;</code>
       * @return The phoneNumber.
       */
      @Override
      public String getPhoneNumber() {
        return instance.getPhoneNumber();
      }
      /**
       * <code>string phone_number = 2;</code>
       * @return The bytes for phoneNumber.
       */
      @Override
      public ByteString
          getPhoneNumberBytes() {
        return instance.getPhoneNumberBytes();
      }
      /**
       * <code>string phone_number = 2;</code>
       * @param value The phoneNumber to set.
       * @return This builder for chaining.
       */
      public Builder setPhoneNumber(
          String value) {
        copyOnWrite();
        instance.setPhoneNumber(value);
        return this;
      }
      /**
       * <code>string phone_number = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearPhoneNumber() {  copyOnWrite();
        instance.clearPhoneNumber();
  
        return this;
      }
      /**
       * <code>string phone_number = 2;</code>
       * @param value The bytes for phoneNumber to set.
       * @return This builder for chaining.
       */
      public Builder setPhoneNumberBytes(
          ByteString value) {
        copyOnWrite();
        instance.setPhoneNumberBytes(value);
        return this;
      }

      /**
       * <code>string sip_dispatch_rule_id = 3;</code>
       * @return The sipDispatchRuleId.
       */
      @Override
      public String getSipDispatchRuleId() {
        return instance.getSipDispatchRuleId();
      }
      /**
       * <code>string sip_dispatch_rule_id = 3;</code>
       * @return The bytes for sipDispatchRuleId.
       */
      @Override
      public ByteString
          getSipDispatchRuleIdBytes() {
        return instance.getSipDispatchRuleIdBytes();
      }
      /**
       * <code>string sip_dispatch_rule_id = 3;</code>
       * @param value The sipDispatchRuleId to set.
       * @return This builder for chaining.
       */
      public Builder setSipDispatchRuleId(
          String value) {
        copyOnWrite();
        instance.setSipDispatchRuleId(value);
        return this;
      }
      /**
       * <code>string sip_dispatch_rule_id = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearSipDispatchRuleId() {  copyOnWrite();
        instance.clearSipDispatchRuleId();
  
        return this;
      }
      /**
       * <code>string sip_dispatch_rule_id = 3;</code>
       * @param value The bytes for sipDispatchRuleId to set.
       * @return This builder for chaining.
       */
      public Builder setSipDispatchRuleIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSipDispatchRuleIdBytes(value);
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UpdatePhoneNumberRequest();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "id_",
              "phoneNumber_",
              "sipDispatchRuleId_",
            };
            String info =
                "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<UpdatePhoneNumberRequest> parser = PARSER;
          if (parser == null) {
            synchronized (UpdatePhoneNumberRequest.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<UpdatePhoneNumberRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }
  
    private static final UpdatePhoneNumberRequest DEFAULT_INSTANCE;
    static {
      UpdatePhoneNumberRequest defaultInstance = new UpdatePhoneNumberRequest();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        UpdatePhoneNumberRequest.class, defaultInstance);
    }
  
    public static UpdatePhoneNumberRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  
    private static volatile Parser<UpdatePhoneNumberRequest> PARSER;
  
    public static Parser<UpdatePhoneNumberRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetPhoneNumberRequestOrBuilder extends
      MessageLiteOrBuilder {

    @java.lang.Override
    MessageLite getDefaultInstanceForType();

    java.lang.String getId();

    com.google.protobuf.ByteString
        getIdBytes();

    java.lang.String getPhoneNumber();

    com.google.protobuf.ByteString
        getPhoneNumberBytes();

    @java.lang.Override
    boolean isInitialized();
  }

  public  static final class GetPhoneNumberRequest extends
      GeneratedMessageLite<
        GetPhoneNumberRequest, GetPhoneNumberRequest.Builder> implements
      GetPhoneNumberRequestOrBuilder {
    private GetPhoneNumberRequest() {
      id_ = "";
      phoneNumber_ = "";
    }
    public static final int ID_FIELD_NUMBER = 1;
    private String id_;

    @java.lang.Override
    public java.lang.String getId() {
      return id_;
    }

    @java.lang.Override
    public com.google.protobuf.ByteString
        getIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(id_);
    }

    private void setId(
        java.lang.String value) {
      value.getClass();
  
      id_ = value;
    }

    private void clearId() {

      id_ = getDefaultInstance().getId();
    }

    private void setIdBytes(
        com.google.protobuf.ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      id_ = value.toStringUtf8();

    }

    public static final int PHONE_NUMBER_FIELD_NUMBER = 2;
    private String phoneNumber_;

    @java.lang.Override
    public java.lang.String getPhoneNumber() {
      return phoneNumber_;
    }

    @java.lang.Override
    public com.google.protobuf.ByteString
        getPhoneNumberBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(phoneNumber_);
    }

    private void setPhoneNumber(
        java.lang.String value) {
      value.getClass();
  
      phoneNumber_ = value;
    }

    private void clearPhoneNumber() {

      phoneNumber_ = getDefaultInstance().getPhoneNumber();
    }

    private void setPhoneNumberBytes(
        com.google.protobuf.ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      phoneNumber_ = value.toStringUtf8();

    }

    public static GetPhoneNumberRequest parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetPhoneNumberRequest parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetPhoneNumberRequest parseFrom(
        com.google.protobuf.ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetPhoneNumberRequest parseFrom(
        com.google.protobuf.ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetPhoneNumberRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetPhoneNumberRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetPhoneNumberRequest parseFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GetPhoneNumberRequest parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetPhoneNumberRequest parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetPhoneNumberRequest parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetPhoneNumberRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GetPhoneNumberRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(GetPhoneNumberRequest prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetPhoneNumberRequest, Builder> implements
        GetPhoneNumberRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public java.lang.String getId() {
        return instance.getId();
      }

      @java.lang.Override
      public com.google.protobuf.ByteString
          getIdBytes() {
        return instance.getIdBytes();
      }

      public Builder setId(
          java.lang.String value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }

      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }

      public Builder setIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setIdBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getPhoneNumber() {
        return instance.getPhoneNumber();
      }

      @java.lang.Override
      public com.google.protobuf.ByteString
          getPhoneNumberBytes() {
        return instance.getPhoneNumberBytes();
      }

      public Builder setPhoneNumber(
          java.lang.String value) {
        copyOnWrite();
        instance.setPhoneNumber(value);
        return this;
      }

      public Builder clearPhoneNumber() {
        copyOnWrite();
        instance.clearPhoneNumber();
        return this;
      }

      public Builder setPhoneNumberBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPhoneNumberBytes(value);
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetPhoneNumberRequest();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
            "id_",
            "phoneNumber_",
          };
          // Encoded field layout for the fields listed in objects
          java.lang.String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002" +
              "\u0208";
          return GeneratedMessageLite.newMessageInfo(
              DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<GetPhoneNumberRequest> prevParser = PARSER;

          if (prevParser == null) {
            synchronized (GetPhoneNumberRequest.class) {
              prevParser = PARSER;
              if (prevParser == null) {
                prevParser = PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return prevParser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final GetPhoneNumberRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetPhoneNumberRequest();
      GeneratedMessageLite.registerDefaultInstance(GetPhoneNumberRequest.class, DEFAULT_INSTANCE);
    }

    /**
     * @return the defaultInstance
     */
    public static GetPhoneNumberRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GetPhoneNumberRequest> PARSER;

    public static Parser<GetPhoneNumberRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ListPhoneNumbersResponseOrBuilder extends
      MessageLiteOrBuilder {

    @java.lang.Override
    MessageLite getDefaultInstanceForType();

    java.util.List<PhoneNumber> 
        getItemsList();

    PhoneNumber getItems(int index);

    int getItemsCount();

    boolean hasNextPageToken();

    LivekitModels.TokenPagination getNextPageToken();

    int getTotalCount();

    @java.lang.Override
    boolean isInitialized();
  }

  public  static final class ListPhoneNumbersResponse extends
      GeneratedMessageLite<
        ListPhoneNumbersResponse, ListPhoneNumbersResponse.Builder> implements
      ListPhoneNumbersResponseOrBuilder {
    private ListPhoneNumbersResponse() {
      items_ = emptyProtobufList();
    }
    public static final int ITEMS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<PhoneNumber> items_;

    @java.lang.Override
    public java.util.List<PhoneNumber> getItemsList() {
      return items_;
    }

    public java.util.List<? extends PhoneNumberOrBuilder> 
        getItemsOrBuilderList() {
      return items_;
    }

    @java.lang.Override
    public int getItemsCount() {
      return items_.size();
    }

    @java.lang.Override
    public PhoneNumber getItems(int index) {
      return (PhoneNumber) items_.get(index);
    }

    public PhoneNumberOrBuilder getItemsOrBuilder(
        int index) {
      return (PhoneNumberOrBuilder) items_.get(index);
    }
    // Replaces a frozen list with a mutable copy before it is changed
    private void ensureItemsIsMutable() {
      Internal.ProtobufList<PhoneNumber> tmp = items_;
      if (!tmp.isModifiable()) {
        items_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setItems(
        int index, PhoneNumber value) {
      value.getClass();
  ensureItemsIsMutable();
      items_.set(index, value);
    }

    private void addItems(PhoneNumber value) {
      value.getClass();
  ensureItemsIsMutable();
      items_.add(value);
    }

    private void addItems(
        int index, PhoneNumber value) {
      value.getClass();
  ensureItemsIsMutable();
      items_.add(index, value);
    }

    private void addAllItems(
        java.lang.Iterable<? extends PhoneNumber> values) {
      ensureItemsIsMutable();
      AbstractMessageLite.addAll(
          values, items_);
    }

    private void clearItems() {
      items_ = emptyProtobufList();
    }

    private void removeItems(
        int index) {
      ensureItemsIsMutable();
      items_.remove(index);
    }

    public static final int NEXT_PAGE_TOKEN_FIELD_NUMBER = 2;
    private LivekitModels.TokenPagination nextPageToken_;

    @java.lang.Override
    public boolean hasNextPageToken() {
      return nextPageToken_ != null;
    }

    @java.lang.Override
    public LivekitModels.TokenPagination getNextPageToken() {
      return nextPageToken_ == null ? LivekitModels.TokenPagination.getDefaultInstance() : nextPageToken_;
    }

    private void setNextPageToken(LivekitModels.TokenPagination value) {
      value.getClass();
  nextPageToken_ = value;
      
      }

    private void mergeNextPageToken(LivekitModels.TokenPagination value) {
      value.getClass();
  if (nextPageToken_ != null &&
          nextPageToken_ != LivekitModels.TokenPagination.getDefaultInstance()) {
        nextPageToken_ =
          (LivekitModels.TokenPagination) ((LivekitModels.TokenPagination.Builder) LivekitModels.TokenPagination.newBuilder(nextPageToken_).mergeFrom(value)).buildPartial();
      } else {
        nextPageToken_ = value;
      }
      
    }

    private void clearNextPageToken() {
      nextPageToken_ = null;
    }

    public static final int TOTAL_COUNT_FIELD_NUMBER = 3;
    private int totalCount_;

    @java.lang.Override
    public int getTotalCount() {
      return totalCount_;
    }

    private void setTotalCount(int value) {
      
      totalCount_ = value;
    }

    private void clearTotalCount() {
      totalCount_ = 0;
    }

    public static ListPhoneNumbersResponse parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ListPhoneNumbersResponse parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ListPhoneNumbersResponse parseFrom(
        com.google.protobuf.ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ListPhoneNumbersResponse parseFrom(
        com.google.protobuf.ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ListPhoneNumbersResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ListPhoneNumbersResponse parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ListPhoneNumbersResponse parseFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ListPhoneNumbersResponse parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ListPhoneNumbersResponse parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ListPhoneNumbersResponse parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ListPhoneNumbersResponse parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ListPhoneNumbersResponse parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ListPhoneNumbersResponse prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ListPhoneNumbersResponse, Builder> implements
        ListPhoneNumbersResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public java.util.List<PhoneNumber> getItemsList() {
        return java.util.Collections.unmodifiableList(
            instance.getItemsList());
      }

      @java.lang.Override
      public int getItemsCount() {
        return instance.getItemsCount();
      }

      @java.lang.Override
      public PhoneNumber getItems(int index) {
        return instance.getItems(index);
      }

      public Builder setItems(
          int index, PhoneNumber value) {
        copyOnWrite();
        instance.setItems(index, value);
        return this;
      }

      public Builder setItems(
          int index, PhoneNumber.Builder builderForValue) {
        copyOnWrite();
        instance.setItems(index,
            (PhoneNumber) builderForValue.build());
        return this;
      }

      public Builder addItems(PhoneNumber value) {
        copyOnWrite();
        instance.addItems(value);
        return this;
      }

      public Builder addItems(
          int index, PhoneNumber value) {
        copyOnWrite();
        instance.addItems(index, value);
        return this;
      }

      public Builder addItems(
          PhoneNumber.Builder builderForValue) {
        copyOnWrite();
        instance.addItems((PhoneNumber) builderForValue.build());
        return this;
      }

      public Builder addItems(
          int index, PhoneNumber.Builder builderForValue) {
        copyOnWrite();
        instance.addItems(index,
            (PhoneNumber) builderForValue.build());
        return this;
      }

      public Builder addAllItems(
          java.lang.Iterable<? extends PhoneNumber> values) {
        copyOnWrite();
        instance.addAllItems(values);
        return this;
      }

      public Builder clearItems() {
        copyOnWrite();
        instance.clearItems();
        return this;
      }

      public Builder removeItems(int index) {
        copyOnWrite();
        instance.removeItems(index);
        return this;
      }

      @java.lang.Override
      public boolean hasNextPageToken() {
        return instance.hasNextPageToken();
      }

      @java.lang.Override
      public LivekitModels.TokenPagination getNextPageToken() {
        return instance.getNextPageToken();
      }

      public Builder setNextPageToken(LivekitModels.TokenPagination value) {
        copyOnWrite();
        instance.setNextPageToken(value);
        return this;
        }

      public Builder setNextPageToken(
          LivekitModels.TokenPagination.Builder builderForValue) {
        copyOnWrite();
        instance.setNextPageToken((LivekitModels.TokenPagination) builderForValue.build());
        return this;
      }

      public Builder mergeNextPageToken(LivekitModels.TokenPagination value) {
        copyOnWrite();
        instance.mergeNextPageToken(value);
        return this;
      }

      public Builder clearNextPageToken() {
        copyOnWrite();
        instance.clearNextPageToken();
        return this;
      }

      @java.lang.Override
      public int getTotalCount() {
        return instance.getTotalCount();
      }

      public Builder setTotalCount(int value) {
        copyOnWrite();
        instance.setTotalCount(value);
        return this;
      }

      public Builder clearTotalCount() {
        copyOnWrite();
        instance.clearTotalCount();
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ListPhoneNumbersResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
            "items_",
            PhoneNumber.class,
            "nextPageToken_",
            "totalCount_",
          };
          // Encoded field layout for the fields listed in objects
          java.lang.String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u001b\u0002" +
              "\t\u0003\u0004";
          return GeneratedMessageLite.newMessageInfo(
              DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<ListPhoneNumbersResponse> prevParser = PARSER;

          if (prevParser == null) {
            synchronized (ListPhoneNumbersResponse.class) {
              prevParser = PARSER;
              if (prevParser == null) {
                prevParser = PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return prevParser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final ListPhoneNumbersResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ListPhoneNumbersResponse();
      GeneratedMessageLite.registerDefaultInstance(ListPhoneNumbersResponse.class, DEFAULT_INSTANCE);
    }

    /**
     * @return the defaultInstance
     */
    public static ListPhoneNumbersResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ListPhoneNumbersResponse> PARSER;

    public static Parser<ListPhoneNumbersResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ListPhoneNumbersRequestOrBuilder extends
      MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * @return The limit.
     */
    int getLimit();

    /**
     * @return The enum numeric value on the wire for status.
     */
    int getStatusValue();
    /**
     * @return The status.
     */
    PhoneNumberStatus getStatus();

    /**
     * @return Whether the pageToken field is set.
     */
    boolean hasPageToken();
    /**
     * @return The pageToken.
     */
    LivekitModels.TokenPagination getPageToken();

    /**
     * @return The sipDispatchRuleId.
     */
    String getSipDispatchRuleId();
    /**
     * @return The bytes for sipDispatchRuleId.
     */
    com.google.protobuf.ByteString
        getSipDispatchRuleIdBytes();

    @Override
    boolean isInitialized();
  }

  public static final class ListPhoneNumbersRequest extends
      GeneratedMessageLite<ListPhoneNumbersRequest, ListPhoneNumbersRequest.Builder> implements
      ListPhoneNumbersRequestOrBuilder {
    private ListPhoneNumbersRequest() {
      sipDispatchRuleId_ = "";
    }
    public static final int LIMIT_FIELD_NUMBER = 1;
    private int limit_;
    /**
     * @return The limit.
     */
    @Override
    public int getLimit() {
      return limit_;
    }
    /**
     * @param value The limit to set.
     */
    private void setLimit(int value) {

      limit_ = value;
    }
    private void clearLimit() {

      limit_ = 0;
    }

    public static final int STATUS_FIELD_NUMBER = 2;
    private int status_;
    /**
     * @return The enum numeric value on the wire for status.
     */
    @Override
    public int getStatusValue() {
      return status_;
    }
    /**
     * @return The status.
     */
    @Override
    public PhoneNumberStatus getStatus() {
      PhoneNumberStatus result = PhoneNumberStatus.forNumber(status_);
      return result == null ? PhoneNumberStatus.UNRECOGNIZED : result;
    }
    /**
     * @param value The enum numeric value on the wire for status to set.
     */
    private void setStatusValue(int value) {
        status_ = value;
    }
    /**
     * @param value The status to set.
     */
    private void setStatus(PhoneNumberStatus value) {
      status_ = value.getNumber();

    }
    private void clearStatus() {

      status_ = 0;
    }

    public static final int PAGE_TOKEN_FIELD_NUMBER = 3;
    private LivekitModels.TokenPagination pageToken_;
    /**
     * @return Whether the pageToken field is set.
     */
    @Override
    public boolean hasPageToken() {
      return pageToken_ != null;
    }
    /**
     * @return The pageToken.
     */
    @Override
    public LivekitModels.TokenPagination getPageToken() {
      return pageToken_ == null ? LivekitModels.TokenPagination.getDefaultInstance() : pageToken_;
    }
    private void setPageToken(LivekitModels.TokenPagination value) {
      value.getClass();
  pageToken_ = value;

    }
    /**
     * Merges into the current token, or replaces it when unset or default.
     */
    private void mergePageToken(LivekitModels.TokenPagination value) {
      value.getClass();
  if (pageToken_ != null &&
        pageToken_ != LivekitModels.TokenPagination.getDefaultInstance()) {
      pageToken_ =
        (LivekitModels.TokenPagination) ((LivekitModels.TokenPagination.Builder) LivekitModels.TokenPagination.newBuilder(pageToken_)
            .mergeFrom(value)).buildPartial();
    } else {
      pageToken_ = value;
    }

    }
    private void clearPageToken() {  pageToken_ = null;

    }

    public static final int SIP_DISPATCH_RULE_ID_FIELD_NUMBER = 4;
    private String sipDispatchRuleId_;
    /**
     * @return The sipDispatchRuleId.
     */
    @Override
    public String getSipDispatchRuleId() {
      return sipDispatchRuleId_;
    }
    /**
     * @return The bytes for sipDispatchRuleId.
     */
    @Override
    public com.google.protobuf.ByteString
        getSipDispatchRuleIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sipDispatchRuleId_);
    }
    /**
     * @param value The sipDispatchRuleId to set.
     */
    private void setSipDispatchRuleId(
        String value) {
      value.getClass();

      sipDispatchRuleId_ = value;
    }
    private void clearSipDispatchRuleId() {

      sipDispatchRuleId_ = getDefaultInstance().getSipDispatchRuleId();
    }
    /**
     * @param value The bytes for sipDispatchRuleId to set.
     */
    private void setSipDispatchRuleIdBytes(
        com.google.protobuf.ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      sipDispatchRuleId_ = value.toStringUtf8();

    }

    public static ListPhoneNumbersRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ListPhoneNumbersRequest prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static ListPhoneNumbersRequest parseDelimitedFrom(InputStream stream) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
    }

    public static ListPhoneNumbersRequest parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
    }

    public static ListPhoneNumbersRequest parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
    }

    public static ListPhoneNumbersRequest parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry);
    }

    public static ListPhoneNumbersRequest parseFrom(com.google.protobuf.ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ListPhoneNumbersRequest parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite registry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static ListPhoneNumbersRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ListPhoneNumbersRequest parseFrom(byte[] data, ExtensionRegistryLite registry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static ListPhoneNumbersRequest parseFrom(InputStream stream) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static ListPhoneNumbersRequest parseFrom(InputStream stream, ExtensionRegistryLite registry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
    }

    public static ListPhoneNumbersRequest parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ListPhoneNumbersRequest parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<ListPhoneNumbersRequest, Builder> implements
        ListPhoneNumbersRequestOrBuilder {
      // Construct using LivekitPhoneNumber.ListPhoneNumbersRequest.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return The limit.
       */
      @Override
      public int getLimit() {
        return ((ListPhoneNumbersRequest) instance).getLimit();
      }
      /**
       * @param value The limit to set.
       * @return This builder for chaining.
       */
      public Builder setLimit(int value) {
        copyOnWrite();
        ((ListPhoneNumbersRequest) instance).setLimit(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearLimit() {
        copyOnWrite();
        ((ListPhoneNumbersRequest) instance).clearLimit();
        return this;
      }

      /**
       * @return The enum numeric value on the wire for status.
       */
      @Override
      public int getStatusValue() {
        return ((ListPhoneNumbersRequest) instance).getStatusValue();
      }
      /**
       * @param value The enum numeric value on the wire for status to set.
       * @return This builder for chaining.
       */
      public Builder setStatusValue(int value) {
        copyOnWrite();
        ((ListPhoneNumbersRequest) instance).setStatusValue(value);
        return this;
      }
      /**
       * @return The status.
       */
      @Override
      public PhoneNumberStatus getStatus() {
        return ((ListPhoneNumbersRequest) instance).getStatus();
      }
      /**
       * @param value The status to set.
       * @return This builder for chaining.
       */
      public Builder setStatus(PhoneNumberStatus value) {
        copyOnWrite();
        ((ListPhoneNumbersRequest) instance).setStatus(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearStatus() {
        copyOnWrite();
        ((ListPhoneNumbersRequest) instance).clearStatus();
        return this;
      }

      /**
       * @return Whether the pageToken field is set.
       */
      @Override
      public boolean hasPageToken() {
        return ((ListPhoneNumbersRequest) instance).hasPageToken();
      }
      /**
       * @return The pageToken.
       */
      @Override
      public LivekitModels.TokenPagination getPageToken() {
        return ((ListPhoneNumbersRequest) instance).getPageToken();
      }
      public Builder setPageToken(LivekitModels.TokenPagination value) {
        copyOnWrite();
        ((ListPhoneNumbersRequest) instance).setPageToken(value);
        return this;
        }
      public Builder setPageToken(
          LivekitModels.TokenPagination.Builder builderForValue) {
        copyOnWrite();
        ((ListPhoneNumbersRequest) instance).setPageToken((LivekitModels.TokenPagination) builderForValue.build());
        return this;
      }
      public Builder mergePageToken(LivekitModels.TokenPagination value) {
        copyOnWrite();
        ((ListPhoneNumbersRequest) instance).mergePageToken(value);
        return this;
      }
      public Builder clearPageToken() {  copyOnWrite();
        ((ListPhoneNumbersRequest) instance).clearPageToken();
        return this;
      }

      /**
       * @return The sipDispatchRuleId.
       */
      @Override
      public String getSipDispatchRuleId() {
        return ((ListPhoneNumbersRequest) instance).getSipDispatchRuleId();
      }
      /**
       * @return The bytes for sipDispatchRuleId.
       */
      @Override
      public com.google.protobuf.ByteString
          getSipDispatchRuleIdBytes() {
        return ((ListPhoneNumbersRequest) instance).getSipDispatchRuleIdBytes();
      }
      /**
       * @param value The sipDispatchRuleId to set.
       * @return This builder for chaining.
       */
      public Builder setSipDispatchRuleId(
          String value) {
        copyOnWrite();
        ((ListPhoneNumbersRequest) instance).setSipDispatchRuleId(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearSipDispatchRuleId() {
        copyOnWrite();
        ((ListPhoneNumbersRequest) instance).clearSipDispatchRuleId();
        return this;
      }
      /**
       * @param value The bytes for sipDispatchRuleId to set.
       * @return This builder for chaining.
       */
      public Builder setSipDispatchRuleIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((ListPhoneNumbersRequest) instance).setSipDispatchRuleIdBytes(value);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ListPhoneNumbersRequest();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "limit_",
            "status_",
            "pageToken_",
            "sipDispatchRuleId_",
          };
          String info =
              "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\u0004\u0002\f\u0003\t\u0004\u0208";
          return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // lazily created, double-checked
          Parser parser = PARSER;
          if (parser == null) {
            synchronized (ListPhoneNumbersRequest.class) {
              parser = PARSER;
              if (parser == null) {
                  parser =
                      new GeneratedMessageLite.DefaultInstanceBasedParser(
                          DEFAULT_INSTANCE);
                  PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
      }
      default: {
          // signals an unsupported operation
          throw new UnsupportedOperationException();
      }
      }
    }

    private static final ListPhoneNumbersRequest DEFAULT_INSTANCE;
    static {
      ListPhoneNumbersRequest defaultInstance = new ListPhoneNumbersRequest();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        ListPhoneNumbersRequest.class, defaultInstance);
    }

    private static volatile Parser PARSER;

    public static Parser<ListPhoneNumbersRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface PurchasePhoneNumberResponseOrBuilder extends
      MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    java.util.List<PhoneNumber> 
        getPhoneNumbersList();
    PhoneNumber getPhoneNumbers(int index);
    int getPhoneNumbersCount();

    @Override
    boolean isInitialized();
  }

  public static final class PurchasePhoneNumberResponse extends
      GeneratedMessageLite<PurchasePhoneNumberResponse, PurchasePhoneNumberResponse.Builder> implements
      PurchasePhoneNumberResponseOrBuilder {
    private PurchasePhoneNumberResponse() {
      phoneNumbers_ = emptyProtobufList();
    }
    public static final int PHONE_NUMBERS_FIELD_NUMBER = 1;
    private Internal.ProtobufList phoneNumbers_;
    @Override
    public java.util.List<PhoneNumber> getPhoneNumbersList() {
      return phoneNumbers_;
    }
    public java.util.List<? extends PhoneNumberOrBuilder>
        getPhoneNumbersOrBuilderList() {
      return phoneNumbers_;
    }
    @Override
    public int getPhoneNumbersCount() {
      return phoneNumbers_.size();
    }
    @Override
    public PhoneNumber getPhoneNumbers(int index) {
      return (PhoneNumber) phoneNumbers_.get(index);
    }
    public PhoneNumberOrBuilder getPhoneNumbersOrBuilder(
        int index) {
      return (PhoneNumberOrBuilder) phoneNumbers_.get(index);
    }
    // Replaces an immutable list with a mutable copy before changes.
    private void ensurePhoneNumbersIsMutable() {
      Internal.ProtobufList tmp = phoneNumbers_;
      if (!tmp.isModifiable()) {
        phoneNumbers_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setPhoneNumbers(
        int index, PhoneNumber value) {
      value.getClass();
  ensurePhoneNumbersIsMutable();
      phoneNumbers_.set(index, value);
    }
    private void addPhoneNumbers(PhoneNumber value) {
      value.getClass();
  ensurePhoneNumbersIsMutable();
      phoneNumbers_.add(value);
    }
    private void addPhoneNumbers(
        int index, PhoneNumber value) {
      value.getClass();
  ensurePhoneNumbersIsMutable();
      phoneNumbers_.add(index, value);
    }
    private void addAllPhoneNumbers(
        Iterable<? extends PhoneNumber> values) {
      ensurePhoneNumbersIsMutable();
      AbstractMessageLite.addAll(values, phoneNumbers_);
    }
    private void clearPhoneNumbers() {
      phoneNumbers_ = emptyProtobufList();
    }
    private void removePhoneNumbers(int index) {
      ensurePhoneNumbersIsMutable();
      phoneNumbers_.remove(index);
    }

    public static PurchasePhoneNumberResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PurchasePhoneNumberResponse prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static PurchasePhoneNumberResponse parseDelimitedFrom(InputStream stream) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
    }

    public static PurchasePhoneNumberResponse parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
    }

    public static PurchasePhoneNumberResponse parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
    }

    public static PurchasePhoneNumberResponse parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry);
    }

    public static PurchasePhoneNumberResponse parseFrom(com.google.protobuf.ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PurchasePhoneNumberResponse parseFrom(com.google.protobuf.ByteString data,
        ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static PurchasePhoneNumberResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PurchasePhoneNumberResponse parseFrom(byte[] data, ExtensionRegistryLite registry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static PurchasePhoneNumberResponse parseFrom(InputStream stream) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static PurchasePhoneNumberResponse parseFrom(InputStream stream, ExtensionRegistryLite registry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
    }

    public static PurchasePhoneNumberResponse parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PurchasePhoneNumberResponse parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<PurchasePhoneNumberResponse, Builder> implements
        PurchasePhoneNumberResponseOrBuilder {
      // Construct using LivekitPhoneNumber.PurchasePhoneNumberResponse.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public java.util.List<PhoneNumber> getPhoneNumbersList() {
        return java.util.Collections.unmodifiableList(
            ((PurchasePhoneNumberResponse) instance).getPhoneNumbersList());
      }
      @Override
      public int getPhoneNumbersCount() {
        return ((PurchasePhoneNumberResponse) instance).getPhoneNumbersCount();
      }
      @Override
      public PhoneNumber getPhoneNumbers(int index) {
        return ((PurchasePhoneNumberResponse) instance).getPhoneNumbers(index);
      }
      public Builder setPhoneNumbers(
          int index, PhoneNumber value) {
        copyOnWrite();
        ((PurchasePhoneNumberResponse) instance).setPhoneNumbers(index, value);
        return this;
      }
      public Builder setPhoneNumbers(
          int index, PhoneNumber.Builder builderForValue) {
        copyOnWrite();
        ((PurchasePhoneNumberResponse) instance).setPhoneNumbers(index,
          (PhoneNumber) builderForValue.build());
        return this;
      }
      public Builder addPhoneNumbers(PhoneNumber value) {
        copyOnWrite();
        ((PurchasePhoneNumberResponse) instance).addPhoneNumbers(value);
        return this;
      }
      public Builder addPhoneNumbers(
          int index, PhoneNumber value) {
        copyOnWrite();
        ((PurchasePhoneNumberResponse) instance).addPhoneNumbers(index, value);
        return this;
      }
      public Builder addPhoneNumbers(
          PhoneNumber.Builder builderForValue) {
        copyOnWrite();
        ((PurchasePhoneNumberResponse) instance).addPhoneNumbers((PhoneNumber) builderForValue.build());
        return this;
      }
      public Builder addPhoneNumbers(
          int index, PhoneNumber.Builder builderForValue) {
        copyOnWrite();
        ((PurchasePhoneNumberResponse) instance).addPhoneNumbers(index, (PhoneNumber) builderForValue.build());
        return this;
      }
      public Builder addAllPhoneNumbers(
          Iterable<? extends PhoneNumber> values) {
        copyOnWrite();
        ((PurchasePhoneNumberResponse) instance).addAllPhoneNumbers(values);
        return this;
      }
      public Builder clearPhoneNumbers() {
        copyOnWrite();
        ((PurchasePhoneNumberResponse) instance).clearPhoneNumbers();
        return this;
      }
      public Builder removePhoneNumbers(int index) {
        copyOnWrite();
        ((PurchasePhoneNumberResponse) instance).removePhoneNumbers(index);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PurchasePhoneNumberResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "phoneNumbers_",
            PhoneNumber.class,
          };
          String info =
              "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b";
          return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // lazily created, double-checked
          Parser parser = PARSER;
          if (parser == null) {
            synchronized (PurchasePhoneNumberResponse.class) {
              parser = PARSER;
              if (parser == null) {
                  parser =
                      new GeneratedMessageLite.DefaultInstanceBasedParser(
                          DEFAULT_INSTANCE);
                  PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
      }
      default: {
          // signals an unsupported operation
          throw new UnsupportedOperationException();
      }
      }
    }

    private static final PurchasePhoneNumberResponse DEFAULT_INSTANCE;
    static {
      PurchasePhoneNumberResponse defaultInstance = new PurchasePhoneNumberResponse();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        PurchasePhoneNumberResponse.class, defaultInstance);
    }

    private static volatile Parser PARSER;

    public static Parser<PurchasePhoneNumberResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

    public static final class PurchasePhoneNumberRequest
            extends GeneratedMessageLite<PurchasePhoneNumberRequest, PurchasePhoneNumberRequest.Builder>
            implements PurchasePhoneNumberRequestOrBuilder {
        private static final PurchasePhoneNumberRequest DEFAULT_INSTANCE;
        public static final int PHONE_NUMBERS_FIELD_NUMBER = 1;
        private static volatile Parser PARSER;
        public static final int SIP_DISPATCH_RULE_ID_FIELD_NUMBER = 2;
        private Internal.ProtobufList phoneNumbers_ =
                GeneratedMessageLite.emptyProtobufList();
        private String sipDispatchRuleId_ = "";

        static {
            PurchasePhoneNumberRequest purchasePhoneNumberRequest =
                    new PurchasePhoneNumberRequest();
            DEFAULT_INSTANCE = purchasePhoneNumberRequest;
            GeneratedMessageLite.registerDefaultInstance(
                    PurchasePhoneNumberRequest.class, purchasePhoneNumberRequest);
        }

        private PurchasePhoneNumberRequest() {
        }

        private void addAllPhoneNumbers(Iterable<String> values) {
            ensurePhoneNumbersIsMutable();
            AbstractMessageLite.addAll(values, this.phoneNumbers_);
        }

        private void addPhoneNumbers(String value) {
            value.getClass();
            ensurePhoneNumbersIsMutable();
            this.phoneNumbers_.add(value);
        }

        private void addPhoneNumbersBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            ensurePhoneNumbersIsMutable();
            this.phoneNumbers_.add(value.toStringUtf8());
        }

        private void clearPhoneNumbers() {
            this.phoneNumbers_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void clearSipDispatchRuleId() {
            this.sipDispatchRuleId_ = getDefaultInstance().getSipDispatchRuleId();
        }

        private void ensurePhoneNumbersIsMutable() {
            Internal.ProtobufList current = this.phoneNumbers_;
            if (current.isModifiable()) {
                return;
            }
            this.phoneNumbers_ = GeneratedMessageLite.mutableCopy(current);
        }

        public static PurchasePhoneNumberRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static PurchasePhoneNumberRequest parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PurchasePhoneNumberRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Parser<PurchasePhoneNumberRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setPhoneNumbers(int index, String value) {
            value.getClass();
            ensurePhoneNumbersIsMutable();
            this.phoneNumbers_.set(index, value);
        }

        private void setSipDispatchRuleId(String value) {
            value.getClass();
            this.sipDispatchRuleId_ = value;
        }

        private void setSipDispatchRuleIdBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.sipDispatchRuleId_ = value.toStringUtf8();
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PurchasePhoneNumberRequest();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"phoneNumbers_", "sipDispatchRuleId_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u021a\u0002\u0208", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (PurchasePhoneNumberRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public String getPhoneNumbers(int index) {
            return (String) this.phoneNumbers_.get(index);
        }

        @Override
        public ByteString getPhoneNumbersBytes(int index) {
            return ByteString.copyFromUtf8((String) this.phoneNumbers_.get(index));
        }

        @Override
        public int getPhoneNumbersCount() {
            return this.phoneNumbers_.size();
        }

        @Override
        public List<String> getPhoneNumbersList() {
            return this.phoneNumbers_;
        }

        @Override
        public String getSipDispatchRuleId() {
            return this.sipDispatchRuleId_;
        }

        @Override
        public ByteString getSipDispatchRuleIdBytes() {
            return ByteString.copyFromUtf8(this.sipDispatchRuleId_);
        }

        public static Builder newBuilder(PurchasePhoneNumberRequest prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static PurchasePhoneNumberRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PurchasePhoneNumberRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PurchasePhoneNumberRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PurchasePhoneNumberRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PurchasePhoneNumberRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PurchasePhoneNumberRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PurchasePhoneNumberRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PurchasePhoneNumberRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PurchasePhoneNumberRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PurchasePhoneNumberRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PurchasePhoneNumberRequest, Builder> implements PurchasePhoneNumberRequestOrBuilder {
            private Builder() {
                super(PurchasePhoneNumberRequest.DEFAULT_INSTANCE);
            }

            public Builder addAllPhoneNumbers(Iterable<String> values) {
                copyOnWrite();
                ((PurchasePhoneNumberRequest) this.instance).addAllPhoneNumbers(values);
                return this;
            }

            public Builder addPhoneNumbers(String value) {
                copyOnWrite();
                ((PurchasePhoneNumberRequest) this.instance).addPhoneNumbers(value);
                return this;
            }

            public Builder addPhoneNumbersBytes(ByteString value) {
                copyOnWrite();
                ((PurchasePhoneNumberRequest) this.instance).addPhoneNumbersBytes(value);
                return this;
            }

            public Builder clearPhoneNumbers() {
                copyOnWrite();
                ((PurchasePhoneNumberRequest) this.instance).clearPhoneNumbers();
                return this;
            }

            public Builder clearSipDispatchRuleId() {
                copyOnWrite();
                ((PurchasePhoneNumberRequest) this.instance).clearSipDispatchRuleId();
                return this;
            }

            @Override
            public String getPhoneNumbers(int index) {
                return ((PurchasePhoneNumberRequest) this.instance).getPhoneNumbers(index);
            }

            @Override
            public ByteString getPhoneNumbersBytes(int index) {
                return ((PurchasePhoneNumberRequest) this.instance).getPhoneNumbersBytes(index);
            }

            @Override
            public int getPhoneNumbersCount() {
                return ((PurchasePhoneNumberRequest) this.instance).getPhoneNumbersCount();
            }

            @Override
            public List<String> getPhoneNumbersList() {
                return Collections.unmodifiableList(((PurchasePhoneNumberRequest) this.instance).getPhoneNumbersList());
            }

            @Override
            public String getSipDispatchRuleId() {
                return ((PurchasePhoneNumberRequest) this.instance).getSipDispatchRuleId();
            }

            @Override
            public ByteString getSipDispatchRuleIdBytes() {
                return ((PurchasePhoneNumberRequest) this.instance).getSipDispatchRuleIdBytes();
            }

            public Builder setPhoneNumbers(int index, String value) {
                copyOnWrite();
                ((PurchasePhoneNumberRequest) this.instance).setPhoneNumbers(index, value);
                return this;
            }

            public Builder setSipDispatchRuleId(String value) {
                copyOnWrite();
                ((PurchasePhoneNumberRequest) this.instance).setSipDispatchRuleId(value);
                return this;
            }

            public Builder setSipDispatchRuleIdBytes(ByteString value) {
                copyOnWrite();
                ((PurchasePhoneNumberRequest) this.instance).setSipDispatchRuleIdBytes(value);
                return this;
            }
        }
    }

    public interface PurchasePhoneNumberRequestOrBuilder extends MessageLiteOrBuilder {
        @Override
        MessageLite getDefaultInstanceForType();

        String getPhoneNumbers(int index);

        ByteString getPhoneNumbersBytes(int index);

        int getPhoneNumbersCount();

        List<String> getPhoneNumbersList();

        String getSipDispatchRuleId();

        ByteString getSipDispatchRuleIdBytes();

        @Override
        boolean isInitialized();
    }

    public static final class SearchPhoneNumbersResponse extends GeneratedMessageLite<SearchPhoneNumbersResponse, SearchPhoneNumbersResponse.Builder> implements SearchPhoneNumbersResponseOrBuilder {
        private static final SearchPhoneNumbersResponse DEFAULT_INSTANCE;
        public static final int ITEMS_FIELD_NUMBER = 1;
        public static final int NEXT_PAGE_TOKEN_FIELD_NUMBER = 2;
        private static volatile Parser PARSER;
        private Internal.ProtobufList items_ = GeneratedMessageLite.emptyProtobufList();
        private LivekitModels.TokenPagination nextPageToken_;

        public static final class Builder extends GeneratedMessageLite.Builder<SearchPhoneNumbersResponse, Builder> implements SearchPhoneNumbersResponseOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder addAllItems(Iterable<? extends PhoneNumber> values) {
                copyOnWrite();
                ((SearchPhoneNumbersResponse) this.instance).addAllItems(values);
                return this;
            }

            public Builder addItems(PhoneNumber.Builder builderForValue) {
                copyOnWrite();
                ((SearchPhoneNumbersResponse) this.instance).addItems((PhoneNumber) builderForValue.build());
                return this;
            }

            public Builder clearItems() {
                copyOnWrite();
                ((SearchPhoneNumbersResponse) this.instance).clearItems();
                return this;
            }

            public Builder clearNextPageToken() {
                copyOnWrite();
                ((SearchPhoneNumbersResponse) this.instance).clearNextPageToken();
                return this;
            }

            @Override
            public PhoneNumber getItems(int index) {
                return ((SearchPhoneNumbersResponse) this.instance).getItems(index);
            }

            @Override
            public int getItemsCount() {
                return ((SearchPhoneNumbersResponse) this.instance).getItemsCount();
            }

            @Override
            public List<PhoneNumber> getItemsList() {
                return Collections.unmodifiableList(((SearchPhoneNumbersResponse) this.instance).getItemsList());
            }

            @Override
            public LivekitModels.TokenPagination getNextPageToken() {
                return ((SearchPhoneNumbersResponse) this.instance).getNextPageToken();
            }

            @Override
            public boolean hasNextPageToken() {
                return ((SearchPhoneNumbersResponse) this.instance).hasNextPageToken();
            }

            public Builder mergeNextPageToken(LivekitModels.TokenPagination value) {
                copyOnWrite();
                ((SearchPhoneNumbersResponse) this.instance).mergeNextPageToken(value);
                return this;
            }

            public Builder removeItems(int index) {
                copyOnWrite();
                ((SearchPhoneNumbersResponse) this.instance).removeItems(index);
                return this;
            }

            public Builder setItems(int index, PhoneNumber.Builder builderForValue) {
                copyOnWrite();
                ((SearchPhoneNumbersResponse) this.instance).setItems(index, (PhoneNumber) builderForValue.build());
                return this;
            }

            public Builder setNextPageToken(LivekitModels.TokenPagination.Builder builderForValue) {
                copyOnWrite();
                ((SearchPhoneNumbersResponse) this.instance).setNextPageToken((LivekitModels.TokenPagination) builderForValue.build());
                return this;
            }

            public Builder addItems(int index, PhoneNumber value) {
                copyOnWrite();
                ((SearchPhoneNumbersResponse) this.instance).addItems(index, value);
                return this;
            }

            public Builder setItems(int index, PhoneNumber value) {
                copyOnWrite();
                ((SearchPhoneNumbersResponse) this.instance).setItems(index, value);
                return this;
            }

            public Builder addItems(PhoneNumber value) {
                copyOnWrite();
                ((SearchPhoneNumbersResponse) this.instance).addItems(value);
                return this;
            }

            public Builder addItems(int index, PhoneNumber.Builder builderForValue) {
                copyOnWrite();
                ((SearchPhoneNumbersResponse) this.instance).addItems(index, (PhoneNumber) builderForValue.build());
                return this;
            }

            public Builder setNextPageToken(LivekitModels.TokenPagination value) {
                copyOnWrite();
                ((SearchPhoneNumbersResponse) this.instance).setNextPageToken(value);
                return this;
            }
        }

        static {
            SearchPhoneNumbersResponse searchPhoneNumbersResponse = new SearchPhoneNumbersResponse();
            DEFAULT_INSTANCE = searchPhoneNumbersResponse;
            GeneratedMessageLite.registerDefaultInstance(SearchPhoneNumbersResponse.class, searchPhoneNumbersResponse);
        }

        private SearchPhoneNumbersResponse() {
        }

        private void addAllItems(Iterable<? extends PhoneNumber> values) {
            ensureItemsIsMutable();
            AbstractMessageLite.addAll(values, this.items_);
        }

        private void addItems(PhoneNumber value) {
            value.getClass();
            ensureItemsIsMutable();
            this.items_.add(value);
        }

        private void clearItems() {
            this.items_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void clearNextPageToken() {
            this.nextPageToken_ = null;
        }

        private void ensureItemsIsMutable() {
            Internal.ProtobufList current = this.items_;
            if (current.isModifiable()) {
                return;
            }
            this.items_ = GeneratedMessageLite.mutableCopy(current);
        }

        public static SearchPhoneNumbersResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergeNextPageToken(LivekitModels.TokenPagination value) {
            value.getClass();
            LivekitModels.TokenPagination tokenPagination = this.nextPageToken_;
            if (tokenPagination != null && tokenPagination != LivekitModels.TokenPagination.getDefaultInstance()) {
                this.nextPageToken_ = (LivekitModels.TokenPagination) ((LivekitModels.TokenPagination.Builder) LivekitModels.TokenPagination.newBuilder(this.nextPageToken_).mergeFrom(value)).buildPartial();
            } else {
                this.nextPageToken_ = value;
            }
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static SearchPhoneNumbersResponse parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SearchPhoneNumbersResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Parser<SearchPhoneNumbersResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void removeItems(int index) {
            ensureItemsIsMutable();
            this.items_.remove(index);
        }

        private void setItems(int index, PhoneNumber value) {
            value.getClass();
            ensureItemsIsMutable();
            this.items_.set(index, value);
        }

        private void setNextPageToken(LivekitModels.TokenPagination value) {
            value.getClass();
            this.nextPageToken_ = value;
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SearchPhoneNumbersResponse();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"items_", PhoneNumber.class, "nextPageToken_"};
                    String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u001b\u0002\t";
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (SearchPhoneNumbersResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public PhoneNumber getItems(int index) {
            return (PhoneNumber) this.items_.get(index);
        }

        @Override
        public int getItemsCount() {
            return this.items_.size();
        }

        @Override
        public List<PhoneNumber> getItemsList() {
            return this.items_;
        }

        public PhoneNumberOrBuilder getItemsOrBuilder(int index) {
            return (PhoneNumberOrBuilder) this.items_.get(index);
        }

        public List<? extends PhoneNumberOrBuilder> getItemsOrBuilderList() {
            return this.items_;
        }

        @Override
        public LivekitModels.TokenPagination getNextPageToken() {
            LivekitModels.TokenPagination tokenPagination = this.nextPageToken_;
            return tokenPagination == null ? LivekitModels.TokenPagination.getDefaultInstance() : tokenPagination;
        }

        @Override
        public boolean hasNextPageToken() {
            return this.nextPageToken_ != null;
        }

        public static Builder newBuilder(SearchPhoneNumbersResponse prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static SearchPhoneNumbersResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SearchPhoneNumbersResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SearchPhoneNumbersResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SearchPhoneNumbersResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        private void addItems(int index, PhoneNumber value) {
            value.getClass();
            ensureItemsIsMutable();
            this.items_.add(index, value);
        }

        public static SearchPhoneNumbersResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SearchPhoneNumbersResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SearchPhoneNumbersResponse parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SearchPhoneNumbersResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SearchPhoneNumbersResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SearchPhoneNumbersResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
    }

    public interface SearchPhoneNumbersResponseOrBuilder extends MessageLiteOrBuilder {
        @Override
        MessageLite getDefaultInstanceForType();

        PhoneNumber getItems(int index);

        int getItemsCount();

        List<PhoneNumber> getItemsList();

        LivekitModels.TokenPagination getNextPageToken();

        boolean hasNextPageToken();

        @Override
        boolean isInitialized();
    }

  public static final class SearchPhoneNumbersRequest extends GeneratedMessageLite<
      SearchPhoneNumbersRequest, SearchPhoneNumbersRequest.Builder> implements
      SearchPhoneNumbersRequestOrBuilder {
    private SearchPhoneNumbersRequest() {
      countryCode_ = "";
      areaCode_ = "";
    }
    public static final int COUNTRY_CODE_FIELD_NUMBER = 1;
    private String countryCode_;
    /**
     * <code>string country_code = 1;</code>
     */
    @Override
    public String getCountryCode() {
      return countryCode_;
    }
    /**
     * <code>string country_code = 1;</code>
     */
    @Override
    public ByteString getCountryCodeBytes() {
      return ByteString.copyFromUtf8(countryCode_);
    }
    /**
     * <code>string country_code = 1;</code>
     */
    private void setCountryCode(
        String value) {
      value.getClass();
  
      countryCode_ = value;
    }
    /**
     * <code>string country_code = 1;</code>
     */
    private void clearCountryCode() {

      countryCode_ = getDefaultInstance().getCountryCode();
    }
    /**
     * <code>string country_code = 1;</code>
     */
    private void setCountryCodeBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      countryCode_ = value.toStringUtf8();

    }

    public static final int AREA_CODE_FIELD_NUMBER = 2;
    private String areaCode_;
    /**
     * <code>string area_code = 2;</code>
     */
    @Override
    public String getAreaCode() {
      return areaCode_;
    }
    /**
     * <code>string area_code = 2;</code>
     */
    @Override
    public ByteString getAreaCodeBytes() {
      return ByteString.copyFromUtf8(areaCode_);
    }
    /**
     * <code>string area_code = 2;</code>
     */
    private void setAreaCode(
        String value) {
      value.getClass();
  
      areaCode_ = value;
    }
    /**
     * <code>string area_code = 2;</code>
     */
    private void clearAreaCode() {

      areaCode_ = getDefaultInstance().getAreaCode();
    }
    /**
     * <code>string area_code = 2;</code>
     */
    private void setAreaCodeBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      areaCode_ = value.toStringUtf8();

    }

    public static final int LIMIT_FIELD_NUMBER = 3;
    private int limit_;
    /**
     * <code>int32 limit = 3;</code>
     */
    @Override
    public int getLimit() {
      return limit_;
    }
    /**
     * <code>int32 limit = 3;</code>
     */
    private void setLimit(int value) {
      
      limit_ = value;
    }
    /**
     * <code>int32 limit = 3;</code>
     */
    private void clearLimit() {
      
      limit_ = 0;
    }

    public static final int PAGE_TOKEN_FIELD_NUMBER = 4;
    private LivekitModels.TokenPagination pageToken_;
    /**
     * <code>.livekit.TokenPagination page_token = 4;</code>
     */
    @Override
    public boolean hasPageToken() {
      return pageToken_ != null;
    }
    /**
     * <code>.livekit.TokenPagination page_token = 4;</code>
     */
    @Override
    public LivekitModels.TokenPagination getPageToken() {
      return pageToken_ == null ? LivekitModels.TokenPagination.getDefaultInstance() : pageToken_;
    }
    /**
     * <code>.livekit.TokenPagination page_token = 4;</code>
     */
    private void setPageToken(LivekitModels.TokenPagination value) {
      value.getClass();
      pageToken_ = value;
      
      }
    /**
     * <code>.livekit.TokenPagination page_token = 4;</code>
     */
    private void mergePageToken(LivekitModels.TokenPagination value) {
      value.getClass();
      if (pageToken_ != null &&
          pageToken_ != LivekitModels.TokenPagination.getDefaultInstance()) {
        pageToken_ =
          LivekitModels.TokenPagination.newBuilder(pageToken_).mergeFrom(value).buildPartial();
      } else {
        pageToken_ = value;
      }
      
    }
    /**
     * <code>.livekit.TokenPagination page_token = 4;</code>
     */
    private void clearPageToken() {  pageToken_ = null;
    
    }

    public static SearchPhoneNumbersRequest parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SearchPhoneNumbersRequest parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SearchPhoneNumbersRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SearchPhoneNumbersRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SearchPhoneNumbersRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SearchPhoneNumbersRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SearchPhoneNumbersRequest parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SearchPhoneNumbersRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SearchPhoneNumbersRequest parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchPhoneNumbersRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SearchPhoneNumbersRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchPhoneNumbersRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(SearchPhoneNumbersRequest prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code livekit.SearchPhoneNumbersRequest}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SearchPhoneNumbersRequest, Builder> implements
        SearchPhoneNumbersRequestOrBuilder {
      // Construct using livekit.LivekitPhoneNumber.SearchPhoneNumbersRequest.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string country_code = 1;</code>
       */
      @Override
      public String getCountryCode() {
        return instance.getCountryCode();
      }
      /**
       * <code>string country_code = 1;</code>
       */
      @Override
      public ByteString
          getCountryCodeBytes() {
        return instance.getCountryCodeBytes();
      }
      /**
       * <code>string country_code = 1;</code>
       */
      public Builder setCountryCode(
          String value) {
        copyOnWrite();
        instance.setCountryCode(value);
        return this;
      }
      /**
       * <code>string country_code = 1;</code>
       */
      public Builder clearCountryCode() {
        copyOnWrite();
        instance.clearCountryCode();
        return this;
      }
      /**
       * <code>string country_code = 1;</code>
       */
      public Builder setCountryCodeBytes(
          ByteString value) {
        copyOnWrite();
        instance.setCountryCodeBytes(value);
        return this;
      }

      /**
       * <code>string area_code = 2;</code>
       */
      @Override
      public String getAreaCode() {
        return instance.getAreaCode();
      }
      /**
       * <code>string area_code = 2;</code>
       */
      @Override
      public ByteString
          getAreaCodeBytes() {
        return instance.getAreaCodeBytes();
      }
      /**
       * <code>string area_code = 2;</code>
       */
      public Builder setAreaCode(
          String value) {
        copyOnWrite();
        instance.setAreaCode(value);
        return this;
      }
      /**
       * <code>string area_code = 2;</code>
       */
      public Builder clearAreaCode() {
        copyOnWrite();
        instance.clearAreaCode();
        return this;
      }
      /**
       * <code>string area_code = 2;</code>
       */
      public Builder setAreaCodeBytes(
          ByteString value) {
        copyOnWrite();
        instance.setAreaCodeBytes(value);
        return this;
      }

      /**
       * <code>int32 limit = 3;</code>
       */
      @Override
      public int getLimit() {
        return instance.getLimit();
      }
      /**
       * <code>int32 limit = 3;</code>
       */
      public Builder setLimit(int value) {
        copyOnWrite();
        instance.setLimit(value);
        return this;
      }
      /**
       * <code>int32 limit = 3;</code>
       */
      public Builder clearLimit() {
        copyOnWrite();
        instance.clearLimit();
        return this;
      }

      /**
       * <code>.livekit.TokenPagination page_token = 4;</code>
       */
      @Override
      public boolean hasPageToken() {
        return instance.hasPageToken();
      }
      /**
       * <code>.livekit.TokenPagination page_token = 4;</code>
       */
      @Override
      public LivekitModels.TokenPagination getPageToken() {
        return instance.getPageToken();
      }
      /**
       * <code>.livekit.TokenPagination page_token = 4;</code>
       */
      public Builder setPageToken(LivekitModels.TokenPagination value) {
        copyOnWrite();
        instance.setPageToken(value);
        return this;
        }
      /**
       * <code>.livekit.TokenPagination page_token = 4;</code>
       */
      public Builder setPageToken(
          LivekitModels.TokenPagination.Builder builderForValue) {
        copyOnWrite();
        instance.setPageToken(builderForValue.build());

      return this;
      }
      /**
       * <code>.livekit.TokenPagination page_token = 4;</code>
       */
      public Builder mergePageToken(LivekitModels.TokenPagination value) {
        copyOnWrite();
        instance.mergePageToken(value);
        return this;
      }
      /**
       * <code>.livekit.TokenPagination page_token = 4;</code>
       */
      public Builder clearPageToken() {  copyOnWrite();
        instance.clearPageToken();
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SearchPhoneNumbersRequest();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "countryCode_",
              "areaCode_",
              "limit_",
              "pageToken_",
            };
            String info =
                "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002" +
                "\u0208\u0003\u0004\u0004\t";
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }

        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<SearchPhoneNumbersRequest> parser = PARSER;
          if (parser == null) {
            synchronized (SearchPhoneNumbersRequest.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<SearchPhoneNumbersRequest>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }

    private static final SearchPhoneNumbersRequest DEFAULT_INSTANCE;
    static {
      SearchPhoneNumbersRequest defaultInstance = new SearchPhoneNumbersRequest();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        SearchPhoneNumbersRequest.class, defaultInstance);
    }

    public static SearchPhoneNumbersRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SearchPhoneNumbersRequest> PARSER;

    public static Parser<SearchPhoneNumbersRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface SearchPhoneNumbersRequestOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>string country_code = 1;</code>
     */
    String getCountryCode();
    /**
     * <code>string country_code = 1;</code>
     */
    ByteString
        getCountryCodeBytes();

    /**
     * <code>string area_code = 2;</code>
     */
    String getAreaCode();
    /**
     * <code>string area_code = 2;</code>
     */
    ByteString
        getAreaCodeBytes();

    /**
     * <code>int32 limit = 3;</code>
     */
    int getLimit();

    /**
     * <code>.livekit.TokenPagination page_token = 4;</code>
     */
    boolean hasPageToken();
    /**
     * <code>.livekit.TokenPagination page_token = 4;</code>
     */
    LivekitModels.TokenPagination getPageToken();

    @Override
    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
  }

  /**
   * Protobuf enum {@code livekit.PhoneNumberType}
   */
  public enum PhoneNumberType
      implements Internal.EnumLite {
    /**
     * <code>PHONE_NUMBER_TYPE_UNKNOWN = 0;</code>
     */
    PHONE_NUMBER_TYPE_UNKNOWN(0),
    /**
     * <code>PHONE_NUMBER_TYPE_MOBILE = 1;</code>
     */
    PHONE_NUMBER_TYPE_MOBILE(1),
    /**
     * <code>PHONE_NUMBER_TYPE_LOCAL = 2;</code>
     */
    PHONE_NUMBER_TYPE_LOCAL(2),
    /**
     * <code>PHONE_NUMBER_TYPE_TOLL_FREE = 3;</code>
     */
    PHONE_NUMBER_TYPE_TOLL_FREE(3),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>PHONE_NUMBER_TYPE_UNKNOWN = 0;</code>
     */
    public static final int PHONE_NUMBER_TYPE_UNKNOWN_VALUE = 0;
    /**
     * <code>PHONE_NUMBER_TYPE_MOBILE = 1;</code>
     */
    public static final int PHONE_NUMBER_TYPE_MOBILE_VALUE = 1;
    /**
     * <code>PHONE_NUMBER_TYPE_LOCAL = 2;</code>
     */
    public static final int PHONE_NUMBER_TYPE_LOCAL_VALUE = 2;
    /**
     * <code>PHONE_NUMBER_TYPE_TOLL_FREE = 3;</code>
     */
    public static final int PHONE_NUMBER_TYPE_TOLL_FREE_VALUE = 3;


    @Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
      }
      return value;
    }

    private static final Internal.EnumLiteMap<PhoneNumberType>
        internalValueMap;

    static {
      class InternalValueMap implements Internal.EnumLiteMap<PhoneNumberType> {
        @Override
        public PhoneNumberType findValueByNumber(int number) {
          return PhoneNumberType.forNumber(number);
        }
      }

      internalValueMap = new InternalValueMap();
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static PhoneNumberType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static PhoneNumberType forNumber(int value) {
      switch (value) {
        case 0: return PHONE_NUMBER_TYPE_UNKNOWN;
        case 1: return PHONE_NUMBER_TYPE_MOBILE;
        case 2: return PHONE_NUMBER_TYPE_LOCAL;
        case 3: return PHONE_NUMBER_TYPE_TOLL_FREE;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<PhoneNumberType>
        internalGetValueMap() {
      return internalValueMap;
    }

    public static Internal.EnumVerifier 
        internalGetVerifier() {
      return PhoneNumberTypeVerifier.INSTANCE;
    }

    public static final class PhoneNumberTypeVerifier implements 
         Internal.EnumVerifier {
            static final Internal.EnumVerifier 
        INSTANCE = new PhoneNumberTypeVerifier();
      private PhoneNumberTypeVerifier() {}

      @Override
      public boolean isInRange(int number) {
        return PhoneNumberType.forNumber(number) != null;
      }
    };

    private final int value;

    private PhoneNumberType(int value) {
      this.value = value;
    }
  }

  /**
   * Protobuf enum {@code livekit.PhoneNumberStatus}
   */
  public enum PhoneNumberStatus
      implements Internal.EnumLite {
    /**
     * <code>PHONE_NUMBER_STATUS_UNSPECIFIED = 0;</code>
     */
    PHONE_NUMBER_STATUS_UNSPECIFIED(0),
    /**
     * <code>PHONE_NUMBER_STATUS_ACTIVE = 1;</code>
     */
    PHONE_NUMBER_STATUS_ACTIVE(1),
    /**
     * <code>PHONE_NUMBER_STATUS_PENDING = 2;</code>
     */
    PHONE_NUMBER_STATUS_PENDING(2),
    /**
     * <code>PHONE_NUMBER_STATUS_RELEASED = 3;</code>
     */
    PHONE_NUMBER_STATUS_RELEASED(3),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>PHONE_NUMBER_STATUS_UNSPECIFIED = 0;</code>
     */
    public static final int PHONE_NUMBER_STATUS_UNSPECIFIED_VALUE = 0;
    /**
     * <code>PHONE_NUMBER_STATUS_ACTIVE = 1;</code>
     */
    public static final int PHONE_NUMBER_STATUS_ACTIVE_VALUE = 1;
    /**
     * <code>PHONE_NUMBER_STATUS_PENDING = 2;</code>
     */
    public static final int PHONE_NUMBER_STATUS_PENDING_VALUE = 2;
    /**
     * <code>PHONE_NUMBER_STATUS_RELEASED = 3;</code>
     */
    public static final int PHONE_NUMBER_STATUS_RELEASED_VALUE = 3;


    @Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
      }
      return value;
    }

    private static final Internal.EnumLiteMap<PhoneNumberStatus>
        internalValueMap;

    static {
      class InternalValueMap implements Internal.EnumLiteMap<PhoneNumberStatus> {
        @Override
        public PhoneNumberStatus findValueByNumber(int number) {
          return PhoneNumberStatus.forNumber(number);
        }
      }

      internalValueMap = new InternalValueMap();
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static PhoneNumberStatus valueOf(int value) {
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static PhoneNumberStatus forNumber(int value) {
      switch (value) {
        case 0: return PHONE_NUMBER_STATUS_UNSPECIFIED;
        case 1: return PHONE_NUMBER_STATUS_ACTIVE;
        case 2: return PHONE_NUMBER_STATUS_PENDING;
        case 3: return PHONE_NUMBER_STATUS_RELEASED;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<PhoneNumberStatus>
        internalGetValueMap() {
      return internalValueMap;
    }

    public static Internal.EnumVerifier 
        internalGetVerifier() {
      return PhoneNumberStatusVerifier.INSTANCE;
    }

    public static final class PhoneNumberStatusVerifier implements 
         Internal.EnumVerifier {
            static final Internal.EnumVerifier 
        INSTANCE = new PhoneNumberStatusVerifier();
      private PhoneNumberStatusVerifier() {}

      @Override
      public boolean isInRange(int number) {
        return PhoneNumberStatus.forNumber(number) != null;
      }
    };

    private final int value;

    private PhoneNumberStatus(int value) {
      this.value = value;
    }
  }
}
