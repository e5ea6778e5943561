// Stand-in for com.tencent.imsdk.v2.V2TIMTextElem (Tencent Cloud IM SDK, not served here): the text
// element of a text message.
package com.tencent.imsdk.v2;

public class V2TIMTextElem {
    private final String text;

    V2TIMTextElem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
