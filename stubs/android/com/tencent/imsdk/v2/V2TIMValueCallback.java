// Stand-in for com.tencent.imsdk.v2.V2TIMValueCallback (Tencent Cloud IM SDK, not served here):
// the result of an SDK call that gives a value.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
