/*
 * Six static ComposableLambda objects, each created once at class load with its own fixed key and
 * the tracked flag off. Each wraps a b_2 built with an argument from 6 to 11. Being static, each
 * object is shared by every reference to it.
 */
package cn.fendemex.app.screens.document;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DocumentComposables {
    /**
     * The second argument is the tracked flag, set to false for all six.
     */
    public static final ComposableLambda documentLambda1 = ComposableLambdaKt.composableLambdaInstance(-1825535835, false, new androidx.compose.foundation.contextmenu.b_2(6));
    public static final ComposableLambda documentLambda2 = ComposableLambdaKt.composableLambdaInstance(-1609927332, false, new androidx.compose.foundation.contextmenu.b_2(7));
    public static final ComposableLambda documentLambda3 = ComposableLambdaKt.composableLambdaInstance(1461322003, false, new androidx.compose.foundation.contextmenu.b_2(8));
    public static final ComposableLambda documentLambda4 = ComposableLambdaKt.composableLambdaInstance(-2083064960, false, new androidx.compose.foundation.contextmenu.b_2(9));
    public static final ComposableLambda documentLambda5 = ComposableLambdaKt.composableLambdaInstance(-518596553, false, new androidx.compose.foundation.contextmenu.b_2(10));
    public static final ComposableLambda documentLambda6 = ComposableLambdaKt.composableLambdaInstance(699683064, false, new androidx.compose.foundation.contextmenu.b_2(11));
}
