/*
 * Static holder for five ComposableLambda instances. Each is created once when the class
 * initialises, with its own fixed key and tracking turned off, and wraps a function object built
 * with a selector argument. Because the fields are static finals, every caller shares the same
 * five instances.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class StudyRoomComposables {
    public static final ComposableLambda contentOne = ComposableLambdaKt.composableLambdaInstance(431735816, false, new StudyRoomScreenFunction(8));
    public static final ComposableLambda contentTwo = ComposableLambdaKt.composableLambdaInstance(1771811087, false, new cn.fendemex.app.ui.study.StudyRoomComposableFunction(3));
    public static final ComposableLambda contentThree = ComposableLambdaKt.composableLambdaInstance(1189199158, false, new cn.fendemex.app.ui.study.StudyRoomComposableFunction(4));
    public static final ComposableLambda contentFour = ComposableLambdaKt.composableLambdaInstance(851853845, false, new cn.fendemex.app.ui.study.StudyRoomComposableFunction(5));
    public static final ComposableLambda contentFive = ComposableLambdaKt.composableLambdaInstance(-464363956, false, new cn.fendemex.app.ui.study.StudyRoomComposableFunction(6));
}
