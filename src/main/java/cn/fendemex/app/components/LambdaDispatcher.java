/*
 * A one-argument callback whose behaviour is fixed by the variant number. Variant 0 forwards a
 * Long to onTimestamp, and variant 1 forwards a StreakEntry to onEntry. Every other value only
 * checks that the argument is a non-null String and returns Unit.
 */
package cn.fendemex.app.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import streak.StreakEntry;

public final class LambdaDispatcher implements Function1 {
    public final int variant;

    public LambdaDispatcher(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (variant) {
            case 0:
                return MyClassroomSectionKt$MyClassroomSection$2$1.onTimestamp((Long) obj);
            case 1:
                return StreakCardKt$StreakCard$2$1.onEntry((StreakEntry) obj);
            case 2:
                ((String) obj).getClass();
                return Unit.INSTANCE;
            default:
                ((String) obj).getClass();
                return Unit.INSTANCE;
        }
    }
}
