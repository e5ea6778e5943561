package livekit;

import com.google.gson.j;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractProtobufList;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class LivekitPhoneNumber {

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
      GeneratedMessageLite implements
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
        GeneratedMessageLite.Builder implements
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
        GeneratedMessageLite$MethodToInvoke method,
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
          j.a();
          return null;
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

    public static Parser parser() {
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
      GeneratedMessageLite implements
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
      if (!((AbstractProtobufList) tmp).isMutable) {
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
        GeneratedMessageLite.Builder implements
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
        GeneratedMessageLite$MethodToInvoke method,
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
          j.a();
          return null;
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

    public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
