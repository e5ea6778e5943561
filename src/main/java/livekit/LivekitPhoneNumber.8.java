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

public final class LivekitPhoneNumber {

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
      j.a();
      return null;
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
        j.y("Can't get the number of an unknown enum value.");
        return 0;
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
        j.y("Can't get the number of an unknown enum value.");
        return 0;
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
