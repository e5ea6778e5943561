/*
 * Holds eleven shared composable lambda instances for the personal info screen, created once when
 * the class loads and reused by every composition. Each one wraps either a
 * UserScreenComposableLambda or a ComposableLambdaSingleton with a mode number and its own fixed
 * key.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PersonalInfoComposables {
    public static final ComposableLambda Lambda0;
    /**
     * Passed to the gender TextField in DropdownMenuContent.
     */
    public static final ComposableLambda Lambda1;
    /**
     * Label of the male item in the gender dropdown.
     */
    public static final ComposableLambda Lambda2;
    /**
     * Label of the female item in the gender dropdown.
     */
    public static final ComposableLambda Lambda3;
    public static final ComposableLambda Lambda4;
    public static final ComposableLambda Lambda5;
    public static final ComposableLambda Lambda6;
    public static final ComposableLambda Lambda7;
    public static final ComposableLambda Lambda8;
    public static final ComposableLambda Lambda9;
    public static final ComposableLambda Lambda10;

    static {
        // UserScreenComposableLambda modes 0 to 3 are used here; modes 4 to 6 are in
        // VipComposables and modes 7 and 8 in UserHomeComposables.
        Lambda0 = ComposableLambdaKt.composableLambdaInstance(532487909, false, new UserScreenComposableLambda(0));
        Lambda1 = ComposableLambdaKt.composableLambdaInstance(-448299354, false, new ComposableLambdaSingleton(2));
        Lambda2 = ComposableLambdaKt.composableLambdaInstance(1325505403, false, new ComposableLambdaSingleton(3));
        Lambda3 = ComposableLambdaKt.composableLambdaInstance(556944114, false, new ComposableLambdaSingleton(4));
        Lambda4 = ComposableLambdaKt.composableLambdaInstance(410181586, false, new ComposableLambdaSingleton(5));
        Lambda5 = ComposableLambdaKt.composableLambdaInstance(-1696675575, false, new UserScreenComposableLambda(1));
        Lambda6 = ComposableLambdaKt.composableLambdaInstance(-1735361532, false, new UserScreenComposableLambda(2));
        Lambda7 = ComposableLambdaKt.composableLambdaInstance(1705066306, false, new UserScreenComposableLambda(3));
        Lambda8 = ComposableLambdaKt.composableLambdaInstance(140386869, false, new ComposableLambdaSingleton(6));
        Lambda9 = ComposableLambdaKt.composableLambdaInstance(-400379269, false, new ComposableLambdaSingleton(0));
        Lambda10 = ComposableLambdaKt.composableLambdaInstance(-1808333154, false, new ComposableLambdaSingleton(1));
    }
}
