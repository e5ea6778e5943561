/*
 * Clears the error held by a smart-paper state as a no-argument callback; both mode branches call
 * clearError and return Unit, so the mode has no effect on the outcome.
 */
package cn.fendemex.app.screens.homework;

import cn.fendemex.app.viewmodel.SmartPaperState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SmartPaperErrorClearAction implements Function0 {
   public final int mode;
   public final SmartPaperState state;

   public SmartPaperErrorClearAction(SmartPaperState state, int mode) {
      this.mode = mode;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.mode) {
      case 0:
         this.state.clearError();
         result = (Unit)Unit.INSTANCE;
         break;
      default:
         this.state.clearError();
         result = (Unit)Unit.INSTANCE;
      }

      return result;
   }
}
