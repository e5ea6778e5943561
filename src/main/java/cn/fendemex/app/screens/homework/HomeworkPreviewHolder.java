package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Two composable lambdas built once at class load from dispatcher indices 8 and 9, with fixed
 * keys.
 */
public abstract class HomeworkPreviewHolder {
    public static final ComposableLambda firstLambda;
    public static final ComposableLambda secondLambda;

    static {
        firstLambda = ComposableLambdaKt.composableLambdaInstance(-1432322266, false, new ComposableLambdaDispatcher(8));
        secondLambda = ComposableLambdaKt.composableLambdaInstance(782764001, false, new ComposableLambdaDispatcher(9));
    }
}
