/*
 * Creates four composable lambda singletons when the class initializes. The first, third and
 * fourth wrap HomeworkComposables2 with kinds 4, 5 and 6, and the second wraps a
 * ComposableLambdaDispatcher with kind 10. PromptDialogContent uses firstLambda as the content of
 * its text button.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class OneToManyLambdaHolder {
    public static final ComposableLambda firstLambda;
    public static final ComposableLambda secondLambda;
    public static final ComposableLambda thirdLambda;
    public static final ComposableLambda fourthLambda;

    static {
        firstLambda = ComposableLambdaKt.composableLambdaInstance(-1822762211, false, new HomeworkComposables2(4));
        secondLambda = ComposableLambdaKt.composableLambdaInstance(-2127264778, false, new ComposableLambdaDispatcher(10));
        thirdLambda = ComposableLambdaKt.composableLambdaInstance(-329298686, false, new HomeworkComposables2(5));
        fourthLambda = ComposableLambdaKt.composableLambdaInstance(603518577, false, new HomeworkComposables2(6));
    }
}
