package livekit;

import com.google.gson.j;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractProtobufList;
import com.google.protobuf.ByteString;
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
import java.util.Collections;
import java.util.List;

public final class LivekitPhoneNumber {

    public static final class PurchasePhoneNumberRequest
            extends GeneratedMessageLite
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
            if (((AbstractProtobufList) current).isMutable) {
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

        public static Parser parser() {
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
        public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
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
                    j.a();
                    return null;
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

        public static final class Builder extends GeneratedMessageLite.Builder implements PurchasePhoneNumberRequestOrBuilder {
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

    public static final class SearchPhoneNumbersResponse extends GeneratedMessageLite implements SearchPhoneNumbersResponseOrBuilder {
        private static final SearchPhoneNumbersResponse DEFAULT_INSTANCE;
        public static final int ITEMS_FIELD_NUMBER = 1;
        public static final int NEXT_PAGE_TOKEN_FIELD_NUMBER = 2;
        private static volatile Parser PARSER;
        private Internal.ProtobufList items_ = GeneratedMessageLite.emptyProtobufList();
        private LivekitModels.TokenPagination nextPageToken_;

        public static final class Builder extends GeneratedMessageLite.Builder implements SearchPhoneNumbersResponseOrBuilder {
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
            if (((AbstractProtobufList) current).isMutable) {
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

        public static Parser parser() {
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
        public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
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
                    j.a();
                    return null;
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
}
