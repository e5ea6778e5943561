package livekit;

import com.google.gson.j;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractProtobufList;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class LivekitPhoneNumber {
  private LivekitPhoneNumber() {}

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  public static final class PhoneNumber extends
      GeneratedMessageLite<
          PhoneNumber, Builder> implements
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
      if (!((AbstractProtobufList<String>) tmp).isMutable) {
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
          j.a();
          return null;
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
  }

}
