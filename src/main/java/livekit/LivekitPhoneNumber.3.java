package livekit;

import com.google.gson.j;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class LivekitPhoneNumber {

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
          j.a();
          return null;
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
          j.a();
          return null;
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
}
