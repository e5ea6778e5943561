/*
 * Holds three composable lambdas that are created once when the class loads and shared by every
 * caller. Each wraps a contextmenu.b_2 built with a different integer: 18, 19 and 20.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PaperButtonLabelComposables {
    /**
     * PaperTransferContent's kind 0 passes this lambda as the TextButton content.
     */
    public static final ComposableLambda labelLambda = ComposableLambdaKt.composableLambdaInstance(2037515251, false, new androidx.compose.foundation.contextmenu.b_2(18));
    public static final ComposableLambda iconLambda = ComposableLambdaKt.composableLambdaInstance(861771082, false, new androidx.compose.foundation.contextmenu.b_2(19));
    public static final ComposableLambda suffixLambda = ComposableLambdaKt.composableLambdaInstance(819209972, false, new androidx.compose.foundation.contextmenu.b_2(20));
}
