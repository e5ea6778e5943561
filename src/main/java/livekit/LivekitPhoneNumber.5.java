package livekit;

import com.google.gson.j;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.d_2;

import java.io.IOException;

public final class LivekitPhoneNumber {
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
      j.a();
      return null;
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
      if (!((d_2) tmp).a_4) {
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
      j.a();
      return null;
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

}
