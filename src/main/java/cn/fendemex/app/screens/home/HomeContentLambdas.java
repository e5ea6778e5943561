/*
 * Holds four singleton composable lambdas created once at class load, each wrapping a
 * HomeContentLambdaBody with index 0 to 3 under its own fixed key.
 */
package cn.fendemex.app.screens.home;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HomeContentLambdas {

    /**
     * The field name does not decide behaviour; only the index passed to HomeContentLambdaBody
     * does.
     */
    public static final ComposableLambda welcomeLambda = ComposableLambdaKt.composableLambdaInstance(-1649931203, false, new HomeContentLambdaBody(0));

    public static final ComposableLambda loginLambda = ComposableLambdaKt.composableLambdaInstance(-80380798, false, new HomeContentLambdaBody(1));

    public static final ComposableLambda settingsLambda = ComposableLambdaKt.composableLambdaInstance(800314082, false, new HomeContentLambdaBody(2));

    public static final ComposableLambda aboutLambda = ComposableLambdaKt.composableLambdaInstance(1662491929, false, new HomeContentLambdaBody(3));
}
