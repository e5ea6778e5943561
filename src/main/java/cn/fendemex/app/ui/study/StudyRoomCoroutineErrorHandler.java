/*
 * Provides shared three-argument callbacks that return Unit without reading any argument.
 */
package cn.fendemex.app.ui.study;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class StudyRoomCoroutineErrorHandler implements Function3 {
    /**
     * INSTANCE holds variant 0 and INSTANCE2 variant 1; invoke treats them the same, so either can
     * be passed.
     */
    public static final StudyRoomCoroutineErrorHandler INSTANCE;
    public static final StudyRoomCoroutineErrorHandler INSTANCE2;
    public final int variant;

    static {
        INSTANCE = new StudyRoomCoroutineErrorHandler(0);
        INSTANCE2 = new StudyRoomCoroutineErrorHandler(1);
    }

    public StudyRoomCoroutineErrorHandler(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object error, Object flag, Object context) {
        // Both variants ignore the reported error.
        switch (this.variant) {
            case 0:
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
