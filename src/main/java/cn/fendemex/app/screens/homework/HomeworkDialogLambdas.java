/*
 * Holds two composable lambda singletons built at class initialization, backed by
 * ComposableLambdaDispatcher kinds 11 and 12, so every reader of these fields shares the same
 * instances.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HomeworkDialogLambdas {
    public static final ComposableLambda firstLambda;
    public static final ComposableLambda secondLambda;

    static {
        firstLambda = ComposableLambdaKt.composableLambdaInstance(787529014, false, new ComposableLambdaDispatcher(11));
        secondLambda = ComposableLambdaKt.composableLambdaInstance(-49233807, false, new ComposableLambdaDispatcher(12));
    }
}
