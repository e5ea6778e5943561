package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SectionComposables {
    /**
     * Holds two shared composable lambdas built once at class load, each with a fixed key around
     * HomeworkComposables2 index 2 or 3, so every use refers to the same instance.
     */
    public static final ComposableLambda cardSectionLambda = ComposableLambdaKt.composableLambdaInstance(2053074625, false, new HomeworkComposables2(2));
    public static final ComposableLambda resultSectionLambda = ComposableLambdaKt.composableLambdaInstance(-419400968, false, new HomeworkComposables2(3));
}
