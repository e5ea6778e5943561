/*
 * Holds two shared composable lambdas built once at class load, each with a fixed key and a
 * ComposableLambdaDispatcher of index 0 or 1, so callers reuse the same instances.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HomeworkComposables {
    public static final ComposableLambda headerLambda = ComposableLambdaKt.composableLambdaInstance(1378704199, false, new ComposableLambdaDispatcher(0));
    public static final ComposableLambda footerLambda = ComposableLambdaKt.composableLambdaInstance(-2100658448, false, new ComposableLambdaDispatcher(1));
}
