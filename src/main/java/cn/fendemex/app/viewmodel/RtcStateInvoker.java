/*
 * Adapts RtcState.acceptRtcToken to Function3, passing the second argument first as an Integer and
 * the first and third as Strings.
 */
package cn.fendemex.app.viewmodel;

import kotlin.jvm.functions.Function3;

public final class RtcStateInvoker implements Function3 {
    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return RtcState.acceptRtcToken((Integer) obj2, (String) obj, (String) obj3);
    }
}
