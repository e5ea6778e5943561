/*
 * Creates five composable lambdas once, when the class first loads, and exposes them as static
 * fields so every composition reuses the same instances; each wraps a HomeworkComposables2 or
 * ComposableLambdaDispatcher object built with a different integer argument.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HomeworkComposables3 {
   public static final ComposableLambda homeworkLambda1;
   public static final ComposableLambda homeworkLambda2;
   public static final ComposableLambda homeworkLambda3;
   public static final ComposableLambda homeworkLambda4;
   public static final ComposableLambda homeworkLambda5;

   static {
      // The first argument is the lambda's key, and false marks the instance as not tracked.
      homeworkLambda1 = ComposableLambdaKt.composableLambdaInstance(-1243995987, false, new HomeworkComposables2(7));
      homeworkLambda2 = ComposableLambdaKt.composableLambdaInstance(516085505, false, new HomeworkComposables2(8));
      homeworkLambda3 = ComposableLambdaKt.composableLambdaInstance(-1457591924, false, new ComposableLambdaDispatcher(13));
      homeworkLambda4 = ComposableLambdaKt.composableLambdaInstance(-723415819, false, new ComposableLambdaDispatcher(14));
      homeworkLambda5 = ComposableLambdaKt.composableLambdaInstance(-1921251145, false, new HomeworkComposables2(9));
   }
}
