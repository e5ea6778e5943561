// Stand-in for com.tencent.imsdk.v2.V2TIMCallback (Tencent Cloud IM SDK, not served here): the
// result of an SDK call that gives no value. The in-process stand-in calls it before the call returns.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
