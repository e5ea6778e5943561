/*
 * Restart callback that Compose calls with a composer to re-run one composable chosen by screen,
 * passing the saved flags with bit 1 set through updateChangedFlags. Screens 0 and 1 both re-run
 * AndroidPaymentObserver, and screens 2 to 5 re-run composables from the agent, login, personal
 * info and study room screens.
 */
package cn.fendemex.app.payment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import cn.fendemex.app.screens.login.LoginHomeContentKt;
import cn.fendemex.app.screens.user.PersonalInfoContentKt;
import cn.fendemex.app.ui.study.StudyRoomScreenContentKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 按 screen 重新调用对应 Composable 的重组回调。
 */
public final class PaymentScreenDispatcher implements Function2 {
  public final int screen;
  /**
   * These are the changed flags from the original call; OR-ing in 1 sets the lowest bit, which
   * AndroidPaymentObserver passes to shouldExecute as its flag argument.
   */
  public final int flags;

  /**
   * Argument order is flags first, then screen; AndroidPaymentObserver passes its changed value
   * and 0 or 1.
   */
  public PaymentScreenDispatcher(final int flags, final int screen) {
    super();
    this.screen = screen;
    this.flags = flags;
  }

  @Override
  public final Object invoke(final Object p0, final Object p1_2) {
    final Composer $composer = (Composer) p0;
    ((Integer) p1_2).intValue();
    switch (screen) {
      case 0:
          AndroidPaymentObserverKt.AndroidPaymentObserver($composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
          return Unit.INSTANCE;
      case 1:
          AndroidPaymentObserverKt.AndroidPaymentObserver($composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
          return Unit.INSTANCE;
      case 2:
          cn.fendemex.app.screens.agent.AgentScreenContentKt.AgentOpeningCard($composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
          return Unit.INSTANCE;
      case 3:
          LoginHomeContentKt.LoginVectorBackground($composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
          return Unit.INSTANCE;
      case 4:
          PersonalInfoContentKt.InfoDivider($composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
          return Unit.INSTANCE;
      case 5:
          StudyRoomScreenContentKtKt.EmptyStudyRoomGroup($composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
          return Unit.INSTANCE;
      default:
          // The shrinker merged a restart lambda of the compose resources library into this
          // class; that branch stays with the library, and no caller here builds another screen.
          return Unit.INSTANCE;
    }
  }
}
