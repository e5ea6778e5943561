// Stand-in for com.tencent.imsdk.v2.V2TIMOfflinePushInfo (Tencent Cloud IM SDK, not served here):
// the offline push options of sendMessage. The in-process stand-in has no push service; the app
// passes null.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
