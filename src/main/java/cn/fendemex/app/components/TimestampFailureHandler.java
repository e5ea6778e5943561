/*
 * Runs when fetching the timestamp fails: it prints the error and a click line, then calls onEnter
 * with the captured action anyway, so entry goes ahead without any check of the start or end time.
 */
package cn.fendemex.app.components;

import cn.fendemex.app.model.ActionMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TimestampFailureHandler implements Function1 {
    public final ActionMessage $action;
    public final Function1 $onEnter;

    public TimestampFailureHandler(Function1 function1, ActionMessage actionMessage) {
        this.$onEnter = function1;
        this.$action = actionMessage;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String error = (String) obj;
        // A null error makes concat throw NullPointerException, and onEnter is then never called.
        System.out.println("获取时间戳失败: ".concat(error));
        System.out.println("[APP_CLICK] 点击进入伴学室");
        this.$onEnter.invoke(this.$action);
        return Unit.INSTANCE;
    }
}
