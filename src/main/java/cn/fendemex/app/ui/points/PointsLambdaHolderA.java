/*
 * Holds one composable lambda, built once at class initialization, with key 43884486, tracking
 * off, and a b_2 instance made with 21.
 */
package cn.fendemex.app.ui.points;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PointsLambdaHolderA {
    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(43884486, false, new androidx.compose.foundation.contextmenu.b_2(21));
}
