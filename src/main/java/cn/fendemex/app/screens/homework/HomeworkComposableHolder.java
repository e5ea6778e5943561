/*
 * Creates two composable lambda singletons once, during class initialization, each backed by a
 * ComposableLambdaDispatcher of its own kind (2 and 3). The integer keys and the false flag go
 * unchanged to composableLambdaInstance.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HomeworkComposableHolder {
    public static final ComposableLambda firstLambda;
    public static final ComposableLambda secondLambda;

    static {
        firstLambda = ComposableLambdaKt.composableLambdaInstance(-1421188654, false, new ComposableLambdaDispatcher(2));
        secondLambda = ComposableLambdaKt.composableLambdaInstance(-879675331, false, new ComposableLambdaDispatcher(3));
    }
}
