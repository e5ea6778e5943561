/*
 * Static helpers that always throw: IllegalStateException or IOException with the message prefix
 * followed by the value, or HttpException carrying a code.
 */
package app.analytics2;

import com.alipay.android.phone.mrpc.core.HttpException;

import java.io.IOException;

public final class ThrowHelper {
  /**
   * For example, (3, "count=") throws IllegalStateException("count=3").
   */
  public static void throwIllegalState(int value, String str) {
    StringBuilder sb = new StringBuilder(str);
    sb.append(value);
    sb.toString().toString();
    str = sb.toString();
    throw new IllegalStateException(str);
  }

  public static void throwHttpException(Object value, Integer code) throws HttpException {
    // The value's toString() becomes the message; a null value throws NullPointerException instead
    // of HttpException.
    String list = value.toString();
    throw new HttpException(code, list);
  }

  public static void throwIOException(Object value, String str) throws IOException {
    StringBuilder sb = new StringBuilder(str);
    sb.append(value);
    str = sb.toString();
    throw new IOException(str);
  }

  public static void throwIllegalStateWithMessage(int value, String str) {
    StringBuilder sb = new StringBuilder(str);
    sb.append(value);
    str = sb.toString();
    throw new IllegalStateException(str);
  }
}
