/*
 * Holds six composable lambdas that are created once when the class loads and shared by every
 * caller. Four wrap contextmenu.b_2 with the integers 14 to 17, and the loading and footer lambdas
 * wrap a LambdaDispatcher instead.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import cn.fendemex.app.screens.agent.LambdaDispatcher;

public abstract class PaperContentComposables {
    public static final ComposableLambda toolbarLambda = ComposableLambdaKt.composableLambdaInstance(1021307128, false, new androidx.compose.foundation.contextmenu.b_2(14));
    /**
     * Unlike its neighbours, this lambda is built from LambdaDispatcher with 4, so its block is
     * chosen there and not in contextmenu.b_2.
     */
    public static final ComposableLambda loadingLambda = ComposableLambdaKt.composableLambdaInstance(901679936, false, new LambdaDispatcher(4));
    public static final ComposableLambda dialogLambda = ComposableLambdaKt.composableLambdaInstance(275686248, false, new androidx.compose.foundation.contextmenu.b_2(15));
    public static final ComposableLambda emptyLambda = ComposableLambdaKt.composableLambdaInstance(-1163801121, false, new androidx.compose.foundation.contextmenu.b_2(16));
    /**
     * Also comes from LambdaDispatcher, with 5.
     */
    public static final ComposableLambda footerLambda = ComposableLambdaKt.composableLambdaInstance(368945529, false, new LambdaDispatcher(5));
    public static final ComposableLambda headerLambda = ComposableLambdaKt.composableLambdaInstance(1427762898, false, new androidx.compose.foundation.contextmenu.b_2(17));
}
