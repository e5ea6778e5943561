// Stands in for the LiveKit protocol's livekit.LivekitModels (the LiveKit Android SDK's protobuf
// models): only TokenPagination, the page token that the phone-number list and search messages carry.
// It declares no fields of its own; a token read from the wire is kept whole as unknown fields, so
// it is written back and merged unchanged.
package livekit;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class LivekitModels {
  private LivekitModels() {}

  public interface TokenPaginationOrBuilder extends MessageLiteOrBuilder {
  }

  public static final class TokenPagination
      extends GeneratedMessageLite<TokenPagination, TokenPagination.Builder>
      implements TokenPaginationOrBuilder {
    private static final TokenPagination DEFAULT_INSTANCE;
    private static volatile Parser<TokenPagination> PARSER;

    static {
      DEFAULT_INSTANCE = new TokenPagination();
      GeneratedMessageLite.registerDefaultInstance(TokenPagination.class, DEFAULT_INSTANCE);
    }

    private TokenPagination() {
    }

    public static TokenPagination getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(TokenPagination prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder
        extends GeneratedMessageLite.Builder<TokenPagination, Builder>
        implements TokenPaginationOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new TokenPagination();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO:
          return newMessageInfo(DEFAULT_INSTANCE, "\0\0", null);
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          Parser<TokenPagination> parser = PARSER;
          if (parser == null) {
            synchronized (TokenPagination.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<TokenPagination>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
        default:
          throw new UnsupportedOperationException();
      }
    }
  }
}
