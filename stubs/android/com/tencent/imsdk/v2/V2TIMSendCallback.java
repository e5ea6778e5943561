// Stand-in for com.tencent.imsdk.v2.V2TIMSendCallback (Tencent Cloud IM SDK, not served here): the
// result of sending a message, with upload progress (the stand-in has no uploads, so no progress).
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
