/*
 * Holds two composable lambdas built once at class load from contextmenu.b_2 with the integers 12
 * and 13, so every composition that refers to them reuses the same instances.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PaperComposables {
    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(935968282, false, new androidx.compose.foundation.contextmenu.b_2(12));
    public static final ComposableLambda importLambda = ComposableLambdaKt.composableLambdaInstance(-332870461, false, new androidx.compose.foundation.contextmenu.b_2(13));
}
