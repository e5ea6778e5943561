/*
 * Holds two untracked composable lambdas built once at class load: one wraps a separately built
 * body, the other a LambdaDispatcher constructed with 0.
 */
package cn.fendemex.app.screens.agent;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class AgentSecondaryComposables {

    public static final ComposableLambda contextMenuLambda = ComposableLambdaKt.composableLambdaInstance(-829851178, false,
            new androidx.compose.foundation.contextmenu.b_2(5));

    public static final ComposableLambda dispatcherLambda = ComposableLambdaKt.composableLambdaInstance(-808191613, false, new LambdaDispatcher(0));

}
