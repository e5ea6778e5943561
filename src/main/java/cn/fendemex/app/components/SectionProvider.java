/*
 * A no-argument callback: variant 0 returns the result of
 * MyClassroomSectionKt$MyClassroomSection$2$1.defaultAction(), and every other variant returns
 * Unit and does nothing else.
 */
package cn.fendemex.app.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SectionProvider implements Function0 {
    public final int variant;

    public SectionProvider(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (variant) {
            case 0:
                return MyClassroomSectionKt$MyClassroomSection$2$1.defaultAction();
            default:
                return Unit.INSTANCE;
        }
    }
}
