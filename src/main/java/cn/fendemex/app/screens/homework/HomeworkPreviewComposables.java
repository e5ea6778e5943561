package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HomeworkPreviewComposables {
    /**
     * Holds two shared composable lambdas built once at class load, each with a fixed key around
     * HomeworkComposables2 index 0 or 1, so every use refers to the same instance.
     */
    public static final ComposableLambda cardLambda = ComposableLambdaKt.composableLambdaInstance(2047483929, false, new HomeworkComposables2(0));
    public static final ComposableLambda resultLambda = ComposableLambdaKt.composableLambdaInstance(1251655092, false, new HomeworkComposables2(1));
}
