/*
 * Holds one composable lambda, built once at class initialization, with key -479718709, tracking
 * off, and a b_2 instance made with 22.
 */
package cn.fendemex.app.ui.points;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PointsLambdaHolderB {
    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(-479718709, false, new androidx.compose.foundation.contextmenu.b_2(22));
}
