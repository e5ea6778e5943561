/*
 * Function3 that turns a (String, Integer, String) call into one of two Rtc1v1View lambdas,
 * passing along the three MutableState objects captured at construction. Variant 0 goes to
 * lambda$2 and every other value goes to lambda$3. The states are passed in the same order in both
 * cases, so the order given to the constructor must match what those lambdas expect.
 */
package cn.fendemex.app.rtc;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function3;

public final class Rtc1v1ViewCallback implements Function3 {
    // Selects which Rtc1v1View callback this instance dispatches to
    public final int variant;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;

    public Rtc1v1ViewCallback(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int i) {
        this.variant = i;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                String p0 = (String) obj;
                // intValue() unboxes the middle argument, so a null Integer throws
                // NullPointerException here.
                int intValue = ((Integer) obj2).intValue();
                String p2 = (String) obj3;
                return Rtc1v1ViewKt$Rtc1v1View$1$1.access$invoke$lambda$7$lambda$6$lambda$2(this.firstState, this.secondState, this.thirdState, p0, intValue, p2);
            default:
                String p02 = (String) obj;
                int intValue2 = ((Integer) obj2).intValue();
                String p22 = (String) obj3;
                return Rtc1v1ViewKt$Rtc1v1View$1$1.access$invoke$lambda$7$lambda$6$lambda$3(this.firstState, this.secondState, this.thirdState, p02, intValue2, p22);
        }
    }
}
