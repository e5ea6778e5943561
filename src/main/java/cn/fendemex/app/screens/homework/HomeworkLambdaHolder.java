/*
 * Builds four composable lambda singletons in the static initializer, each wrapping a
 * ComposableLambdaDispatcher with kind 4, 5, 6 or 7 in field order. The instances are created once
 * per class load and read through the public static fields. The numeric keys and the false flag go
 * unchanged to composableLambdaInstance.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HomeworkLambdaHolder {
    public static final ComposableLambda firstLambda;
    public static final ComposableLambda secondLambda;
    public static final ComposableLambda thirdLambda;
    public static final ComposableLambda fourthLambda;

    static {
        firstLambda = ComposableLambdaKt.composableLambdaInstance(-131375755, false, new ComposableLambdaDispatcher(4));
        secondLambda = ComposableLambdaKt.composableLambdaInstance(1229094484, false, new ComposableLambdaDispatcher(5));
        thirdLambda = ComposableLambdaKt.composableLambdaInstance(1885046238, false, new ComposableLambdaDispatcher(6));
        fourthLambda = ComposableLambdaKt.composableLambdaInstance(-530394435, false, new ComposableLambdaDispatcher(7));
    }
}
