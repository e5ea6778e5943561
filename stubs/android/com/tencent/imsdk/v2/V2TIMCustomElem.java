// Stand-in for com.tencent.imsdk.v2.V2TIMCustomElem (Tencent Cloud IM SDK, not served here): the
// custom element of a custom message, the sender's bytes as they were sent.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private final byte[] data;

    V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
