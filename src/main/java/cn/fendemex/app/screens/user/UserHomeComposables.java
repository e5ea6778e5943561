/*
 * Two shared composable lambdas built once at class load, wrapping UserScreenComposableLambda
 * modes 7 and 8 under fixed keys.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class UserHomeComposables {
    public static final ComposableLambda Lambda0 = ComposableLambdaKt.composableLambdaInstance(822685351, false, new UserScreenComposableLambda(7));
    public static final ComposableLambda Lambda1 = ComposableLambdaKt.composableLambdaInstance(869533679, false, new UserScreenComposableLambda(8));
}
