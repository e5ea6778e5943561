/*
 * Holds two untracked composable lambdas created once at class load, each wrapping a separately
 * built body and identified to Compose by its fixed key.
 */
package cn.fendemex.app.screens.agent;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class AgentComposables {
    public static final ComposableLambda contextMenuLambda = ComposableLambdaKt.composableLambdaInstance(-358338235, false,
            new androidx.compose.foundation.contextmenu.b_2(4));
    public static final ComposableLambda textLambda = ComposableLambdaKt.composableLambdaInstance(811928521, false,
            new androidx.compose.ui.text.d_2(29));

}
