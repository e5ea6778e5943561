/*
 * Clears the stored result of a one-to-many state and then runs a supplied action, packaged as a
 * no-argument Kotlin function for use as a UI callback; every mode branch performs these same two
 * steps and returns Unit.
 */
package cn.fendemex.app.screens.homework;

import cn.fendemex.app.viewmodel.OneToManyState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearResultAndInvoke implements Function0 {
   public final int mode;
   public final Function0 action;
   public final OneToManyState state;

   public ClearResultAndInvoke(Function0 action, OneToManyState state, int mode) {
      this.mode = mode;
      this.action = action;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.mode) {
      case 0:
         // The clear comes before the action, so anything the action writes into the state is
         // kept.
         this.state.clearResult();
         this.action.invoke();
         result = (Unit)Unit.INSTANCE;
         break;
      case 1:
         this.state.clearResult();
         this.action.invoke();
         result = (Unit)Unit.INSTANCE;
         break;
      default:
         this.state.clearResult();
         this.action.invoke();
         result = (Unit)Unit.INSTANCE;
      }
      return result;
   }
}
